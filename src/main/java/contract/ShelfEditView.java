/*
 * Shelf editing screen: the shelf layout, refresh end and request errors are required, while
 * empty, no network and state change are optional hooks.
 */
package contract;

import com.pelrolor.luna.data.bookshelf.LShelfLayoutBean;

import f3.BaseView;

public interface ShelfEditView extends BaseView {
    void stopRefreshing();

    void onRequestError(int code);

    void onShelfLayoutLoaded(LShelfLayoutBean data);

    // Not every screen of this contract has these; the others keep the no-op.
    default void onEmpty() {
    }

    default void onNoNetwork() {
    }

    default void onStateChanged(int state) {
    }
}
