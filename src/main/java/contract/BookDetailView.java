/*
 * Book detail screen callbacks for collection adding, book data, the catalog and comment pages;
 * showCommentList also gets the sort chosen and a refresh flag, and showContent and showError set
 * the page state.
 */
package contract;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.bookDetail.LCommentListBean;
import com.pelrolor.luna.data.bookDetail.LDataBean;
import com.pelrolor.luna.data.bookDetail.LTableBean;

import f3.BaseView;

public interface BookDetailView extends BaseView {
    void onCollectionAdded(ReusltOK result);

    void onBookDetailLoaded(ReusltOK<LDataBean> book);

    void onCatalogLoaded(ReusltOK<LTableBean> tableBean);

    void showCommentList(ReusltOK<LCommentListBean> data, int sort, boolean refresh);

    void showContent();

    void showError(int code);
}
