/*
 * Writes the injected AccountRemovePresenter directly into an LNoticeAccountRemoveActivity's
 * presenter field, overwriting any earlier value.
 */
package com.pelrolor.luna.ui.activity;

import com.pelrolor.luna.network.presenter.AccountRemovePresenter;

public final class LNoticeAccountRemoveActivityInjector {
  public static void injectNoticeAccountRemovePresenter(LNoticeAccountRemoveActivity instance,
      AccountRemovePresenter presenter) {
    instance.presenter = presenter;
  }
}
