/*
 * Recharge order list screen: a page of orders with a refresh flag, request end and errors.
 */
package f3;

import com.pelrolor.luna.data.LRechargeListBean;

import java.util.List;

public interface OrderListView extends BaseView {
    void onRequestFinished();

    void renderList(List<LRechargeListBean> list, boolean isRefresh);

    void showError(int code);
}
