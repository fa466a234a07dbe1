/*
 * Passes no listener to RecommendBookAdapter, which makes its tap branch fall through to
 * LBookDetailActivity.
 */
package app.adapter;

import android.content.Context;

import com.pelrolor.luna.data.homeData.LHomeBook;

import java.util.List;

/** Books of an author or similar books: cover and name, a tap opens the book's detail. */
public class BookListAdapter extends RecommendBookAdapter {

    public BookListAdapter(Context context, List<LHomeBook> books) {
        super(context, books);
    }
}
