/*
 * Reading history screen: a page of history entries with a refresh flag, completion and error
 * codes.
 */
package contract;

import com.pelrolor.luna.data.bookshelf.LReadHistory;

import java.util.List;

import f3.BaseView;

public interface HistoryView extends BaseView {
    void complete();

    void showHistory(List<LReadHistory> list, boolean isRefresh);

    void onErrorCode(int code);
}
