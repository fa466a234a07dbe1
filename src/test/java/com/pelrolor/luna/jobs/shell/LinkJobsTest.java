/*
 * Starts MainActivity as a fresh app launch and checks what follows from an App Link, from a link
 * on the clipboard, and from the hot-book preload. Before each test the event bus is renewed and
 * MainActivity's static webLaunched flag is cleared by reflection. serverState gives the list of
 * link reports the server received: it is taken before launch and read afterwards. Results are
 * checked in three places: the DBookLinkDialog fragment, the shelf in BookCollectionStore, and
 * keys in PrefsStore.
 */
package com.pelrolor.luna.jobs.shell;

import static com.pelrolor.luna.jobs.shell.ShellTesting.serverState;
import static com.pelrolor.luna.jobs.shell.ShellTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.bookshelf.LReco;
import com.pelrolor.luna.testing.BackendRule;
import com.pelrolor.luna.ui.activity.MainActivity;
import com.pelrolor.luna.ui.activity.ReadActivity;
import com.pelrolor.luna.ui.discover.DBookLinkDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.bookshelf.BookCollectionStore;
import app.core.LunaConfigKeys;
import app.util2.PrefsStore;

/** A book promoted by an App Link or a web page's clipboard link, hot books preloaded for search. */
@RunWith(RobolectricTestRunner.class)
public class LinkJobsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void newProcess() throws Exception {
        ShellTesting.freshEventBus();
        // the clipboard is checked once per process; each test is a new start of the app
        Field once = MainActivity.class.getDeclaredField("webLaunched");
        once.setAccessible(true);
        // The field is static, so the object passed to setBoolean is null.
        once.setBoolean(null, false);
    }

    private static MainActivity main(String targetUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The link travels as a Uri extra under "target_url". With null, the launch has no link at
        // all.
        if (targetUrl != null) intent.putExtra("target_url", Uri.parse(targetUrl));
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static DialogFragment linkDialog(MainActivity main) {
        // The fragment is looked up by its class name used as the tag. It counts only once its
        // dialog exists and is showing, so waitFor polls until the dialog is visible.
        DialogFragment f = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(DBookLinkDialog.class.getName());
        return f != null && f.getDialog() != null && f.getDialog().isShowing() ? f : null;
    }

    private static boolean onShelf(String bookId) {
        List<LReco.RemBooks> books = BookCollectionStore.getInstance().getBooks();
        // A null shelf counts as the book not being there.
        return books != null && books.stream().anyMatch(b -> bookId.equals(b._id));
    }

    @Test
    public void appLinkBookIsLinkedShelvedAndOffered() throws Exception {
        List<Map<String, Object>> links = serverState(backend.server(), "links");
        MainActivity main = main("https://applinks.example/open?bookid=1003&type=book");
        waitFor(() -> linkDialog(main) != null);

        DialogFragment dialog = linkDialog(main);
        assertEquals("Crimen en la calle Luna", ((TextView) dialog.getDialog().findViewById(R.id.tv_link_book_name)).getText().toString());
        // The server records the book id as a Long.
        assertEquals(1003L, links.get(0).get("bookId"));
        assertTrue(onShelf("1003"));
        assertEquals("1003", PrefsStore.getInstance().getString("APPLINK_BOOKID"));
        assertEquals("Crimen en la calle Luna", PrefsStore.getInstance().getString("APPLINK_SEARCH_HINT"));
        assertTrue(PrefsStore.getInstance().getString("APPLINK_JSON").contains("1003"));

        dialog.getDialog().findViewById(R.id.tv_go_read).performClick();
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The book travels to the reader as the serializable "BookBean".
        assertEquals("1003", ((LReco.RemBooks) read.getSerializableExtra("BookBean"))._id);
    }

    @Test
    public void linkWithoutBookIdOpensNothing() throws Exception {
        List<Map<String, Object>> links = serverState(backend.server(), "links");
        List<LReco.RemBooks> shelf = BookCollectionStore.getInstance().getBooks();
        // A link with no bookid. Its raw form is still stored in APPLINK_JSON, which is why "ad"
        // is found there.
        MainActivity main = main("https://applinks.example/open?type=book&from=ad");
        assertTrue(PrefsStore.getInstance().getString("APPLINK_JSON").contains("ad"));
        // request_update_time1 being set is taken as the point where startup has run its requests.
        // The 600 ms of looper time after it leaves room for a late dialog to appear.
        waitFor(() -> PrefsStore.getInstance().getLong("request_update_time1", 0) > 0);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertNull(PrefsStore.getInstance().getString("APPLINK_BOOKID"));
        assertTrue(links.isEmpty());
        assertNull(linkDialog(main));
        // The shelf list must equal the one read before launch.
        assertEquals(shelf, BookCollectionStore.getInstance().getBooks());
    }

    @Test
    public void clipboardLinkFromTheWebOpensTheBookOnce() throws Exception {
        // a config fetched on an earlier run, with the web-to-app links on
        PrefsStore.getInstance().putBoolean(LunaConfigKeys.firstFetchKey, false);
        // A last fetch time of now, alongside the first-fetch flag set to false, marks the config
        // as already fetched.
        PrefsStore.getInstance().putLong(LunaConfigKeys.lastFetchTimeKey, System.currentTimeMillis());
        PrefsStore.getInstance().putString(LunaConfigKeys.adsConfigPrefsName, "{\"subVersions\":99}");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds book 1002 and the trace id web-7, which the server and PrefsStore
        // must both receive.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "luna://book?bookid=1002&type=book&traceid=web-7"));
        List<Map<String, Object>> links = serverState(backend.server(), "links");

        MainActivity main = main(null);
        waitFor(() -> linkDialog(main) != null);
        assertEquals("La torre de sal", ((TextView) linkDialog(main).getDialog().findViewById(R.id.tv_link_book_name)).getText().toString());
        assertEquals("web-7", links.get(0).get("traceId"));
        assertEquals("web-7", PrefsStore.getInstance().getString("WEB2NATIVE_TRACEID"));
        assertTrue(onShelf("1002"));
        // The clipboard is either cleared or emptied after use, so the same link cannot open the
        // book a second time.
        assertFalse(clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText().length() > 0);
    }

    @Test
    public void hotBooksArePreloadedForSearch() throws Exception {
        // The hot books are cleared first, so the wait below sees only the list this launch loads.
        BookCollectionStore.getInstance().clearHotBooks();
        main(null);
        waitFor(() -> BookCollectionStore.getInstance().getHotBooks() != null && !BookCollectionStore.getInstance().getHotBooks().isEmpty());
        // The order is checked as well: 1002, 1004, 1001.
        assertEquals(List.of(1002L, 1004L, 1001L),
                BookCollectionStore.getInstance().getHotBooks().stream().map(b -> b.getBookId()).collect(Collectors.toList()));
    }
}
