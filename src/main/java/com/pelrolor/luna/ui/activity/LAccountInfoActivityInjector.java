/*
 * Writes the injected AvatarPresenter directly into an LAccountInfoActivity's presenter field.
 */
package com.pelrolor.luna.ui.activity;

import com.pelrolor.luna.network.presenter.AvatarPresenter;

public final class LAccountInfoActivityInjector {
  public static void injectAccountInfoPresenter(LAccountInfoActivity instance,
      AvatarPresenter presenter) {
    instance.presenter = presenter;
  }
}
