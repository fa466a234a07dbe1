package com.pelrolor.luna.ui.mine;

import com.pelrolor.luna.network.presenter.BalancePresenter;

public final class PresenterInjector {
    public static void setPresenter(LProfileFragment profileFragment, BalancePresenter presenter) {
        profileFragment.presenter = presenter;
    }
}
