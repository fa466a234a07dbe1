/*
 * Writes the injected AuthorPresenter directly into an LAuthorDetailActivity's presenter field.
 */
package com.pelrolor.luna.ui.activity;

import com.pelrolor.luna.network.presenter.AuthorPresenter;

public final class LAuthorDetailActivityInjector {
  public static void injectAuthorDetailPresenter(LAuthorDetailActivity instance,
      AuthorPresenter presenter) {
    instance.presenter = presenter;
  }
}
