package auth.linking;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.util.data.AuthOperationManager;
import com.firebase.ui.auth.util.data.ProviderUtils;
import com.firebase.ui.auth.viewmodel.SignInViewModelBase;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;

import app.result.Resource;

/**
 * Signs in with an identity provider response and links a pending credential to that account.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CredentialLinkHandler extends SignInViewModelBase {

    private AuthCredential pendingCredential;

    private String email;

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
     * Either value may be null; a null email skips the email match in linkCredential.
     */
    public void setPendingCredential(@Nullable AuthCredential credential, @Nullable String email) {
        pendingCredential = credential;
        this.email = email;
    }

    public void linkCredential(@NonNull IdpResponse response) {
        // When isSuccessful() is false, the response's own getError() value is reported as a failure and no sign-in
        // starts.
        if (!response.isSuccessful()) {
            setResult(Resource.error(response.getError()));
            return;
        } else if (isPasswordProvider(response.getProviderType())
                || TextUtils.equals(response.getProviderType(), "phone")) {
            // We can't currently link password or phone accounts.
            throw new IllegalStateException(
                    "This handler cannot be used to link email or phone providers.");
        } else if (this.email != null && !this.email.equals(response.getEmail())) {
            // An email set with the pending credential must equal response.getEmail(); a mismatch
            // fails with code 6 (email mismatch).
            setResult(Resource.error(new FirebaseUiException(6)));
            return;
        }
        // Posted only after every check passes and before any asynchronous work begins.
        setResult(Resource.loading());

        final AuthOperationManager linker = AuthOperationManager.getInstance();
        final AuthCredential credential = ProviderUtils.getAuthCredential(response);
        // When canUpgradeAnonymous is true, there is no sign-in; a pending credential goes through
        // safeLink first, and handleMergeFailure runs only if that succeeds.
        if (linker.canUpgradeAnonymous(getAuth(), getArguments())) {
            if (pendingCredential == null) {
                handleMergeFailure(credential);
            } else {
                linker.safeLink(credential, pendingCredential, getArguments())
                        .addOnSuccessListener(task -> {
                            handleMergeFailure(credential);
                        })
                        .addOnFailureListener(e -> {
                            setResult(Resource.error(e));
                        });
            }
        } else {
            getAuth().signInWithCredential(credential).continueWithTask(task -> {
                // If sign-in failed, getResult throws, so the chain fails and the completion
                // listener reports it through setResult.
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
                    handleSuccess(response, task.getResult());
                } else {
                    setResult(Resource.error(task.getException()));
                }
            });
        }
    }
}
