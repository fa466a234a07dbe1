/*
 * Checks SearchBookActivity: hot words (including those cached from an earlier answer), the search
 * history kept by SearchHistoryCache, paged results, empty and failed searches, and returning to
 * the hints. open() builds the activity and waits for its toolbar search item. searchView() uses
 * that item to submit queries, and results() and the text helpers read what is shown. Tests that
 * need other data start their own StubServer, which the after-step stops.
 */
package com.pelrolor.luna.jobs.store;

import static com.pelrolor.luna.jobs.store.StoreTesting.innerList;
import static com.pelrolor.luna.jobs.store.StoreTesting.layout;
import static com.pelrolor.luna.jobs.store.StoreTesting.settle;
import static com.pelrolor.luna.jobs.store.StoreTesting.texts;
import static com.pelrolor.luna.jobs.store.StoreTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrolor.luna.R;
import com.pelrolor.luna.testing.BackendRule;
import com.pelrolor.luna.ui.activity.LBookDetailActivity;
import com.pelrolor.luna.ui.activity.SearchBookActivity;
import com.pelrolor.luna.ui.adapter.LSearchAdapter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import app.bookshelf.SearchHistoryCache;
import app.modules.HttpModule;
import luna.stubserver.StubServer;

/** Search (SearchBookActivity): hot words, history, results by page, empty results, back to the hints. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SearchJobTest {
    @Rule public BackendRule backend = new BackendRule();
    /**
     * Only the paging test sets this. It is null elsewhere, so stopServer checks before stopping.
     */
    private StubServer server;
    private SearchBookActivity search;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    private void open() {
        search = Robolectric.buildActivity(SearchBookActivity.class).setup().get();
        // searchView() dereferences the toolbar's search item, so this waits until the menu holds
        // it.
        waitFor(() -> ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search) != null);
    }

    private SearchView searchView() {
        return (SearchView) ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
    }

    private RecyclerView results() {
        // The results view wraps a RecyclerView, and innerList returns that inner list.
        return innerList(search.findViewById(R.id.recyclerView));
    }

    private LSearchAdapter resultAdapter() {
        return (LSearchAdapter) results().getAdapter();
    }

    private List<String> titles() {
        List<String> out = new ArrayList<>();
        // Reads titles straight from the adapter, so results count whether or not they are laid
        // out.
        for (int i = 0; i < resultAdapter().getCount(); i++) out.add(resultAdapter().getItem(i).getTitle());
        return out;
    }

    private List<String> hotWords() {
        // Collects the tv_tag texts inside the tag group, in view order.
        return texts(search.findViewById(R.id.mTagGroup), R.id.tv_tag);
    }

    private List<String> history() {
        return texts(search.findViewById(R.id.lvSearchHistory), R.id.tv_title);
    }

    @Test
    public void hotWordsShowFromTheCacheWhileTheServerIsStillAnswering() throws Exception {
        open();
        // With the normal backend, three hot words arrive. Their answer is also the one the next
        // step expects to find cached.
        waitFor(() -> hotWords().size() == 3);
        assertEquals(List.of("contrato", "torre", "isla"), hotWords());
        search.finish();

        // a server that takes the request and never answers: the words kept from the last answer show
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // The socket accepts connections (backlog 50) but never reads or replies, so the
            // hot-word request hangs. The words shown can then only come from the cache.
            // try-with-resources closes the socket afterwards.
            HttpModule.setBaseUrl("http://127.0.0.1:" + silent.getLocalPort() + "/");
            open();
            waitFor(() -> hotWords().size() == 3);
            assertEquals(List.of("contrato", "torre", "isla"), hotWords());
        }
    }

    @Test
    public void aQueryShowsItsResultsIsRememberedAndOpensABook() {
        List<String> earlier = new ArrayList<>();
        // Stores 20 queries, newest first: q20 at index 0 down to q1 at index 19.
        for (int i = 20; i >= 1; i--) earlier.add("q" + i);
        SearchHistoryCache.getInstance().saveHistory(earlier);
        open();
        // With a stored history, the history block is visible when the screen opens.
        assertEquals(View.VISIBLE, search.findViewById(R.id.rlHistory).getVisibility());

        // true submits the query, as pressing search would.
        searchView().setQuery("torre", true);
        waitFor(() -> resultAdapter().getCount() == 1);
        assertEquals(List.of("La torre de sal"), titles());
        assertEquals(View.VISIBLE, search.findViewById(R.id.recyclerView).getVisibility());
        // When results show, the hints scroll view is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.scrollView).getVisibility());
        // the newest query first, the oldest dropped past the 20 kept
        List<String> kept = SearchHistoryCache.getInstance().getHistory();
        assertEquals(20, kept.size());
        assertEquals("torre", kept.get(0));
        // Worked example: "torre" goes in at index 0 and shifts q20 to q2 down by one. q1 falls
        // past the limit of 20, so the last entry is q2.
        assertEquals("q2", kept.get(19));
        assertEquals("torre", history().get(0));

        // Lays out the list so row 0 has a view holder to click.
        layout(results());
        results().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(LBookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("bookId"));

        // clearing the query goes back to the hints; the clear button empties the history
        searchView().setQuery("", false);
        // An empty query without submitting brings back the hints and hides the results.
        assertEquals(View.VISIBLE, search.findViewById(R.id.scrollView).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.recyclerView).getVisibility());
        search.findViewById(R.id.tvClear).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.rlHistory).getVisibility());
        assertTrue(history().isEmpty());
        // After the clear button, the cache returns null rather than an empty list.
        assertNull(SearchHistoryCache.getInstance().getHistory());
    }

    @Test
    public void manyResultsComeByPagesUntilAShortPage() throws Exception {
        // Adds 17 copies of the first seed book, "Saga 1" to "Saga 17" with ids 3001 to 3017 and
        // no chapters. A "Saga" search therefore has 17 hits.
        server = StoreTesting.serverWithSeed(seed -> {
            JsonArray books = seed.getAsJsonArray("books");
            JsonObject first = books.get(0).getAsJsonObject();
            for (int i = 1; i <= 17; i++) {
                JsonObject copy = first.deepCopy();
                copy.addProperty("id", 3000 + i);
                copy.addProperty("title", "Saga " + i);
                copy.add("chapters", new JsonArray());
                books.add(copy);
            }
        });
        open();
        searchView().setQuery("Saga", true);
        // The first page holds 15 results.
        waitFor(() -> resultAdapter().getCount() == 15);
        // the "more" footer, once shown, asks for page 2
        layout(results());
        // Laying out the list shows the footer, which asks for page 2 with the 2 results left.
        waitFor(() -> resultAdapter().getCount() == 17);
        layout(results());
        settle();
        // Page 2 had 2 results, fewer than 15, so it ends paging. After another layout and settle,
        // the count stays at 17.
        assertEquals(17, resultAdapter().getCount());
    }

    @Test
    public void aQueryWithNoBooksSaysSoAndAFailedSearchShowsTheError() throws Exception {
        open();
        searchView().setQuery("zzzz", true);
        // A query with no hits shows the search_empty toast and leaves the adapter empty.
        waitFor(() -> search.getString(R.string.search_empty).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, resultAdapter().getCount());

        backend.server().stop();
        searchView().setQuery("torre", true);
        // With the backend stopped, the search fails. The list's parent is hidden, which is taken
        // as the error state.
        waitFor(() -> results().getParent() instanceof View && ((View) results().getParent()).getVisibility() == View.GONE);
        assertEquals(0, resultAdapter().getCount());
    }
}
