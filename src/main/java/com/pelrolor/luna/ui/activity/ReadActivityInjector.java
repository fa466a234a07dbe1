/*
 * Static injection helpers that set two fields on a ReadActivity: batchPresenter gets a
 * BatchPresenter, and chapterPresenter gets a ChapterPresenter.
 */
package com.pelrolor.luna.ui.activity;

import com.pelrolor.luna.network.presenter.BatchPresenter;
import com.pelrolor.luna.network.presenter.ChapterPresenter;

public final class ReadActivityInjector {
  public static void injectReadPresenter(ReadActivity instance, BatchPresenter batchPresenter) {
    instance.batchPresenter = batchPresenter;
  }

  /**
   * Independent of injectReadPresenter; each method writes only its own field.
   */
  public static void injectReadSecondaryPresenter(ReadActivity instance, ChapterPresenter chapterPresenter) {
    instance.chapterPresenter = chapterPresenter;
  }
}
