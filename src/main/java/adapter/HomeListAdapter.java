/*
 * Binds map-shaped book entries by the keys cover, bookName and bookId; cover and bookName must be
 * strings or null, since they are cast.
 */
package adapter;

import android.content.Context;

import com.pelrolor.luna.R;
import com.pelrolor.luna.ui.activity.LBookDetailActivity;

import java.util.List;
import java.util.Map;

import app.bookshelf.ImageLoader;
import app.recycler.BaseRecyclerAdapter;
import app.recycler.RecyclerViewHolder;

/** Books of a home module in a horizontal row (cover and name); a tap opens the book's detail. */
public class HomeListAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
    private String layout;

    public HomeListAdapter(Context context, List<Map<String, Object>> items, int layoutId) {
        super(context, items, layoutId);
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, Map<String, Object> item) {
        ImageLoader.loadImage(context, (String) item.get("cover"), R.drawable.cover_default, holder.getView(R.id.iv_cover));
        holder.setText(R.id.tv_book_name, (String) item.get("bookName"));
        Object bookId = item.get("bookId");
        holder.setOnClickListener(v -> {
            if (bookId != null) {
                // A numeric id goes through longValue, so 12345.0 becomes "12345" instead of
                // "12345.0". Any other type is sent as its text, and a null id makes the tap do
                // nothing.
                LBookDetailActivity.start(context, bookId instanceof Number ? String.valueOf(((Number) bookId).longValue()) : String.valueOf(bookId));
            }
        });
    }
}
