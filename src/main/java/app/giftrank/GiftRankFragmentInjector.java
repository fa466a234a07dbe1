/*
 * Assigns the gift rank presenter straight to the fragment's field; this is the field injection
 * step for that fragment.
 */
package app.giftrank;

import com.pelrolor.luna.network.presenter.GiftRankPresenter;

public final class GiftRankFragmentInjector {

    public static void injectPresenter(GiftRankFragment instance, GiftRankPresenter presenter) {
        instance.rankPresenter = presenter;
    }

    private GiftRankFragmentInjector() {
    }
}
