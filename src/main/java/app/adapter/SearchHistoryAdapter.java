/*
 * Shows each stored search word in its row's title and hands the tapped word, with its position,
 * to the listener.
 */
package app.adapter;

import android.content.Context;

import com.pelrolor.luna.R;

import java.util.List;

import app.core.OnItemEventListener;
import app.recycler.BaseRecyclerAdapter;
import app.recycler.RecyclerViewHolder;

/** Past search words; a tap hands the word to the listener. */
public class SearchHistoryAdapter extends BaseRecyclerAdapter<String> {
    /**
     * The bound ? super String lets a listener typed for Object or CharSequence be passed too. It
     * must not be null, since taps call it directly.
     */
    private final OnItemEventListener<? super String> listener;

    public SearchHistoryAdapter(Context context, List<String> history, OnItemEventListener<? super String> listener) {
        super(context, history, R.layout.item_search_history);
        this.listener = listener;
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, String item) {
        holder.setText(R.id.tv_title, item);
        holder.setOnClickListener(v -> listener.onItemEvent(v, position, item));
    }
}
