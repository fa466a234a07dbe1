/*
 * Screen callbacks for a recommended book list, a loaded notice and an error code.
 */
package contract;

import com.pelrolor.luna.data.bookDetail.LRebookList;

import f3.BaseView;

public interface FinishChapterView extends BaseView {
    void notifyRebookLoaded();

    void onError(int code);

    void showRecommendList(LRebookList bean);
}
