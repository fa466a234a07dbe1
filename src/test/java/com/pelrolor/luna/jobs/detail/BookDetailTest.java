/*
 * Checks the book detail page under Robolectric: the loaded fields and lists, navigation to the
 * author and to a similar book, the error state with retry, adding to the shelf signed in and
 * signed out, and the complaint e-mail. openDetail opens a book through its bookId extra and waits
 * for either the title or the error views. The local shelf store is cleared before each test so
 * that a book added in one test is not found in the next.
 */
package com.pelrolor.luna.jobs.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelrolor.luna.R;
import com.pelrolor.luna.ui.activity.LAuthorDetailActivity;
import com.pelrolor.luna.ui.activity.LBookDetailActivity;
import com.pelrolor.luna.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.bookshelf.BookCollectionStore;
import app.util2.PrefsStore;
import app.core.LunaConfigKeys;

/** The detail page, add to shelf, the complaint e-mail. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BookDetailTest extends DetailTestBase {

    @Before
    public void emptyLocalShelf() {
        BookCollectionStore.getInstance().clearAll();
    }

    static LBookDetailActivity openDetail(String bookId) {
        LBookDetailActivity a = open(LBookDetailActivity.class,
                intent(LBookDetailActivity.class).putExtra("bookId", bookId));
        // Either outcome ends the wait, so an unknown id returns an error page rather than timing
        // out.
        waitFor("detail", () -> !text(a, R.id.tv_bookTitle).isEmpty() || shown(a, R.id.viewsWhenError));
        return a;
    }

    @Test
    public void detailPageShowsTheBookAndOpensTheAuthor() {
        LBookDetailActivity a = openDetail("1001");
        assertEquals("El contrato del invierno", text(a, R.id.tv_bookTitle));
        assertEquals("Romance", text(a, R.id.tv_category));
        assertEquals("Una boda de conveniencia que se vuelve verdadera.", text(a, R.id.tv_intro));
        // The expected text is built from the same format string with 5, so the check holds
        // however the string is worded.
        assertEquals(a.getString(R.string._chapters, 5), text(a, R.id.tv_chapters_count));
        assertEquals(2, count(a, R.id.rv_book_tags));
        assertEquals(3, count(a, R.id.rv_similar_book));
        assertEquals(2, count(a, R.id.comment_list));
        assertEquals("2", text(a, R.id.cmt_count));
        assertEquals(a.getString(R.string.be_the_first_to_send_gift), text(a, R.id.tv_gifts_count));
        assertEquals("Lucía Marín", text(a, R.id.tv_author));

        // row lays the tag list out first so the view holder at position 0 exists.
        assertEquals("CEO", ((android.widget.TextView) row(a.findViewById(R.id.rv_book_tags), 0).findViewById(R.id.tv_tag)).getText().toString());

        a.findViewById(R.id.tv_author).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LAuthorDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a1", next.getStringExtra(LAuthorDetailActivity.AUTHOR_ID_KEY));
        // a similar book (same category first) opens its own detail
        row(a.findViewById(R.id.rv_similar_book), 0).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(LBookDetailActivity.class.getName(), next.getComponent().getClassName());
        // Book 1004 is the first similar book, and its id reaches the new page through the bookId
        // extra.
        assertEquals("1004", next.getStringExtra("bookId"));
    }

    @Test
    public void unknownBookShowsTheErrorStateAndRetries() {
        // Id 999999 has no book, so the page shows its error views and hides the content.
        LBookDetailActivity a = openDetail("999999");
        assertTrue(shown(a, R.id.viewsWhenError));
        assertFalse(shown(a, R.id.ll_content));
        // Retry runs the load again, and for the same unknown id the error views come back.
        a.findViewById(R.id.retry).performClick();
        waitFor("error again", () -> shown(a, R.id.viewsWhenError));
    }

    @Test
    public void signedInAddToShelfGoesToServerAndLocalShelf() {
        backend.signIn("seed-reader");
        LBookDetailActivity a = openDetail("1003");
        assertEquals(a.getString(R.string.join_bookshelf), text(a, R.id.tv_join_collection));
        a.findViewById(R.id.tv_join_collection).performClick();
        // The join button becomes disabled once the book is on the shelf, which is what the wait
        // watches for.
        waitFor("joined", () -> !a.findViewById(R.id.tv_join_collection).isEnabled());
        assertEquals(a.getString(R.string.remove_from_bookshelf), text(a, R.id.tv_join_collection));
        assertTrue(BookCollectionStore.getInstance().containsBook("1003"));
        // the server now has it on the user's shelf
        LBookDetailActivity again = openDetail("1003");
        // A fresh page reads the shelf state from the server, so its button starts disabled.
        assertFalse(again.findViewById(R.id.tv_join_collection).isEnabled());
    }

    @Test
    public void signedOutAddToShelfAsksToSignIn() {
        LBookDetailActivity a = openDetail("1003");
        a.findViewById(R.id.tv_join_collection).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Signed out, nothing is stored locally and the button stays enabled for a later try.
        assertFalse(BookCollectionStore.getInstance().containsBook("1003"));
        assertTrue(a.findViewById(R.id.tv_join_collection).isEnabled());
    }

    @Test
    public void complaintMailGoesToTheConfiguredLegalAddress() {
        LBookDetailActivity a = openDetail("1001");
        a.findViewById(R.id.tv_author_report).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The mail is wrapped in a chooser, and the ACTION_SEND intent sits in the chooser's
        // EXTRA_INTENT extra.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The single recipient is the configured legal address.
        assertArrayEquals(new String[] {"legal@legal.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void complaintMailWithoutAnAddressDoesNothing() {
        // Config JSON with no legal address is written under the ads config key before the page
        // opens, so the report click must start nothing.
        PrefsStore.getInstance().putString(LunaConfigKeys.adsConfigPrefsName, "{\"legalEmail\":\"\"}");
        LBookDetailActivity a = openDetail("1001");
        a.findViewById(R.id.tv_author_report).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
