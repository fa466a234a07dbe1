/*
 * Binds LHomeBook entries to the shared book-cover layout with the default cover as placeholder.
 * The tap handler chooses at click time: a listener given to the three-argument constructor
 * receives the position and book. Without one, the book id is turned to text and
 * LBookDetailActivity opens it.
 */
package app.adapter;

import android.content.Context;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.homeData.LHomeBook;
import com.pelrolor.luna.ui.activity.LBookDetailActivity;

import java.util.List;

import app.bookshelf.ImageLoader;
import app.core.OnItemEventListener;
import app.recycler.BaseRecyclerAdapter;
import app.recycler.RecyclerViewHolder;

/** Recommended books (cover and name); a tap goes to the listener, or opens the book's detail. */
public class RecommendBookAdapter extends BaseRecyclerAdapter<LHomeBook> {
    private final OnItemEventListener<LHomeBook> listener;

    public RecommendBookAdapter(Context context, List<LHomeBook> books) {
        this(context, books, null);
    }

    public RecommendBookAdapter(Context context, List<LHomeBook> books, OnItemEventListener<LHomeBook> listener) {
        super(context, books, R.layout.item_book_cover);
        this.listener = listener;
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, LHomeBook item) {
        ImageLoader.loadImage(context, item.getCover(), R.drawable.cover_default, holder.getView(R.id.iv_cover));
        holder.setText(R.id.tv_book_name, item.getBookName());
        holder.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemEvent(v, position, item);
            } else {
                // With no listener, the adapter navigates itself, using its own context to start
                // the detail screen.
                LBookDetailActivity.start(context, String.valueOf(item.getBookId()));
            }
        });
    }
}
