/*
 * Exercises the shelf tab of MainActivity, the shelf edit screen and the reading-history screen.
 * The checks cover how books kept locally in BookCollectionStore and BookshelfStore combine with
 * the server's shelf and read logs. localBook builds bare entries. openEditWith seeds the local
 * shelf before LShelfEditActivity is built, because the screen reads the store when it is created.
 * Results are checked twice: on screen, through count, clickItem and the adapters, and in the
 * stores or on the server, through api with call or reply.
 */
package com.pelrolor.luna.jobs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.bookshelf.LReco;
import com.pelrolor.luna.data.bookshelf.LShelfData;
import com.pelrolor.luna.ui.activity.MainActivity;
import com.pelrolor.luna.ui.activity.ReadActivity;
import com.pelrolor.luna.ui.labrary.LShelfFragment;

import org.junit.Test;
import com.pelrolor.luna.data.bookshelf.LReadHistory;
import com.pelrolor.luna.ui.activity.LHistoryActivity;
import com.pelrolor.luna.ui.adapter.LHistoryAdapter;
import app.bookshelf.BookStorage;
import app.bookshelf.BookshelfStore;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import android.content.DialogInterface;
import com.pelrolor.luna.ui.activity.LShelfEditActivity;
import com.pelrolor.luna.ui.adapter.LShelfEditAdapter;
import static org.junit.Assert.assertNull;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.bookshelf.BookCollectionStore;

/** The shelf tab, removing books, reading history. */
@RunWith(RobolectricTestRunner.class)
public class ShelfJobsTest extends JobsTestBase {

    /**
     * Only _id and title are set; other fields keep their defaults unless a test sets them, as the
     * history test does with updated.
     */
    private static LReco.RemBooks localBook(String id, String title) {
        LReco.RemBooks b = new LReco.RemBooks();
        b._id = id;
        b.title = title;
        return b;
    }

    @Test
    public void signedInShelfMergesTheServerShelfAndUploadsLocalBooks() {
        // Added before signing in, so book 1001 exists only locally when the shelf loads.
        BookCollectionStore.getInstance().addBook(localBook("1001", "local"));
        backend.signIn("seed-reader");
        MainActivity main = main();
        LShelfFragment shelf = tab(main, 0, LShelfFragment.class);
        View root = shelf.getView();
        RecyclerView grid = root.findViewById(R.id.rv_book_shelf);
        RecyclerView row = root.findViewById(R.id.rv_recommend);
        // The wait is on the recommendation row, not the grid; settle then lets the remaining
        // shelf merge and upload run before the grid and the server shelf are checked.
        waitFor(() -> count(row) > 0);
        settle();
        // the server's shelf replaced the local list; the book that was only local was sent to the server
        assertEquals(1, count(grid));
        assertEquals("1002", BookCollectionStore.getInstance().getBooks().get(0)._id);
        List<String> onServer = new ArrayList<>();
        for (LShelfData d : call(api().getShelf()).getShelfList()) onServer.add(d.getBookIDStrinng());
        assertTrue(onServer.toString(), onServer.contains("1001") && onServer.contains("1002"));

        // Opening the first grid item must start ReadActivity with server book 1002 as the
        // BookBean extra.
        clickItem(grid, 0);
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1002", ((LReco.RemBooks) read.getSerializableExtra("BookBean"))._id);
    }

    @Test
    public void signedOutShelfShowsTheLocalBooksAndAnEmptyShelfLeadsToTheStore() {
        // Signed out with an empty local shelf, the empty view shows, and its button moves the
        // main pager to page 1.
        MainActivity main = main();
        LShelfFragment shelf = tab(main, 0, LShelfFragment.class);
        View root = shelf.getView();
        waitFor(() -> count(root.findViewById(R.id.rv_recommend)) > 0);
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_empty_view).getVisibility());
        root.findViewById(R.id.btn_go_to_add).performClick();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());

        // a book added while signed out shows once the shelf redraws
        BookCollectionStore.getInstance().addBook(localBook("1003", "b1003"));
        // Posting this event makes the shelf reload; the book added just above appears only after
        // it.
        com.jeremyliao.liveeventbus.LiveEventBus.get("EVENT_REFRESH_COLLECTION").post("");
        RecyclerView grid = root.findViewById(R.id.rv_book_shelf);
        waitFor(() -> count(grid) == 1);
        assertEquals(View.GONE, root.findViewById(R.id.rl_empty_view).getVisibility());
    }

    private static LShelfEditActivity openEditWith(String... ids) {
        // Each id becomes a local book titled "b" plus the id before the edit screen is built, so
        // the screen lists exactly these.
        for (String id : ids) BookCollectionStore.getInstance().addBook(localBook(id, "b" + id));
        return Robolectric.buildActivity(LShelfEditActivity.class).setup().get();
    }

    private static List<String> localIds() {
        List<String> ids = new ArrayList<>();
        for (LReco.RemBooks b : BookCollectionStore.getInstance().getBooks()) ids.add(b._id);
        return ids;
    }

    @Test
    public void selectedBooksAreRemovedFromTheServerAndTheLocalShelf() {
        backend.signIn("seed-reader");
        LShelfEditActivity edit = openEditWith("1001", "1002");
        RecyclerView list = recycler(edit.findViewById(R.id.recyclerView));
        assertEquals(2, count(list));
        // The adapter's order is not assumed: the row picked is 0 if item 0 is 1002, otherwise 1.
        int row = ((LShelfEditAdapter) list.getAdapter()).getAllData().get(0)._id.equals("1002") ? 0 : 1;
        clickItem(list, row);
        tap(edit.findViewById(R.id.l_ll_shelf_delete));
        // Books are deleted only after the positive button of the confirmation dialog.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> count(list) == 1);
        settle();
        assertTrue(toasted(edit.getString(R.string.delete_succ)));
        assertEquals(List.of("1001"), localIds());
        // The server shelf ends empty: 1002 was removed there, and 1001 had only been added to the
        // local store.
        assertTrue(call(api().getShelf()).getShelfList().isEmpty());
    }

    @Test
    public void deleteNeedsASelectionAndSignedOutRemovesOnlyLocally() {
        LShelfEditActivity edit = openEditWith("1001", "1002");
        RecyclerView list = recycler(edit.findViewById(R.id.recyclerView));
        // With nothing selected, delete only shows the delete_tip toast and opens no dialog.
        tap(edit.findViewById(R.id.l_ll_shelf_delete));
        assertTrue(toasted(edit.getString(R.string.delete_tip)));
        assertNull(ShadowDialog.getLatestDialog());

        // Both rows are selected and confirmed while signed out, which empties the local store;
        // the delete bar then hides because no books are left.
        clickItem(list, 0);
        clickItem(list, 1);
        tap(edit.findViewById(R.id.l_ll_shelf_delete));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> count(list) == 0);
        assertTrue(BookCollectionStore.getInstance().getBooks().isEmpty());
        assertEquals(View.GONE, edit.findViewById(R.id.l_ll_shelf_delete).getVisibility());
    }

    private static List<Long> historyIds(RecyclerView list) {
        List<Long> ids = new ArrayList<>();
        for (LReadHistory h : ((LHistoryAdapter) list.getAdapter()).getAllData()) ids.add(h.getBookId());
        return ids;
    }

    @Test
    public void historyMergesTheServerPagesWithBooksReadHere() {
        // Server log times are in seconds; updated uses the same clock times 1000, so the local
        // book counts as read 200 seconds ago.
        long now = System.currentTimeMillis() / 1000;
        LReco.RemBooks readHere = localBook("1004", "b1004");
        readHere.updated = "" + (now - 200) * 1000;
        // read here before signing in
        assertTrue(BookshelfStore.getInstance().addBook(readHere));
        backend.signIn("seed-reader");
        // Two server logs: chapter 100101 with page 2 at now-300 and chapter 100301 at now-100,
        // which the list shows as books 1001 and 1003.
        assertEquals(0, reply(api().postReadLogs("{\"logs\":[{\"chapterId\":100101,\"page\":2,\"createTs\":" + (now - 300)
                + "},{\"chapterId\":100301,\"page\":0,\"createTs\":" + (now - 100) + "}]}")).getCode());

        LHistoryActivity history = Robolectric.buildActivity(LHistoryActivity.class).setup().get();
        RecyclerView list = recycler(history.findViewById(R.id.view_pager));
        waitFor(() -> historyIds(list).size() == 3);
        // newest first; the books read on the server got local reading records
        assertEquals(List.of(1003L, 1004L, 1001L), historyIds(list));
        // The page 2 from the 1001 log is carried into that book's local reading record.
        assertEquals(2, BookStorage.getInstance().readRecord("1001").getPagePos());

        clickItem(list, 0);
        Intent read = shadowOf(history).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1003", ((LReco.RemBooks) read.getSerializableExtra("BookBean"))._id);
    }

    @Test
    public void signedOutHistoryListsOnlyBooksReadHere() {
        BookshelfStore.getInstance().addBook(localBook("1004", "b1004"));
        LHistoryActivity history = Robolectric.buildActivity(LHistoryActivity.class).setup().get();
        RecyclerView list = recycler(history.findViewById(R.id.view_pager));
        waitFor(() -> count(list) > 0);
        // Signed out, the list holds only the book added to BookshelfStore.
        assertEquals(List.of(1004L), historyIds(list));
    }
}
