// Stand-in for FirebaseUI auth (com.firebaseui:firebase-ui-auth; its firebase-auth dependency is not served).
package com.firebase.ui.auth.util.data;

import com.firebase.ui.auth.data.model.FlowParameters;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class AuthOperationManager {
    private static AuthOperationManager instance;

    public static synchronized AuthOperationManager getInstance() {
        if (instance == null) instance = new AuthOperationManager();
        return instance;
    }

    public boolean canUpgradeAnonymous(FirebaseAuth auth, FlowParameters flowParameters) {
        return flowParameters != null && flowParameters.isAnonymousUpgradeEnabled()
                && auth.getCurrentUser() != null && auth.getCurrentUser().isAnonymous();
    }

    // signs in with the credential, then links the other one to that account
    public Task<AuthResult> safeLink(AuthCredential credential, AuthCredential credentialToLink, FlowParameters flowParameters) {
        // Signs in on the default FirebaseAuth, so the app's current user changes; FirebaseUI does
        // this sign-in on a separate scratch app instance.
        return FirebaseAuth.getInstance().signInWithCredential(credential)
                .continueWithTask(task -> task.getResult().getUser().linkWithCredential(credentialToLink));
    }
}
