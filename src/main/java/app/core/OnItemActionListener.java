/*
 * Callback for a list item event that carries the view, the position, an action code and the
 * item's data.
 */
package app.core;

import android.view.View;

public interface OnItemActionListener<T> {
    void onItemAction(View view, int position, int action, T data);
}
