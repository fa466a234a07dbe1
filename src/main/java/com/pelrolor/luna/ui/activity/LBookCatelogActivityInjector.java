/*
 * Static injection helpers that fill two separate fields on an LBookCatelogActivity: payPresenter
 * gets a BatchPresenter, and chapterPresenter gets a ChapterPresenter.
 */
package com.pelrolor.luna.ui.activity;

import com.pelrolor.luna.network.presenter.BatchPresenter;
import com.pelrolor.luna.network.presenter.ChapterPresenter;

public final class LBookCatelogActivityInjector {
  public static void injectBookCatelogPresenter(LBookCatelogActivity instance,
      BatchPresenter payPresenter) {
    instance.payPresenter = payPresenter;
  }

  /**
   * Independent of the other method; either may run first, as each touches only its own field.
   */
  public static void injectBookCatelogAuxPresenter(LBookCatelogActivity instance,
      ChapterPresenter chapterPresenter) {
    instance.chapterPresenter = chapterPresenter;
  }
}
