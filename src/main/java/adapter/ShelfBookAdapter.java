/*
 * Binds LReco.RemBooks entries to the shared book-cover layout, reading the public cover and title
 * fields, and forwards each tap with the row's position and book to the listener.
 */
package adapter;

import android.content.Context;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.bookshelf.LReco;

import java.util.List;

import app.bookshelf.ImageLoader;
import app.core.OnItemEventListener;
import app.recycler.BaseRecyclerAdapter;
import app.recycler.RecyclerViewHolder;

/** Books on the shelf (cover and title); a tap goes to the listener. */
public class ShelfBookAdapter extends BaseRecyclerAdapter<LReco.RemBooks> {
    private final OnItemEventListener<LReco.RemBooks> listener;

    public ShelfBookAdapter(Context context, List<LReco.RemBooks> books, OnItemEventListener<LReco.RemBooks> listener) {
        super(context, books, R.layout.item_book_cover);
        this.listener = listener;
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, LReco.RemBooks item) {
        ImageLoader.loadImage(context, item.cover, R.drawable.cover_default, holder.getView(R.id.iv_cover));
        holder.setText(R.id.tv_book_name, item.title);
        // The listener is called without a null check, so the constructor must receive one;
        // position is the one captured at bind time.
        holder.setOnClickListener(v -> listener.onItemEvent(v, position, item));
    }
}
