package com.pelrolor.luna.ui.mine;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

/**
 * Fetches the balance once the ID token task ends, whether it succeeded or failed. The task result
 * is never read.
 */
class TokenRefreshListener implements OnCompleteListener<GetTokenResult> {
    final LProfileFragment fragment;

    TokenRefreshListener(LProfileFragment opaFragment) {
        fragment = opaFragment;
    }

    @Override
    public void onComplete(@NonNull Task<GetTokenResult> task) {
        fragment.presenter.getBalance();
    }
}
