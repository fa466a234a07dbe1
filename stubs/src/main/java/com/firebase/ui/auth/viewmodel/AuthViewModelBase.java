// Stand-in for FirebaseUI auth (com.firebaseui:firebase-ui-auth; its firebase-auth dependency is not served).
// Its results are the Resource the app keeps in app.result (FirebaseUI's Resource, moved there).
package com.firebase.ui.auth.viewmodel;

import android.app.Application;

import com.firebase.ui.auth.data.model.FlowParameters;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.result.Resource;

public abstract class AuthViewModelBase<T> extends OperableViewModel<FlowParameters, Resource<T>> {
    protected AuthViewModelBase(Application application) {
        super(application);
    }

    protected FirebaseAuth getAuth() {
        // Always the default instance; FirebaseUI picks the FirebaseAuth of the app named in the
        // flow parameters.
        return FirebaseAuth.getInstance();
    }

    protected FirebaseUser getCurrentUser() {
        return getAuth().getCurrentUser();
    }
}
