/*
 * Writes the injected SearchPresenter directly into a SearchBookActivity's presenter field.
 */
package com.pelrolor.luna.ui.activity;

import com.pelrolor.luna.network.presenter.SearchPresenter;

public final class SearchBookActivityInjector {
  public static void injectSearchPresenter(SearchBookActivity instance,
      SearchPresenter searchPresenter) {
    instance.presenter = searchPresenter;
  }
}
