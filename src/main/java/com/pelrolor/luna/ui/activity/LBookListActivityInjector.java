/*
 * Writes the injected HomeMorePresenter directly into an LBookListActivity's presenter field.
 */
package com.pelrolor.luna.ui.activity;

import com.pelrolor.luna.network.presenter.HomeMorePresenter;

public final class LBookListActivityInjector {
  public static void injectBookListPresenter(LBookListActivity instance,
      HomeMorePresenter presenter) {
    instance.presenter = presenter;
  }
}
