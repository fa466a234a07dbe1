/*
 * In-app purchase screen: products and balance arrive as ReusltOK results, the balance both when
 * loaded and when updated; errors come with or without a code.
 */
package contract;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.payment.LBalanceBean;
import com.pelrolor.luna.data.payment.LProductsBean;

import f3.BaseView;

public interface IapView extends BaseView {
    void onProductsLoaded(ReusltOK<LProductsBean> productsBean);

    void onError(int errorCode);

    void onRequestError();

    void onBalanceLoaded(ReusltOK<LBalanceBean> balance);

    void onBalanceUpdated(ReusltOK<LBalanceBean> balance);

    // The screen has no step for this call; it stays a no-op.
    default void onRequestFinished() {
    }
}
