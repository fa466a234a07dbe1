/*
 * Catalog screen callbacks: the book table, a chapter's detail, and the config and order answers
 * for a chapter, the last two tagged with an int index so the screen can tell which chapter an
 * answer is for, plus an error code and an optional content hook.
 */
package contract;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.bookDetail.LTableBean;
import com.pelrolor.luna.data.bookOrder.LChapterOrder;
import com.pelrolor.luna.data.chapterDetail.LChapterConfig;
import com.pelrolor.luna.data.chapterDetail.LChapterDetail;

import f3.BaseView;

public interface CatalogView extends BaseView {
    void showBookTable(ReusltOK<LTableBean> result);

    void showChapterDetail(ReusltOK<LChapterDetail> result);

    void showChapterConfigResult(ReusltOK<LChapterConfig> result, int index);

    void showChapterOrderResult(ReusltOK<LChapterOrder> result, int index);

    void showError(int errorCode);

    // Not every screen of this contract has these; the others keep the no-op.
    default void showContentViews() {
    }
}
