// Stand-in for FirebaseUI auth (com.firebaseui:firebase-ui-auth; its firebase-auth dependency is not served).
package com.firebase.ui.auth.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public abstract class ViewModelBase<T> extends AndroidViewModel {
    private T arguments;

    protected ViewModelBase(Application application) {
        super(application);
    }

    public void init(T args) {
        // No onCreate hook runs after the first init, unlike FirebaseUI's ViewModelBase.
        if (arguments == null) arguments = args;
    }

    protected T getArguments() {
        return arguments;
    }
}
