/*
 * Writes the injected HomeTabPresenter directly into a DstoreListActivity's presenter field.
 */
package com.pelrolor.luna.ui.activity;

import com.pelrolor.luna.network.presenter.HomeTabPresenter;

public final class DstoreListActivityInjector {
  public static void injectDstorePresenter(DstoreListActivity instance,
      HomeTabPresenter presenter) {
    instance.presenter = presenter;
  }
}
