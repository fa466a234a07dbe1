/*
 * Assigns the order presenter straight to the fragment's field; this is the field injection step
 * for that fragment.
 */
package app.orderhistory;

import com.pelrolor.luna.network.presenter.OrderListPresenter;

public final class HistoryFragmentInjector {

    public static void injectPresenter(HistoryFragment instance, OrderListPresenter presenter) {
        instance.orderPresenter = presenter;
    }

    private HistoryFragmentInjector() {
    }
}
