// Stand-in for FirebaseUI auth (com.firebaseui:firebase-ui-auth; its firebase-auth dependency is not served):
// what the sign-in intent asks of the picker.
package com.firebase.ui.auth.data.model;

import com.firebase.ui.auth.AuthMethodPickerLayout;
import com.firebase.ui.auth.AuthUI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlowParameters implements Serializable {
    public final List<AuthUI.IdpConfig> providers = new ArrayList<>();
    public int themeId;
    public int logoId;
    public String termsOfServiceUrl;
    public String privacyPolicyUrl;
    public String emailLink;
    public AuthMethodPickerLayout authMethodPickerLayout;
    public String lastLoginEmail;
    public int clickIdpIndex = -1;
    /**
     * No builder method in these stubs sets this, unlike FirebaseUI's
     * enableAnonymousUsersAutoUpgrade, so it stays false.
     */
    public boolean enableAnonymousUpgrade;

    public boolean isAnonymousUpgradeEnabled() {
        return enableAnonymousUpgrade;
    }
}
