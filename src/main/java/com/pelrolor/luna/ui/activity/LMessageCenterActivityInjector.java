/*
 * Writes the injected MessageCenterPresenter directly into an LMessageCenterActivity's presenter
 * field, overwriting any value.
 */
package com.pelrolor.luna.ui.activity;

import com.pelrolor.luna.network.presenter.MessageCenterPresenter;

public final class LMessageCenterActivityInjector {
  public static void injectMessageCenterPresenter(LMessageCenterActivity instance,
      MessageCenterPresenter presenter) {
    instance.presenter = presenter;
  }
}
