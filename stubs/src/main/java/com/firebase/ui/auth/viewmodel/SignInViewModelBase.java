// Stand-in for FirebaseUI auth (com.firebaseui:firebase-ui-auth; its firebase-auth dependency is not served).
package com.firebase.ui.auth.viewmodel;

import android.app.Application;

import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;

import app.result.Resource;

public abstract class SignInViewModelBase extends AuthViewModelBase<IdpResponse> {
    protected SignInViewModelBase(Application application) {
        super(application);
    }

    @Override
    protected void setResult(Resource<IdpResponse> output) {
        super.setResult(output);
    }

    // the pending credential belongs to another account: the caller is told with code 5 (merge conflict)
    protected void handleMergeFailure(AuthCredential credential) {
        // A plain FirebaseUiException, not FirebaseUI's FirebaseAuthAnonymousUpgradeException, so
        // no IdpResponse comes with the conflict.
        setResult(Resource.error(new FirebaseUiException(5, "Recoverable error: account merge conflict for " + credential.getProvider())));
    }

    protected void handleSuccess(IdpResponse response, AuthResult result) {
        setResult(Resource.success(response));
    }
}
