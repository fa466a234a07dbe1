/*
 * Balance screen contract: the loaded balance arrives wrapped in ReusltOK, while error, refresh
 * end, empty and session cases are optional hooks.
 */
package contract;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.payment.LBalanceBean;

import f3.BaseView;

public interface BalanceView extends BaseView {
    void onBalanceLoaded(ReusltOK<LBalanceBean> data);

    // Not every screen of this contract has these; the others keep the no-op.
    default void onError(int code) {
    }

    default void hideRefreshing() {
    }

    default void onNoData() {
    }

    default void onSessionCheck() {
    }
}
