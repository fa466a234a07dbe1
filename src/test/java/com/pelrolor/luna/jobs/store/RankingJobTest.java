/*
 * Checks the rankings tab of MainActivity: its category tabs, the per-category book lists, the
 * all/VIP/free filter, opening a book, and the retry state after a failed load. openRanking
 * selects the ranking item in the bottom navigation and finds LRankListFragment. page and books
 * read one category's fragment and adapter. Every helper returns empty or null until the data
 * arrives, so the tests poll with waitFor.
 */
package com.pelrolor.luna.jobs.store;

import static com.pelrolor.luna.jobs.store.StoreTesting.find;
import static com.pelrolor.luna.jobs.store.StoreTesting.innerList;
import static com.pelrolor.luna.jobs.store.StoreTesting.layout;
import static com.pelrolor.luna.jobs.store.StoreTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelrolor.luna.R;
import com.pelrolor.luna.testing.BackendRule;
import com.pelrolor.luna.ui.activity.LBookDetailActivity;
import com.pelrolor.luna.ui.activity.MainActivity;
import com.pelrolor.luna.ui.ranking.LRankListFragment;
import com.pelrolor.luna.ui.ranking.PRankItemAdapter;
import com.pelrolor.luna.ui.ranking.PRankItemFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import luna.stubserver.StubServer;
import q.rorbin.verticaltablayout.VerticalTabLayout;

/** Rankings by category (MainActivity tab 2) with the all / VIP / free filter. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RankingJobTest {
    @Rule public BackendRule backend = new BackendRule();

    /**
     * Both fields are set by openRanking, and every helper reads them.
     */
    private MainActivity main;
    private LRankListFragment ranking;

    private void openRanking() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_ranking);
        // Selecting the ranking navigation item must move the main ViewPager to page 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
        ranking = find(main.getSupportFragmentManager(), LRankListFragment.class);
    }

    private VerticalTabLayout tabs() {
        return ranking.getView().findViewById(R.id.tab_layout);
    }

    /**
     * Category pages are child fragments created lazily. This looks for the one whose tabIndex
     * matches and whose view exists, and returns null otherwise.
     */
    private View page(int index) {
        for (Fragment f : ranking.getChildFragmentManager().getFragments()) {
            if (f instanceof PRankItemFragment && ((PRankItemFragment) f).tabIndex == index && f.getView() != null) return f.getView();
        }
        return null;
    }

    private List<String> books(int index) {
        View page = page(index);
        List<String> out = new ArrayList<>();
        // Returning an empty list instead of failing lets waitFor keep polling until the page is
        // created.
        if (page == null) return out;
        PRankItemAdapter adapter = (PRankItemAdapter) innerList(page.findViewById(R.id.recyclerView)).getAdapter();
        // Each adapter item is a map, and the title is read from its "bookName" key.
        for (int i = 0; i < adapter.getCount(); i++) out.add((String) adapter.getItem(i).get("bookName"));
        return out;
    }

    @Test
    public void rankingsByCategoryFilterToVipOrFreeBooksAndOpenOne() {
        openRanking();
        waitFor(() -> tabs().getTabCount() == 3);
        // Tab 0 of the default backend has 4 books, and the assertion below gives their order,
        // most read first.
        waitFor(() -> books(0).size() == 4);
        // most read first
        assertEquals(List.of("La torre de sal", "Amor en la isla", "El contrato del invierno", "Crimen en la calle Luna"), books(0));

        // The VIP filter keeps 3 of the 4. The free filter keeps the one left, and "all" brings
        // back all 4.
        page(0).findViewById(R.id.rb_vip).performClick();
        waitFor(() -> books(0).size() == 3);
        assertEquals(List.of("La torre de sal", "Amor en la isla", "El contrato del invierno"), books(0));
        page(0).findViewById(R.id.rb_free).performClick();
        waitFor(() -> books(0).size() == 1);
        assertEquals(List.of("Crimen en la calle Luna"), books(0));
        page(0).findViewById(R.id.rb_all).performClick();
        waitFor(() -> books(0).size() == 4);

        // The list must be laid out before it has view holders. Without layout,
        // findViewHolderForAdapterPosition returns null.
        RecyclerView list = innerList(page(0).findViewById(R.id.recyclerView));
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(LBookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The top row is "La torre de sal", and tapping it opens the detail screen for id 1002.
        assertEquals("1002", detail.getStringExtra("bookId"));

        // another category: best rated first
        tabs().getTabAt(2).performClick();
        // Tapping tab 2 must move the inner ViewPager to page 2. That category sorts best rated
        // first.
        assertEquals(2, ((ViewPager) ranking.getView().findViewById(R.id.view_pager)).getCurrentItem());
        waitFor(() -> books(2).size() == 2);
        assertEquals(List.of("Amor en la isla", "El contrato del invierno"), books(2));
    }

    @Test
    public void categoriesThatFailShowTheRetryStateWhichLoadsThemAgain() throws Exception {
        // The port is kept so that a server started again on it is reached at the same base URL.
        int port = backend.server().port();
        backend.server().stop();
        openRanking();
        // Child 2 of the fragment's root is taken as the error view. This depends on the layout's
        // child order.
        View error = ((ViewGroup) ranking.getView()).getChildAt(2);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ranking.getView().findViewById(R.id.view_pager).getVisibility());

        // The backend comes back on the old port. The retry click below must then load the tabs
        // and books.
        StubServer again = StubServer.start(port);
        try {
            error.performClick();
            waitFor(() -> tabs().getTabCount() == 3);
            assertEquals(View.VISIBLE, ranking.getView().findViewById(R.id.view_pager).getVisibility());
            waitFor(() -> books(0).size() == 4);
        } finally {
            // Stops the extra server even when an assertion fails, so the port is free again.
            again.stop();
        }
    }
}
