/*
 * Writes the injected RebookPresenter directly into an LFinishChapterActivity's presenter field.
 */
package com.pelrolor.luna.ui.activity;

import com.pelrolor.luna.network.presenter.RebookPresenter;

public final class LFinishChapterActivityInjector {
  public static void injectFinishChapterPresenter(LFinishChapterActivity instance,
      RebookPresenter presenter) {
    instance.presenter = presenter;
  }
}
