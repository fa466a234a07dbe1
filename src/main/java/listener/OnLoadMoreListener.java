/*
 * Callback fired when a list wants its next page loaded.
 */
package listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
