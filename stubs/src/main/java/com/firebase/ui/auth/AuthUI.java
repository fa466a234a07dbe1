// Stand-in for FirebaseUI auth (com.firebaseui:firebase-ui-auth; its firebase-auth dependency is not served): the
// sign-in intent opens a plain picker (ui.idp.AuthMethodPickerActivity) that signs in through the Firebase Auth
// stand-in. The LINE provider and the builder's setLastLoginEmail / setClickIdpIndex have no counterpart in the
// stock library.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.firebase.ui.auth.data.model.FlowParameters;
import com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import java.io.Serializable;
import java.util.List;

public final class AuthUI {
    public static final String LINE_PROVIDER = "line.me";
    private static AuthUI instance;

    public static synchronized AuthUI getInstance() {
        if (instance == null) instance = new AuthUI();
        return instance;
    }

    public static boolean canHandleIntent(Intent intent) {
        return intent != null && intent.getData() != null
                && FirebaseAuth.getInstance().isSignInWithEmailLink(intent.getData().toString());
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public static class IdpConfig implements Serializable {
        private final String providerId;
        private final boolean emailLinkEnabled;
        private final ActionCodeSettings actionCodeSettings;

        IdpConfig(String providerId, boolean emailLinkEnabled, ActionCodeSettings actionCodeSettings) {
            this.providerId = providerId;
            this.emailLinkEnabled = emailLinkEnabled;
            this.actionCodeSettings = actionCodeSettings;
        }

        public String getProviderId() {
            return providerId;
        }

        public boolean isEmailLinkEnabled() {
            return emailLinkEnabled;
        }

        public ActionCodeSettings getActionCodeSettings() {
            return actionCodeSettings;
        }

        public static class Builder {
            final String providerId;

            Builder(String providerId) {
                this.providerId = providerId;
            }

            /**
             * No provider setup is checked, unlike FirebaseUI, whose Google and Facebook builders
             * require their client id resources to be configured.
             */
            public IdpConfig build() {
                return new IdpConfig(providerId, false, null);
            }
        }

        public static final class EmailBuilder extends Builder {
            private boolean emailLink;
            private ActionCodeSettings settings;

            public EmailBuilder() {
                super(EmailAuthProvider.PROVIDER_ID);
            }

            public EmailBuilder enableEmailLinkSignIn() {
                emailLink = true;
                return this;
            }

            public EmailBuilder setActionCodeSettings(ActionCodeSettings settings) {
                this.settings = settings;
                return this;
            }

            @Override
            public IdpConfig build() {
                // Email link sign-in is accepted with null or any ActionCodeSettings; FirebaseUI
                // throws unless settings are given with handleCodeInApp set to true.
                return new IdpConfig(providerId, emailLink, settings);
            }
        }

        public static final class GoogleBuilder extends Builder {
            public GoogleBuilder() {
                super(GoogleAuthProvider.PROVIDER_ID);
            }
        }

        public static final class FacebookBuilder extends Builder {
            public FacebookBuilder() {
                super(FacebookAuthProvider.PROVIDER_ID);
            }
        }

        public static final class LineBuilder extends Builder {
            public LineBuilder() {
                super(LINE_PROVIDER);
            }
        }
    }

    public final class SignInIntentBuilder {
        private final FlowParameters params = new FlowParameters();

        /**
         * Takes the list as given; FirebaseUI throws when a provider is set twice.
         */
        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            params.providers.clear();
            params.providers.addAll(providers);
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            params.logoId = logo;
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            params.themeId = theme;
            return this;
        }

        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            params.termsOfServiceUrl = tosUrl;
            params.privacyPolicyUrl = privacyPolicyUrl;
            return this;
        }

        public SignInIntentBuilder setAuthMethodPickerLayout(AuthMethodPickerLayout layout) {
            params.authMethodPickerLayout = layout;
            return this;
        }

        public SignInIntentBuilder setEmailLink(String emailLink) {
            params.emailLink = emailLink;
            return this;
        }

        public SignInIntentBuilder setLastLoginEmail(String email) {
            params.lastLoginEmail = email;
            return this;
        }

        public SignInIntentBuilder setClickIdpIndex(int index) {
            params.clickIdpIndex = index;
            return this;
        }

        public Intent build() {
            Context context = FirebaseApp.getInstance().getApplicationContext();
            return new Intent(context, AuthMethodPickerActivity.class)
                    .putExtra(AuthMethodPickerActivity.EXTRA_FLOW_PARAMS, params);
        }
    }
}
