/*
 * Drives the store feed of the main screen under Robolectric against a stub server started on an
 * edited seed. Each test clicks banner pages, module cards or navigation entries and checks which
 * activity the click starts. openFeed must run first in every test. It starts the server, builds
 * MainActivity, waits for tab 0's feed to reach five rows, and clears the activities started
 * during setup, so next() returns only what a click started. bannerItem pages the banner so the
 * wanted page is bound before it is clicked, and the server is stopped after each test.
 */
package com.pelrolor.luna.jobs.store;

import static com.pelrolor.luna.jobs.store.StoreTesting.find;
import static com.pelrolor.luna.jobs.store.StoreTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrolor.luna.R;
import com.pelrolor.luna.testing.BackendRule;
import com.pelrolor.luna.ui.activity.JsBridgeActivity;
import com.pelrolor.luna.ui.activity.LBookDetailActivity;
import com.pelrolor.luna.ui.activity.LBookListActivity;
import com.pelrolor.luna.ui.activity.MainActivity;
import com.pelrolor.luna.ui.discover.DStoreFragment;
import com.to.aboomy.pager2banner.Banner;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import luna.stubserver.StubServer;

/** Banner and module items of the store feed open their targets. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StoreTargetsTest {
    @Rule public BackendRule backend = new BackendRule();
    /**
     * Set by openFeed; it stays null when a test fails before that, which stopServer allows for.
     */
    private StubServer server;
    /**
     * Kept by openFeed so a test can switch the store's tabs after openFeed returns.
     */
    private DStoreFragment store;
    /**
     * Shadow of the main activity, from which the intents started by clicks are read.
     */
    private ShadowActivity shadow;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** The first tab's feed, from a seed whose banner also has web pages and an unknown jump. */
    private RecyclerView openFeed() throws Exception {
        // The first module of the first tab is the banner. Three entries are appended after the
        // seed's two items, so they land at positions 2, 3 and 4: a web page with a title, a web
        // link marked ext, and a jump kind no handler knows.
        server = StoreTesting.serverWithSeed(seed -> {
            JsonArray banner = seed.getAsJsonArray("homeTabs").get(0).getAsJsonObject().getAsJsonArray("modules")
                    .get(0).getAsJsonObject().getAsJsonArray("items");
            banner.add(JsonParser.parseString("{\"jump\":\"web\",\"url\":\"https://promo.example/buy\",\"title\":\"Oferta\",\"cover\":\"c\"}"));
            banner.add(JsonParser.parseString("{\"jump\":\"web\",\"ext\":\"1\",\"url\":\"https://example.org/x\",\"cover\":\"c\"}"));
            banner.add(JsonParser.parseString("{\"jump\":\"lottery\",\"cover\":\"c\"}"));
            // Tab 1 gets a nav module with an empty title and two entries without jumps. The third
            // test expects that tab's feed to reach two rows, with this grid second.
            seed.getAsJsonArray("homeTabs").get(1).getAsJsonObject().getAsJsonArray("modules").add(JsonParser.parseString(
                    "{\"type\":2,\"layout\":\"nav\",\"title\":\"\",\"items\":[{\"title\":\"Novedades\",\"icon\":\"i\"},"
                            + "{\"title\":\"Gratis\",\"icon\":\"i\"}]}"));
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(main);
        DStoreFragment store = find(main.getSupportFragmentManager(), DStoreFragment.class);
        // Waiting for tab 0's feed to reach five rows keeps the clicks from landing on a list that
        // has not loaded yet.
        waitFor(() -> StoreTesting.feedRows(store, 0) == 5);
        // The field is set only after the wait; the lambda uses the local, which is effectively
        // final.
        this.store = store;
        RecyclerView rv = StoreTesting.storePage(store, 0).getView().findViewById(R.id.rv_dstore_search);
        // Layout creates the view holders that findViewHolderForAdapterPosition looks up.
        StoreTesting.layout(rv);
        // Discards the activities started while MainActivity was set up.
        shadow.clearNextStartedActivities();
        return rv;
    }

    private Intent next() {
        // Pops the oldest started intent, or returns null when the click started nothing.
        return shadow.getNextStartedActivity();
    }

    private View bannerItem(RecyclerView feed, int position) {
        // The banner is row 0 of the feed.
        Banner banner = feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.banner);
        // The banner's first child is its ViewPager2, and that pager's first child is the
        // RecyclerView holding the pages.
        RecyclerView pages = (RecyclerView) ((ViewPager2) banner.getChildAt(0)).getChildAt(0);
        // This first layout creates the pages so that setCurrentItem can move to the wanted one.
        StoreTesting.layout(pages);
        ((ViewPager2) banner.getChildAt(0)).setCurrentItem(position, false);
        // The second layout binds the page just made current; without it the holder below may be
        // missing.
        StoreTesting.layout(pages);
        return pages.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void bannerItemsOpenBookDetailListOrWebPageAndAnUnknownJumpNothing() throws Exception {
        RecyclerView feed = openFeed();
        // Position 0 comes from the seed and opens book 1001 in the detail screen.
        bannerItem(feed, 0).performClick();
        Intent detail = next();
        assertEquals(LBookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("bookId"));

        // Position 1, also from the seed, opens a curated list carrying its code and title.
        bannerItem(feed, 1).performClick();
        Intent list = next();
        assertEquals(LBookListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("summer", list.getStringExtra("code"));
        assertEquals("Lecturas de verano", list.getStringExtra("title"));

        // The first appended entry is a web jump, which opens the bridge screen with its url and
        // title.
        bannerItem(feed, 2).performClick();
        Intent web = next();
        assertEquals(JsBridgeActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://promo.example/buy", web.getStringExtra("url"));
        assertEquals("Oferta", web.getStringExtra("title"));

        // With ext set, the same jump leaves the app as an ACTION_VIEW intent whose data is the
        // url.
        bannerItem(feed, 3).performClick();
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/x", browser.getDataString());

        // The unknown jump starts nothing, so no intent is queued.
        bannerItem(feed, 4).performClick();
        assertNull(next());
    }

    @Test
    public void moduleCardsMoreLinksAndImagesOpenDetailOrTheCuratedList() throws Exception {
        RecyclerView feed = openFeed();
        // 2x2 grid "Populares": a card opens its book, "more" the module's list
        View grid = feed.findViewHolderForAdapterPosition(1).itemView;
        // Laying out the grid creates its card children, so child 0 is the first card.
        GridView cards = grid.findViewById(R.id.gridview);
        StoreTesting.layout(cards);
        cards.getChildAt(0).performClick();
        Intent detail = next();
        assertEquals(LBookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("bookId"));

        // The more link opens the module's list under the module's title.
        grid.findViewById(R.id.more).performClick();
        Intent more = next();
        assertEquals(LBookListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("popular", more.getStringExtra("code"));
        assertEquals("Populares", more.getStringExtra("title"));

        // the single image with a normal_list jump
        feed.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Row 3 is the image module; its row view takes the click itself.
        Intent image = next();
        assertEquals(LBookListActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("popular", image.getStringExtra("code"));
    }

    @Test
    public void aNavigationGridShowsItsEntriesWhichOpenNothing() throws Exception {
        // Only the store field is used here; the returned tab 0 feed is not needed.
        openFeed();
        ((TabLayout) store.getView().findViewById(R.id.tab_home_discover)).getTabAt(1).select();
        // Tab 1's page is created on selection. Wait until its feed holds the seeded module plus
        // the appended nav module.
        waitFor(() -> StoreTesting.feedRows(store, 1) == 2);
        RecyclerView feed = StoreTesting.storePage(store, 1).getView().findViewById(R.id.rv_dstore_search);
        StoreTesting.layout(feed);
        // The nav grid is row 1 of tab 1's feed.
        GridView nav = feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gridview);
        StoreTesting.layout(nav);
        assertEquals(2, nav.getNumColumns());
        assertEquals("Novedades", ((TextView) nav.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Gratis", ((TextView) nav.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // The entries carry no jump, so clicking an entry's container starts nothing.
        nav.getChildAt(0).findViewById(R.id.ll_container).performClick();
        assertNull(next());
    }
}
