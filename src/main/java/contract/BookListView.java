/*
 * Book list screen: a page of books with a reload flag, refresh end and errors.
 */
package contract;

import com.pelrolor.luna.data.homeData.LHomeMoreBean;

import f3.BaseView;

public interface BookListView extends BaseView {
    void stopRefresh();

    void showBooks(LHomeMoreBean homeBean, boolean reload);

    void onError(int e);
}
