/*
 * Assigns the presenter straight into LStoreItemFragment's package-private field, the same field
 * that onUserInfoReady fills.
 */
package com.pelrolor.luna.ui.discover;

import com.pelrolor.luna.network.presenter.HomeTabPresenter;

public final class LStoreItemFragmentInjector {
    public static void injectStorePresenter(LStoreItemFragment fragment, HomeTabPresenter presenter) {
        fragment.presenter = presenter;
    }
}
