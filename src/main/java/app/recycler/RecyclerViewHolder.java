/*
 * Wraps a row view and finds its children by id on every call. The setters return this, so calls
 * can chain, as in holder.setText(a, s).setVisible(b, false).
 */
package app.recycler;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Holder with id-based setters that return the holder for chaining. */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        // Unchecked cast to the type the caller expects. A wrong type fails with
        // ClassCastException where the value is used, and an id missing from the row gives null.
        return (V) itemView.findViewById(id);
    }

    public RecyclerViewHolder setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public RecyclerViewHolder setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
        return this;
    }

    public RecyclerViewHolder setTypeface(int id, Typeface typeface) {
        ((TextView) getView(id)).setTypeface(typeface);
        return this;
    }

    public RecyclerViewHolder setVisible(int id, boolean visible) {
        // Hidden views use GONE, so they take up no space in the layout.
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RecyclerViewHolder setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
        return this;
    }

    public RecyclerViewHolder setOnClickListener(View.OnClickListener listener) {
        // Sets the listener on the whole row, not on a child view.
        itemView.setOnClickListener(listener);
        return this;
    }
}
