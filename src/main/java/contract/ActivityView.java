/*
 * Screen callbacks for book link lookup, home book loading and account deletion; failures arrive
 * either as an error code or as a separate failure call, and hideLoading ends the loading state.
 */
package contract;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.LBookLinkBean;
import com.pelrolor.luna.data.homeData.LHomeBook;

import java.util.List;

import f3.BaseView;

public interface ActivityView extends BaseView {
    void onBookLinkResult(ReusltOK<LBookLinkBean> resData);

    void onHomeBooksLoaded(List<LHomeBook> books);

    void hideLoading();

    void onRequestFailed(int errorCode);

    void onAccountDeleteSuccess();

    void onAccountDeleteFailed();
}
