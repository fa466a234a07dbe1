package auth.linking;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.viewmodel.e_2;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;

import app.result.a_2;

import z1.b_2;
import z1.i_2;

/**
 * Signs in with an identity provider response and links a pending credential to that account.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CredentialLinkHandler extends e_2 {

    private AuthCredential pendingCredential;

    private String providerId;

    public CredentialLinkHandler(Application application) {
        super(application);
    }

    private boolean isPasswordProvider(@NonNull String s) {
        return TextUtils.equals(s, "password");
    }

    public boolean hasPendingCredential() {
        return pendingCredential != null;
    }

    /**
     * Either value may be null; a null providerId skips the provider match in linkCredential.
     */
    public void setPendingCredential(@Nullable AuthCredential credential, @Nullable String providerId) {
        pendingCredential = credential;
        this.providerId = providerId;
    }

    public void linkCredential(@NonNull IdpResponse response) {
        // When r() is false, the response's own j() value is reported as a failure and no sign-in
        // starts.
        if (!response.r()) {
            j(a_2.a(response.j()));
            return;
        } else if (isPasswordProvider(response.n())) {
            // We can't currently link password or phone accounts.
            throw new IllegalStateException(
                    "This handler cannot be used to link email or phone providers.");
        } else if (this.providerId != null && !this.providerId.equals(response.i())) {
            // A providerId set with the pending credential must equal response.i(); a mismatch
            // fails with code 6.
            j(a_2.a(new FirebaseUiException(6)));
            return;
        }
        // Posted only after every check passes and before any asynchronous work begins.
        j(a_2.b());

        final b_2 linker = b_2.d();
        final AuthCredential credential = i_2.d(response);
        // When linker.b is true, there is no sign-in; a pending credential goes through linker.h
        // first, and h runs only if that succeeds.
        if (linker.b(f(), a())) {
            if (pendingCredential == null) {
                h(credential);
            } else {
                linker.h(credential, pendingCredential, a())
                        .addOnSuccessListener(task -> {
                            h(credential);
                        })
                        .addOnFailureListener(e -> {
                            j(a_2.a(e));
                        });
            }
        } else {
            f().signInWithCredential(credential).continueWithTask(task -> {
                // If sign-in failed, getResult throws, so the chain fails and the completion
                // listener reports it through j.
                AuthResult result = task.getResult();
                if (pendingCredential == null) {
                    return Tasks.forResult(result);
                }

                // A failed link does not fail the sign-in; the result without the link is kept.
                return result.getUser().linkWithCredential(pendingCredential).continueWith(task1 -> {
                    if (task1.isSuccessful()) {
                        return task1.getResult();
                    } else {
                        return result;
                    }
                });

            }).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    i(response, task.getResult());
                } else {
                    j(a_2.a(task.getException()));
                }
            });
        }
    }
}
