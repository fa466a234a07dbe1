// Stand-in for FirebaseUI auth (com.firebaseui:firebase-ui-auth; its firebase-auth dependency is not served):
// the app's own picker layout and which button starts which provider. setLineButtonId has no counterpart in the
// stock library.
package com.firebase.ui.auth;

import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.GoogleAuthProvider;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable here, while FirebaseUI's AuthMethodPickerLayout is Parcelable.
 */
public class AuthMethodPickerLayout implements Serializable {
    private final int mainLayout;
    private final Map<String, Integer> providersButton;
    private final int tosPpView;

    private AuthMethodPickerLayout(Builder builder) {
        mainLayout = builder.mainLayout;
        providersButton = builder.providersMapping;
        tosPpView = builder.tosPpView;
    }

    public int getMainLayout() {
        return mainLayout;
    }

    public Map<String, Integer> getProvidersButton() {
        return providersButton;
    }

    public int getTosPpView() {
        return tosPpView;
    }

    public static class Builder {
        private final int mainLayout;
        private final Map<String, Integer> providersMapping = new HashMap<>();
        private int tosPpView = -1;

        public Builder(int mainLayout) {
            this.mainLayout = mainLayout;
        }

        public Builder setGoogleButtonId(int id) {
            providersMapping.put(GoogleAuthProvider.PROVIDER_ID, id);
            return this;
        }

        public Builder setFacebookButtonId(int id) {
            providersMapping.put(FacebookAuthProvider.PROVIDER_ID, id);
            return this;
        }

        public Builder setEmailButtonId(int id) {
            providersMapping.put(EmailAuthProvider.PROVIDER_ID, id);
            return this;
        }

        public Builder setLineButtonId(int id) {
            providersMapping.put(AuthUI.LINE_PROVIDER, id);
            return this;
        }

        public Builder setTosAndPrivacyPolicyId(int id) {
            tosPpView = id;
            return this;
        }

        /**
         * Builds even when no provider button was set, where FirebaseUI's builder throws
         * IllegalArgumentException.
         */
        public AuthMethodPickerLayout build() {
            return new AuthMethodPickerLayout(this);
        }
    }
}
