/*
 * Static helpers through which dependency injection writes presenters straight into a
 * CommentListActivity's package-visible fields; each method overwrites one field and does no null
 * check.
 */
package com.pelrolor.luna.ui.activity;

import com.pelrolor.luna.network.presenter.BookDetailPresenter;
import com.pelrolor.luna.network.presenter.ReportUserPresenter;

public final class CommentListActivityInjector {
  public static void injectCommentPresenter(CommentListActivity instance,
      BookDetailPresenter commentPresenter) {
    instance.commentPresenter = commentPresenter;
  }

  public static void injectSubCommentPresenter(CommentListActivity instance,
      ReportUserPresenter actionPresenter) {
    instance.actionPresenter = actionPresenter;
  }
}
