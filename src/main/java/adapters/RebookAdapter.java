/*
 * Binds LReBookBean entries to the shared book-cover layout through getCover and getBookName, with
 * the default cover as placeholder, and hands each tap with the row's position and book to the
 * listener.
 */
package adapters;

import android.content.Context;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.bookDetail.LReBookBean;

import java.util.List;

import app.bookshelf.ImageLoader;
import app.core.OnItemEventListener;
import app.recycler.BaseRecyclerAdapter;
import app.recycler.RecyclerViewHolder;

/** Books recommended after the last chapter; a tap selects the book through the listener. */
public class RebookAdapter extends BaseRecyclerAdapter<LReBookBean> {
    private final OnItemEventListener<LReBookBean> listener;

    public RebookAdapter(Context context, List<LReBookBean> books, OnItemEventListener<LReBookBean> listener) {
        super(context, books, R.layout.item_book_cover);
        this.listener = listener;
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, LReBookBean item) {
        ImageLoader.loadImage(context, item.getCover(), R.drawable.cover_default, holder.getView(R.id.iv_cover));
        holder.setText(R.id.tv_book_name, item.getBookName());
        // There is no null check here, so the listener passed in must not be null.
        holder.setOnClickListener(v -> listener.onItemEvent(v, position, item));
    }
}
