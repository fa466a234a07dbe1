/*
 * Binds any item type to the tag layout: an LBookTag shows its name, and anything else shows its
 * String.valueOf text, so a null item shows "null".
 */
package app.adapter;

import android.content.Context;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.bookDetail.LBookTag;

import java.util.List;

import app.core.OnItemEventListener;
import app.recycler.BaseRecyclerAdapter;
import app.recycler.RecyclerViewHolder;

/** Tag chips (plain strings or book tags); a tap gives the tag to the listener when one is set. */
public class TagAdapter<T> extends BaseRecyclerAdapter<T> {
    private final OnItemEventListener<T> listener;

    public TagAdapter(Context context, List<T> tags) {
        this(context, tags, null);
    }

    public TagAdapter(Context context, List<T> tags, OnItemEventListener<T> listener) {
        super(context, tags, R.layout.item_tag);
        this.listener = listener;
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, T item) {
        holder.setText(R.id.tv_tag, item instanceof LBookTag ? ((LBookTag) item).getName() : String.valueOf(item));
        // Without a listener no click handler is set, so chips are display-only. The listener is
        // fixed per adapter, so recycled rows never carry a different one.
        if (listener != null) {
            holder.setOnClickListener(v -> listener.onItemEvent(v, position, item));
        }
    }
}
