/*
 * Feeds a list widget from the caller's chapter list, reusing each row's ChapterItemHolder through
 * the view tag so a recycled row is only rebound. The list is read live, so the caller must call
 * notifyDataSetChanged after changing it.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelrolor.luna.data.bookDetail.LChaptersBean;
import com.pelrolor.luna.ui.reader.ChapterItemHolder;

import java.util.List;

/** Catalogue rows of a book over the caller's chapter list (lock and download marks as in the reader). */
public class ChapterAdapter extends BaseAdapter {
    private final Context context;
    private final List<LChaptersBean> chapters;
    private final String bookId;

    public ChapterAdapter(Context context, List<LChaptersBean> chapters, String bookId) {
        this.context = context;
        this.chapters = chapters;
        this.bookId = bookId;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public LChaptersBean getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids shift when chapters are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ChapterItemHolder holder;
        if (view == null) {
            holder = new ChapterItemHolder();
            view = holder.createView(parent);
            // The else branch reads this tag back, so every row this adapter creates must carry
            // its holder.
            view.setTag(holder);
            holder.initViews();
        } else {
            holder = (ChapterItemHolder) view.getTag();
        }
        holder.bindData(getItem(position), position);
        return view;
    }
}
