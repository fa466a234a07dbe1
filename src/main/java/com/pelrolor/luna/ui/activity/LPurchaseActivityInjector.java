/*
 * Writes the injected IapPresenter directly into an LPurchaseActivity's purchasePresenter field.
 */
package com.pelrolor.luna.ui.activity;

import com.pelrolor.luna.network.presenter.IapPresenter;

public final class LPurchaseActivityInjector {
  public static void injectPurchasePresenter(LPurchaseActivity instance,
      IapPresenter purchasePresenter) {
    instance.purchasePresenter = purchasePresenter;
  }
}
