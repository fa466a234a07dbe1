/*
 * Callback for an event on a list item, given the view, its position and its data.
 */
package app.core;

import android.view.View;

public interface OnItemEventListener<T> {
    void onItemEvent(View view, int position, T data);
}
