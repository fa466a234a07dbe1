/*
 * Static setters that assign the dialog's two package-visible presenter fields; setGiftPresenter
 * fills giftPresenter with a BalancePresenter, and setSendPresenter fills sendPresenter.
 */
package com.pelrolor.luna.ui.gifts;

import com.pelrolor.luna.network.presenter.BalancePresenter;
import com.pelrolor.luna.network.presenter.GiftsPresenter;

public final class GiftsDialogInjector {
    public static void setGiftPresenter(LSendGiftsDialog factory, BalancePresenter presenter) {
        factory.giftPresenter = presenter;
    }

    public static void setSendPresenter(LSendGiftsDialog factory, GiftsPresenter presenter) {
        factory.sendPresenter = presenter;
    }
}
