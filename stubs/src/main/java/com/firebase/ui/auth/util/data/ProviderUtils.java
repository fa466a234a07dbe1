// Stand-in for FirebaseUI auth (com.firebaseui:firebase-ui-auth; its firebase-auth dependency is not served).
package com.firebase.ui.auth.util.data;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.FlowParameters;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;

public final class ProviderUtils {
    private ProviderUtils() {
    }

    public static AuthCredential getAuthCredential(IdpResponse response) {
        // Builds a credential for every provider type, email included, where FirebaseUI returns
        // null for a provider that has none.
        return new AuthCredential(response.getProviderType(), response.getEmail(), response.getIdpToken());
    }

    // the provider the email's account signs in with, or null when there is none
    public static Task<String> fetchTopProvider(FirebaseAuth auth, FlowParameters params, String email) {
        return Tasks.forResult(auth.providerForEmail(email));
    }
}
