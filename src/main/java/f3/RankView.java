/*
 * Rank screen callbacks: the category list and a page of rank items, both as ReusltOK results, the
 * latter with a refresh flag, plus completion, load failure and an optional loading hook.
 */
package f3;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.LCategoryBean;
import com.pelrolor.luna.data.chartRank.LRankItemBean;

import java.util.List;

public interface RankView extends BaseView {
    void showCategories(ReusltOK<List<LCategoryBean>> categories);

    void showRankItems(ReusltOK<LRankItemBean> rankItems, boolean isRefresh);

    void complete();

    void onLoadFailed(int errorCode);

    // Not every screen of this contract has these; the others keep the no-op.
    default void showLoading() {
    }
}
