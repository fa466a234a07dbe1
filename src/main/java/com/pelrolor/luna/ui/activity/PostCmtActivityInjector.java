package com.pelrolor.luna.ui.activity;

import com.pelrolor.luna.network.presenter.CommentPresenter;

/**
 * Assigns presenter directly; a null is stored as is.
 */
public final class PostCmtActivityInjector {
  public static void injectPostCmtPresenter(PostCmtActivity instance,
      CommentPresenter presenter) {
    instance.presenter = presenter;
  }
}
