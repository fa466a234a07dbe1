/*
 * Static injection helpers that set two fields on a MainActivity: mainPresenter receives a
 * HomePresenter, and updatePresenter receives an AppUpdatePresenter.
 */
package com.pelrolor.luna.ui.activity;

import com.pelrolor.luna.network.presenter.AppUpdatePresenter;
import com.pelrolor.luna.network.presenter.HomePresenter;

public final class MainActivityInjector {
  public static void injectMainPresenter(MainActivity instance, HomePresenter mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }

  /**
   * Touches only updatePresenter, so it is independent of injectMainPresenter's call order.
   */
  public static void injectMainSecondaryPresenter(MainActivity instance,
      AppUpdatePresenter updatePresenter) {
    instance.updatePresenter = updatePresenter;
  }
}
