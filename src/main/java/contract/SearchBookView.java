/*
 * Search screen: result pages with a first-page flag, tags, view ready and request errors.
 */
package contract;

import com.pelrolor.luna.data.search.LSearchResult;

import java.util.List;

import f3.BaseView;

public interface SearchBookView extends BaseView {
    void onViewCreated();

    void onDataLoaded(List<LSearchResult> bookList, boolean isFirst);

    void onTagsLoaded(List<String> tags);

    void onRequestError(int code);
}
