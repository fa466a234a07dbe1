/*
 * Sets the fragment's package-visible presenter field directly to the given instance.
 */
package com.pelrolor.luna.ui.ranking;

import com.pelrolor.luna.network.presenter.RankPresenter;

public final class RankPresenterInjector {
  public static void injectPresenter(LRankListFragment target, RankPresenter presenter) {
    target.presenter = presenter;
  }
}
