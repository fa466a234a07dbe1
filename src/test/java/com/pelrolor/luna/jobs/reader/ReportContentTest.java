/*
 * Follows a content report across three screens, and also checks a report the server refuses. In
 * the first test each screen is built by hand from the intent the previous screen started: reader,
 * then LReportBookSelectContentActivity, then LReportBookActivity. The form's OK result is then
 * fed back to the selection screen. The second test builds the form directly with a chapter from
 * another book and checks that the post button is locked until the answer arrives.
 */
package com.pelrolor.luna.jobs.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.ui.activity.LReportBookActivity;
import com.pelrolor.luna.ui.activity.LReportBookSelectContentActivity;
import com.pelrolor.luna.ui.activity.ReadActivity;
import com.pelrolor.luna.ui.reader.BaseChapterLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Reporting bad content of a chapter: select a passage on the page, describe it, send it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ReportContentTest extends ReaderTestBase {

    /** A view in any window on screen, such as the selection's popup. */
    private static View shownView(int id) {
        // Popups live in their own windows, outside the activity's view tree, so every root view
        // that WindowManagerGlobal holds is searched. The first match wins.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View view = WindowManagerGlobal.getInstance().getRootView(name).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("not shown: " + id);
    }

    @Test
    public void aSelectedPassageIsReportedAndBothScreensClose() {
        ReadActivity reader = reader("1001").get();
        BaseChapterLoader loader = loader(reader);
        waitForChapter(loader, 0);
        View report = reader.findViewById(R.id.iv_report);
        assertEquals(View.VISIBLE, report.getVisibility());
        // Clears any start already queued, so the call after the click returns the one the report
        // button made.
        nextStarted(reader);
        report.performClick();
        Intent selectIntent = nextStarted(reader);
        assertEquals(LReportBookSelectContentActivity.class.getName(), selectIntent.getComponent().getClassName());

        LReportBookSelectContentActivity select = Robolectric.buildActivity(LReportBookSelectContentActivity.class,
                selectIntent).setup().get();
        TextView content = select.findViewById(R.id.tv_content);
        // The selection screen shows the text of book 1001's first chapter (id 100101) exactly as
        // seeded, apart from surrounding whitespace.
        assertEquals(seedText(100101), content.getText().toString().trim());
        long t = SystemClock.uptimeMillis();
        // A DOWN event near the top-left corner comes before the long click, so the text view has
        // a touch position when selection starts.
        content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 2, 0));
        content.performLongClick();
        shownView(R.id.tv_report).performClick();
        Intent reportIntent = nextStarted(select);
        assertEquals(LReportBookActivity.class.getName(), reportIntent.getComponent().getClassName());
        // Only the selected passage, not the whole chapter, travels to the form as "content".
        assertEquals("Nieve sobre Madrid.", reportIntent.getStringExtra("content"));

        LReportBookActivity form = Robolectric.buildActivity(LReportBookActivity.class, reportIntent).setup().get();
        RadioGroup types = form.findViewById(R.id.rg_error_type);
        ((RadioButton) types.getChildAt(1)).setChecked(true);
        form.findViewById(R.id.tv_post).performClick();
        // The form finishes only once the post has been answered, so finishing is the sign the
        // report was accepted.
        waitFor("the report accepted", form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Hands the form's result to the selection screen the way onActivityResult would. That
        // screen then finishes as well.
        shadowOf(select).receiveResult(reportIntent, Activity.RESULT_OK, null);
        assertTrue(select.isFinishing());
    }

    @Test
    public void aRefusedReportKeepsTheFormOpenToTryAgain() {
        // an empty report about a chapter that is not in the book: the server refuses it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LReportBookActivity.class)
                .putExtra("bookId", "1001").putExtra("chapterId", 100301L).putExtra("page", 1).putExtra("content", "");
        LReportBookActivity form = Robolectric.buildActivity(LReportBookActivity.class, intent).setup().get();
        View post = form.findViewById(R.id.tv_post);
        post.performClick();
        // The button is disabled as soon as the post starts, so a second press cannot send the
        // report twice.
        assertFalse(post.isEnabled());
        // Re-enabling marks that the answer has arrived, while the form stays open for another
        // try.
        waitFor("the answer", post::isEnabled);
        assertFalse(form.isFinishing());
        assertEquals(form.getString(R.string._requestFail), ShadowToast.getTextOfLatestToast());
    }
}
