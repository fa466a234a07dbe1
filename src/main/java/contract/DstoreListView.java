/*
 * Store list screen: a page of layout rows with refresh and has-more flags, a load error that says
 * whether it was a refresh, success and an optional empty state.
 */
package contract;

import com.pelrolor.luna.data.homeData.LHomeLayoutBean;

import java.util.List;

import f3.BaseView;

public interface DstoreListView extends BaseView {
    void onSuccess();

    void showLayoutList(List<LHomeLayoutBean> data, boolean isRefresh, boolean hasMore);

    void showLoadError(boolean isRefresh);

    // Not every screen of this contract has these; the others keep the no-op.
    default void onLoadEmpty() {
    }
}
