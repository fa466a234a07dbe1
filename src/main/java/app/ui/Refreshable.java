/*
 * Adds a second reload entry point, refresh, next to the onRefresh callback that
 * SwipeRefreshLayout calls on a pull.
 */
package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** A pull-to-refresh list screen: onRefresh reloads page 1, refresh reloads the current page. */
public interface Refreshable extends SwipeRefreshLayout.OnRefreshListener {
    void refresh();
}
