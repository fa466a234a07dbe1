/*
 * Static injection helpers that set three separate presenter fields on an LBookDetailActivity, one
 * per method, so all three must be called for the activity to have every presenter.
 */
package com.pelrolor.luna.ui.activity;

import com.pelrolor.luna.network.presenter.BatchPresenter;
import com.pelrolor.luna.network.presenter.BookDetailPresenter;
import com.pelrolor.luna.network.presenter.ReportUserPresenter;

public final class LBookDetailActivityInjector {
  public static void injectBookDetailPresenter(LBookDetailActivity instance,
      BatchPresenter bookPresenter) {
    instance.bookPresenter = bookPresenter;
  }

  public static void injectBookDetailSecondaryPresenter(LBookDetailActivity instance,
      BookDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The ReportUserPresenter goes into the field named commentPresenter, not into presenter.
   */
  public static void injectBookDetailTertiaryPresenter(LBookDetailActivity instance,
      ReportUserPresenter commentPresenter) {
    instance.commentPresenter = commentPresenter;
  }
}
