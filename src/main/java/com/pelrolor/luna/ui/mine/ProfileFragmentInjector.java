/*
 * Sets LProfileFragment's presenter field directly; the private constructor keeps this static
 * helper from being instantiated.
 */
package com.pelrolor.luna.ui.mine;

import com.pelrolor.luna.network.presenter.BalancePresenter;

public final class ProfileFragmentInjector {

    public static void setPresenter(LProfileFragment instance, BalancePresenter presenter) {
        instance.presenter = presenter;
    }

    private ProfileFragmentInjector() {
    }
}
