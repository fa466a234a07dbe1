/*
 * Callbacks of the batch chapter purchase flow: batch content, the batch order answer, a chapter
 * detail and the item config each arrive as a ReusltOK result, onOrgOpen passes a code, and
 * complete is optional.
 */
package contract;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.bookOrder.LBatchContent;
import com.pelrolor.luna.data.bookOrder.LBatchOrderBean;
import com.pelrolor.luna.data.bookOrder.LItemConfigBean;
import com.pelrolor.luna.data.chapterDetail.LChapterDetail;

import f3.BaseView;

public interface BatchView extends BaseView {
    void showBatchContent(ReusltOK<LBatchContent> result);

    void showBatchOrderResult(ReusltOK<LBatchOrderBean> result);

    void showBatchChapterDetail(ReusltOK<LChapterDetail> result);

    void showItemConfig(ReusltOK<LItemConfigBean> result);

    void onOrgOpen(int code);

    // Not every screen of this contract has these; the others keep the no-op.
    default void complete() {
    }
}
