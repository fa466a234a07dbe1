/*
 * Writes the injected ShelfPresenter directly into an LShelfEditActivity's presenter field.
 */
package com.pelrolor.luna.ui.activity;

import com.pelrolor.luna.network.presenter.ShelfPresenter;

public final class LShelfEditActivityInjector {
  public static void injectShelfEditPresenter(LShelfEditActivity instance,
      ShelfPresenter presenter) {
    instance.presenter = presenter;
  }
}
