/*
 * Checks the comment list and posting under Robolectric: hot and new sorting, paging, likes,
 * reporting and blocking through two dialogs, and posting a rated comment. Tests open the list
 * with openComments, which waits for the first rows, and then read items through comments, the
 * list's adapter cast to RecyclerArrayAdapter of LComment. Data other users must have written is
 * added first with callAs. Changes are confirmed by opening the list again, so its contents come
 * from the server. Book 1001 starts with two comments, one of them liked, and the counts below
 * build on that.
 */
package com.pelrolor.luna.jobs.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.bookDetail.LComment;
import com.pelrolor.luna.ui.activity.CommentListActivity;
import com.pelrolor.luna.ui.activity.LBookDetailActivity;
import com.pelrolor.luna.ui.activity.LoginActivity;
import com.pelrolor.luna.ui.activity.PostCmtActivity;
import com.pelrolor.luna.view.recyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sorted, paged comments; like/unlike; report/block; post a rated comment. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CommentsTest extends DetailTestBase {

    @SuppressWarnings("unchecked")
    static RecyclerArrayAdapter<LComment> comments(CommentListActivity a) {
        // list finds the RecyclerView inside the view and lays it out, so the adapter is reachable
        // even when the view wraps the list.
        return (RecyclerArrayAdapter<LComment>) list(a.findViewById(R.id.recyclerView)).getAdapter();
    }

    static CommentListActivity openComments(String bookId) {
        CommentListActivity a = open(CommentListActivity.class, intent(CommentListActivity.class)
                .putExtra(PostCmtActivity.EXTRA_BOOK_ID, bookId).putExtra(PostCmtActivity.EXTRA_CHAPTER_ID, 0L));
        // The wait needs at least one row, so it would time out on a book with no comments.
        waitFor("comments", () -> comments(a).getCount() > 0);
        return a;
    }

    @Test
    public void commentsSortByHotOrNewAndPage() {
        // Fifteen comments from 15 other users bring the book to 17 in all, more than the first
        // page of 15 holds.
        for (int i = 1; i <= 15; i++) {
            callAs("reader" + i, "comment/post", "bookId", "1001", "score", "8", "content", "Opinión " + i);
        }
        CommentListActivity a = openComments("1001");
        assertEquals(15, comments(a).getCount());
        assertEquals("17", text(a, R.id.cmt_count));
        // hot: the liked comment first
        assertEquals("¡Me encantó el final!", comments(a).getItem(0).getContent());

        // the second page comes when the list's end is shown
        list(a.findViewById(R.id.recyclerView)).scrollToPosition(comments(a).getItemCount() - 1);
        // row forces a layout at the end of the list, so the adapter sees its end shown and asks
        // for page 2; 15 plus the remaining 2 gives 17.
        row(a.findViewById(R.id.recyclerView), comments(a).getItemCount() - 1);
        waitFor("page 2", () -> comments(a).getCount() == 17);

        ((RadioButton) a.findViewById(R.id.radio_sort_new)).setChecked(true);
        waitFor("new first", () -> comments(a).getItem(0).getContent().equals("Opinión 15"));
        // Changing the sort reloads from the first page, so the count drops back to 15.
        assertEquals(15, comments(a).getCount());
    }

    @Test
    public void likeAndUnlikeAComment() {
        backend.signIn("seed-reader");
        CommentListActivity a = openComments("1001");
        assertEquals("Empieza lento.", comments(a).getItem(1).getContent());
        row(a.findViewById(R.id.recyclerView), 1).findViewById(R.id.iv_like).performClick();
        // The like count changes on screen at once, from 0 to 1, before the server answers.
        assertEquals("1", ((TextView) row(a.findViewById(R.id.recyclerView), 1).findViewById(R.id.tv_like_count)).getText().toString());

        // Each poll opens a fresh list so the like flag is read from the server rather than from
        // the changed row.
        waitFor("liked on the server", () -> comments(openComments("1001")).getItem(1).getILike());
        CommentListActivity again = openComments("1001");
        assertEquals(1, comments(again).getItem(1).getLikeCount());

        row(again.findViewById(R.id.recyclerView), 1).findViewById(R.id.iv_like).performClick();
        // Tapping again on the fresh list unlikes the comment, and the flag must clear on the
        // server.
        waitFor("unliked on the server", () -> !comments(openComments("1001")).getItem(1).getILike());
    }

    @Test
    public void likeSignedOutAsksToSignIn() {
        CommentListActivity a = openComments("1001");
        row(a.findViewById(R.id.recyclerView), 1).findViewById(R.id.iv_like).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The signed-out tap leaves the item's like count at 0.
        assertEquals(0, comments(a).getItem(1).getLikeCount());
    }

    /** Picks action then reason in the two report dialogs, as a user does. */
    static void report(android.view.View row, int actionItem, int reasonOption) {
        // The reply icon opens the action dialog, and each later dialog is fetched as the latest
        // one shown.
        row.findViewById(R.id.iv_reply).performClick();
        Dialog actions = ShadowDialog.getLatestDialog();
        actions.findViewById(actionItem).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.rl_report_item_cancel).performClick();
        // Confirming before choosing a reason must show a toast and keep the dialog open, a check
        // every report passes through.
        assertEquals(reasons.getContext().getString(R.string.please_select_reason), ShadowToast.getTextOfLatestToast());
        ((RadioButton) reasons.findViewById(reasonOption)).setChecked(true);
        reasons.findViewById(R.id.rl_report_item_cancel).performClick();
    }

    @Test
    public void blockACommentsAuthor() {
        backend.signIn("seed-reader");
        CommentListActivity a = openComments("1001");
        // Action item 3 with option 2 blocks the comment's author, which removes that comment, so
        // 2 rows become 1.
        report(row(a.findViewById(R.id.recyclerView), 1), R.id.rl_report_item_3, R.id.rb_option_2);
        waitFor("blocked", () -> comments(a).getCount() == 1);
        assertEquals("1", text(a, R.id.cmt_count));
        assertEquals(a.getString(R.string.report_user_success), ShadowToast.getTextOfLatestToast());
        // A freshly loaded list also holds one comment, so the block is kept on the server.
        assertEquals(1, comments(openComments("1001")).getCount());
    }

    @Test
    public void reportFromTheDetailPageKeepsTheComments() {
        backend.signIn("seed-reader");
        LBookDetailActivity a = BookDetailTest.openDetail("1001");
        // A report with action item 1 from the detail page leaves both comments listed.
        report(row(a.findViewById(R.id.comment_list), 1), R.id.rl_report_item_1, R.id.rb_option_1);
        waitFor("reported", () -> a.getString(R.string.report_user_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, count(a, R.id.comment_list));
    }

    @Test
    public void postARatedComment() {
        backend.signIn("seed-reader");
        CommentListActivity list = openComments("1001");
        list.findViewById(R.id.btnPostComment).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PostCmtActivity.class.getName(), next.getComponent().getClassName());

        PostCmtActivity a = open(PostCmtActivity.class, next);
        TextView text = a.findViewById(R.id.et_feedback);
        text.setText("  ");
        a.findViewById(R.id.tv_post_btn).performClick();
        // The rating is checked before the text: with whitespace text and no rating, the rating
        // tip comes first.
        assertEquals(a.getString(R.string.post_cmt_empty_rating_tip), ShadowToast.getTextOfLatestToast());
        ((RatingBar) a.findViewById(R.id.ratingBar)).setRating(3.5f);
        a.findViewById(R.id.tv_post_btn).performClick();
        // Once a rating is set, whitespace-only text gets the empty-text tip.
        assertEquals(a.getString(R.string.post_cmt_empty_tip), ShadowToast.getTextOfLatestToast());
        text.setText("Muy bueno");
        // The counter shows the text length over 200, and the new text has 9 characters.
        assertEquals("9/200", ((TextView) a.findViewById(R.id.tv_post_count)).getText().toString());
        a.findViewById(R.id.tv_post_btn).performClick();
        // Posting ends by finishing the post screen, and the success toast follows.
        waitFor("posted", a::isFinishing);
        assertEquals(a.getString(R.string.post_cmt_success), ShadowToast.getTextOfLatestToast());

        // the open list reloads on TAG_UPDATE_COMMENT and shows it
        waitFor("reloaded", () -> text(list, R.id.cmt_count).equals("3"));
        ((RadioButton) list.findViewById(R.id.radio_sort_new)).setChecked(true);
        waitFor("new comment", () -> comments(list).getItem(0).getContent().equals("Muy bueno"));
        // A rating of 3.5 stars is stored as a score of 7, twice the stars.
        assertEquals(7, comments(list).getItem(0).getBookScore());
    }

    @Test
    public void commentingNeedsSigningIn() throws ReflectiveOperationException {
        LBookDetailActivity detail = BookDetailTest.openDetail("1001");
        detail.findViewById(R.id.tv_add_comments).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        CommentListActivity list = openComments("1001");
        // LoginActivity was started from the detail page moments ago, so its throttle time is
        // reset before a second start is expected.
        forgetLastLoginStart();
        list.findViewById(R.id.btnPostComment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // a session lost on the way: the server refuses and its message is shown
        PostCmtActivity a = open(PostCmtActivity.class, intent(PostCmtActivity.class).putExtra(PostCmtActivity.EXTRA_BOOK_ID, "1001"));
        ((RatingBar) a.findViewById(R.id.ratingBar)).setRating(4f);
        ((TextView) a.findViewById(R.id.et_feedback)).setText("Hola");
        // The post screen was opened directly while signed out, so the server refuses the post.
        a.findViewById(R.id.tv_post_btn).performClick();
        waitFor("refused", () -> "Need login".equals(ShadowToast.getTextOfLatestToast()));
        // After the server's message is shown, the screen stays open so nothing typed is lost.
        assertFalse(a.isFinishing());
    }
}
