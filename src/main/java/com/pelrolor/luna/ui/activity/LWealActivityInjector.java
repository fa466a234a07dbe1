/*
 * Writes the injected WealCenterPresenter directly into an LWealActivity's wealPresenter field.
 */
package com.pelrolor.luna.ui.activity;

import com.pelrolor.luna.network.presenter.WealCenterPresenter;

public final class LWealActivityInjector {
  public static void injectWealPresenter(LWealActivity instance,
      WealCenterPresenter wealPresenter) {
    instance.wealPresenter = wealPresenter;
  }
}
