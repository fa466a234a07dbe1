/*
 * Assigns a given ShelfPresenter directly to the fragment's package-visible presenter field.
 */
package com.pelrolor.luna.ui.labrary;

import com.pelrolor.luna.network.presenter.ShelfPresenter;

public final class ShelfFragmentInjector {

    public static void injectPresenter(LShelfFragment fragment, ShelfPresenter presenter) {
        fragment.presenter = presenter;
    }
}
