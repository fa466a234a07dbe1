/*
 * Writes the injected HomePresenter directly into an LSettingActivity's presenter field.
 */
package com.pelrolor.luna.ui.activity;

import com.pelrolor.luna.network.presenter.HomePresenter;

public final class LSettingActivityInjector {
  public static void injectSettingPresenter(LSettingActivity instance, HomePresenter presenter) {
    instance.presenter = presenter;
  }
}
