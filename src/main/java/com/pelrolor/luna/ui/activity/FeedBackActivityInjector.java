/*
 * Writes the injected FeedbackPresenter2 directly into a FeedBackActivity's presenter field.
 */
package com.pelrolor.luna.ui.activity;

import com.pelrolor.luna.network.presenter.FeedbackPresenter2;

public final class FeedBackActivityInjector {
  public static void injectFeedBackPresenter(FeedBackActivity instance,
      FeedbackPresenter2 presenter) {
    instance.presenter = presenter;
  }
}
