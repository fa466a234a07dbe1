/*
 * Checks the end-of-book flow. Turning past the last page of book 1003 starts
 * LFinishChapterActivity and finishes the reader. That screen then loads recommended books,
 * showing the first one's name and sample and opening it in the reader. The expected first book is
 * fetched directly through api, so the screen is compared with the same server data. A second test
 * gives an unknown book id and expects the error view with an empty list.
 */
package com.pelrolor.luna.jobs.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.bookshelf.LReco;
import com.pelrolor.luna.data.bookDetail.LReBookBean;
import com.pelrolor.luna.ui.activity.LFinishChapterActivity;
import com.pelrolor.luna.ui.activity.ReadActivity;
import com.pelrolor.luna.ui.reader.BaseChapterLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Turning past the last page opens the end-of-book page with recommended books. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FinishBookTest extends ReaderTestBase {

    @Test
    public void theEndOfTheBookShowsRecommendationsThatOpenInTheReader() {
        // Book 1003 opens at position 2, chapter 100303, its last chapter, so one forward turn
        // runs past the end.
        ReadActivity reader = reader("1003", 2, 100303).get();
        BaseChapterLoader loader = loader(reader);
        waitForChapter(loader, 2);
        // Activities started on open are dropped, so the next one read is the one the page turn
        // starts.
        nextStarted(reader);
        turnForward(reader);
        Intent finish = nextStarted(reader);
        assertEquals(LFinishChapterActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals("1003", finish.getStringExtra(LFinishChapterActivity.EXTRA_BOOK_ID));
        assertTrue(finish.getBooleanExtra(LFinishChapterActivity.EXTRA_IS_FINISH, false));
        assertTrue(reader.isFinishing());
        // The reader must be finishing and have set result code 101 when it hands over to the end
        // page.
        assertEquals(101, shadowOf(reader).getResultCode());

        LFinishChapterActivity page = Robolectric.buildActivity(LFinishChapterActivity.class, finish).setup().get();
        RecyclerView books = page.findViewById(R.id.rv_rebook_list);
        LReBookBean first = fromServer(api().getRebookList("1003")).getData().getRecommendBooks().get(0);
        // Waits until all three recommendations are bound; the header must then show the first
        // one's name and sample paragraph.
        waitFor("the recommendations", () -> books.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, books.getVisibility());
        assertTrue(books.isShown());
        assertEquals(first.getBookName(), ((TextView) page.findViewById(R.id.tv_last_name)).getText().toString());
        assertEquals(first.getSampleParagraph(), ((TextView) page.findViewById(R.id.tv_des)).getText().toString());

        page.findViewById(R.id.btn_read).performClick();
        Intent read = nextStarted(page);
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The read button opens the first recommended book, matched by its string id.
        assertEquals(first.getBookStringId(), ((LReco.RemBooks) read.getSerializableExtra("BookBean"))._id);
    }

    @Test
    public void anUnknownBookShowsTheErrorState() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LFinishChapterActivity.class)
                .putExtra(LFinishChapterActivity.EXTRA_BOOK_ID, "9999").putExtra(LFinishChapterActivity.EXTRA_IS_FINISH, true);
        LFinishChapterActivity page = Robolectric.buildActivity(LFinishChapterActivity.class, intent).setup().get();
        View error = page.findViewById(R.id.viewsWhenError);
        waitFor("the error state", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv_rebook_list)).getAdapter().getItemCount());
    }
}
