/*
 * Takes the server's reply to a LINE token login, uses its token for a Firebase custom-token
 * sign-in, and hands each outcome back to LoginActivity through that class's package-level static
 * helpers. A non-zero reply code, a stream error, a Firebase failure and a Firebase cancellation
 * each become an error result. A Firebase success becomes an IdpResponse built by the activity.
 */
package com.pelrolor.luna.ui.activity;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.UserCancellationException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.LLoginLineBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class LineLoginObserver implements Observer<ReusltOK<LLoginLineBean>> {

    final LoginActivity loginActivity;

    LineLoginObserver(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Handing the Disposable to the activity lets its onDestroy dispose a server call that is
        // still pending.
        LoginActivity.forwardDisposable(loginActivity, d);
    }

    @Override
    public void onNext(ReusltOK<LLoginLineBean> r) {
        // Code 0 means success. Any other code turns the server's message into the exception that
        // is posted as the error result.
        if (r.getCode() == 0) {
            String token = r.getData().getFirebaseToken();
            FirebaseAuth.getInstance().signInWithCustomToken(token)
                    .addOnSuccessListener(this::onFirebaseSuccess)
                    .addOnFailureListener(this::onFirebaseFailure)
                    .addOnCanceledListener(this::onFirebaseCancel);
        } else {
            LoginActivity.forwardLoginResult(loginActivity, null, new Exception(r.getMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        LoginActivity.forwardLoginResult(loginActivity, null, e);
    }

    @Override
    public void onComplete() {

    }

    private void onFirebaseSuccess(AuthResult pAuthResult) {
        FirebaseUser user = pAuthResult.getUser();
        if (user != null) {
            // The profile is rebuilt from the signed-in Firebase user as a line.me IdpResponse
            // before it is posted as the success value.
            IdpResponse tIdpResponse = LoginActivity.toIdpResponse(loginActivity, user);
            LoginActivity.forwardLoginResult(loginActivity, tIdpResponse, null);
        }
    }

    private void onFirebaseFailure(Exception e) {
        LoginActivity.forwardLoginResult(loginActivity, null, e);
    }

    private void onFirebaseCancel() {
        LoginActivity.forwardLoginResult(loginActivity, null, new UserCancellationException());
    }
}
