/*
 * Writes the injected FeedbackPresenter directly into an LReportBookActivity's presenter field.
 */
package com.pelrolor.luna.ui.activity;

import com.pelrolor.luna.network.presenter.FeedbackPresenter;

public final class LReportBookActivityInjector {
  public static void injectReportBookPresenter(LReportBookActivity instance,
      FeedbackPresenter presenter) {
    instance.presenter = presenter;
  }
}
