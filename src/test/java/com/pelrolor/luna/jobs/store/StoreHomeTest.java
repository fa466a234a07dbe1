/*
 * Checks the store home in MainActivity's tab 1. It covers the tabs from the server, each tab's
 * module feed with a footer that loads the next page, pull to refresh, a limit of three pages, and
 * the retry after a failed header load. openStore builds MainActivity and finds DStoreFragment.
 * page, feed and types read one tab's LStoreItemFragment and its adapter's view types.
 */
package com.pelrolor.luna.jobs.store;

import static com.pelrolor.luna.jobs.store.StoreTesting.clickAt;
import static com.pelrolor.luna.jobs.store.StoreTesting.find;
import static com.pelrolor.luna.jobs.store.StoreTesting.settle;
import static com.pelrolor.luna.jobs.store.StoreTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.pelrolor.luna.R;
import com.pelrolor.luna.testing.BackendRule;
import com.pelrolor.luna.ui.activity.MainActivity;
import com.pelrolor.luna.ui.discover.DStoreFragment;
import com.pelrolor.luna.ui.discover.LStoreItemFragment;
import com.pelrolor.luna.ui.adapter.LQuickLayoutAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import luna.stubserver.StubServer;

/** The store home in MainActivity's tab 1, its tabs and their feeds. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StoreHomeTest {
    @Rule public BackendRule backend = new BackendRule();

    private MainActivity main;
    private DStoreFragment store;

    /**
     * MainActivity opens on page 1 of its ViewPager, the store.
     */
    private void openStore() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
        store = find(main.getSupportFragmentManager(), DStoreFragment.class);
    }

    private TabLayout tabs() {
        return store.getView().findViewById(R.id.tab_home_discover);
    }

    /**
     * Returns the tab's LStoreItemFragment, or null before it exists, which is why the waits also
     * check for null.
     */
    private LStoreItemFragment page(int index) {
        return StoreTesting.storePage(store, index);
    }

    private static RecyclerView feed(LStoreItemFragment page) {
        return page.getView().findViewById(R.id.rv_dstore_search);
    }

    /**
     * Lists each module's view type in adapter order. These integers are what the assertions
     * compare.
     */
    private static List<Integer> types(LStoreItemFragment page) {
        LQuickLayoutAdapter adapter = (LQuickLayoutAdapter) feed(page).getAdapter();
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) out.add(adapter.getItem(i).getViewType());
        return out;
    }

    @Test
    public void tabsFromTheServerEachShowTheirFeedWhichPagesAndRefreshes() {
        openStore();
        // The default backend has three tabs, and the first one starts selected.
        waitFor(() -> tabs().getTabCount() == 3);
        assertEquals("Destacados", tabs().getTabAt(0).getText());
        assertEquals("Romance", tabs().getTabAt(1).getText());
        assertEquals(0, tabs().getSelectedTabPosition());

        // first page of the selected tab: banner, 2x2 grid, list, image (4 modules a page)
        waitFor(() -> page(0) != null && types(page(0)).size() == 4);
        assertEquals(List.of(1, 5, 3, 10), types(page(0)));
        // its footer loads the next page, the last one
        RecyclerView rv = feed(page(0));
        // The RecyclerView shows 5 rows: the 4 modules plus the footer.
        assertEquals(5, rv.getAdapter().getItemCount());
        settle(); // lets a first-page answer still on its way land before the footer is tapped
        // Clicks row 4, the footer, which asks for page 2.
        clickAt(rv, 4);
        waitFor(() -> types(page(0)).size() == 5);
        assertEquals(6, (int) types(page(0)).get(4));
        // Page 2 adds the fifth module (type 6) and is the last page. The footer is gone, so the
        // row count stays 5: 5 modules and no footer.
        assertEquals(5, rv.getAdapter().getItemCount());

        // pull to refresh starts again from page 1
        SwipeRefreshLayout swipe = page(0).getView().findViewById(R.id.swipe_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) page(0)).onRefresh();
        // The refresh goes back to page 1, so the feed shows 4 modules again.
        waitFor(() -> types(page(0)).size() == 4);
        // The spinner must stop once the refresh answer lands.
        assertTrue(!swipe.isRefreshing());

        // another tab shows its own modules
        tabs().getTabAt(1).select();
        // Selecting tab 1 moves the inner ViewPager. That tab has a single module of type 5.
        assertEquals(1, ((ViewPager) store.getView().findViewById(R.id.vp_home_discover)).getCurrentItem());
        waitFor(() -> page(1) != null && types(page(1)).size() == 1);
        assertEquals(List.of(5), types(page(1)));
    }

    @Test
    public void aFailedHeaderShowsTheErrorPageWhoseRetryLoadsTheStore() throws Exception {
        // The port is kept so the retry can reach a server started again at the same address.
        int port = backend.server().port();
        backend.server().stop();
        openStore();
        ViewGroup root = (ViewGroup) store.getView();
        // Child 2 of the fragment root is taken as the error page, following the layout's child
        // order.
        View error = root.getChildAt(2);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.vp_home_discover).getVisibility());
        // The failed header loads no tabs and keeps the pager hidden.
        assertEquals(0, tabs().getTabCount());

        StubServer again = StubServer.start(port);
        try {
            error.performClick();
            // Clicking the error page loads the header again, and all three tabs arrive.
            waitFor(() -> tabs().getTabCount() == 3);
            assertEquals(View.GONE, error.getVisibility());
            assertEquals(View.VISIBLE, root.findViewById(R.id.vp_home_discover).getVisibility());
        } finally {
            again.stop();
        }
    }

    @Test
    public void theFeedStopsAfterThreePagesEvenWhenTheServerHasMoreAndPagesAgainAfterARefresh() throws Exception {
        // Tab 0's 5 modules are copied three more times, so the tab has 20 modules, which is 5
        // pages of 4.
        StubServer many = StoreTesting.serverWithSeed(seed -> {
            JsonArray modules = seed.getAsJsonArray("homeTabs").get(0).getAsJsonObject().getAsJsonArray("modules");
            JsonArray copy = modules.deepCopy();
            for (int i = 0; i < 3; i++) modules.addAll(copy.deepCopy());
        });
        try {
            openStore();
            waitFor(() -> page(0) != null && types(page(0)).size() == 4);
            RecyclerView rv = feed(page(0));
            clickAt(rv, 4);
            // Each footer click adds 4 modules: 4 becomes 8, then 12.
            waitFor(() -> types(page(0)).size() == 8);
            clickAt(rv, 8);
            waitFor(() -> types(page(0)).size() == 12);
            StoreTesting.settle();
            // page 4 of 5 is never asked for: the footer is gone
            assertEquals(12, rv.getAdapter().getItemCount());

            // after a pull to refresh, page 1 is shown again and its footer loads page 2
            ((SwipeRefreshLayout.OnRefreshListener) page(0)).onRefresh();
            waitFor(() -> types(page(0)).size() == 4);
            // The refresh resets the page count: 4 modules plus a footer again.
            assertEquals(5, rv.getAdapter().getItemCount());
            StoreTesting.settle();
            clickAt(rv, 4);
            waitFor(() -> types(page(0)).size() == 8);
            // The footer loads page 2 again after the refresh.
            assertEquals(8, types(page(0)).size());
        } finally {
            many.stop();
        }
    }
}
