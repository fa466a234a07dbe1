/*
 * Assigns the presenter straight into DStoreFragment's package-private field, the same field that
 * onUserInfoReady fills.
 */
package com.pelrolor.luna.ui.discover;

import com.pelrolor.luna.network.presenter.HomeHeaderPresenter;

public final class DStoreFragmentInjector {
    public static void injectPresenter(DStoreFragment fragment, HomeHeaderPresenter presenter) {
        fragment.presenter = presenter;
    }
}
