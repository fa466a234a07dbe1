/*
 * Checks the author page under Robolectric: the details it shows, following and unfollowing
 * through the server, the sign-in prompt when signed out, and an unknown author. openAuthor opens
 * the page for an id and waits until either the name is filled or the error views show, so every
 * test starts from a settled page. Reopening the page after a change reads the follower count back
 * from the server.
 */
package com.pelrolor.luna.jobs.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pelrolor.luna.R;
import com.pelrolor.luna.ui.activity.LAuthorDetailActivity;
import com.pelrolor.luna.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An author's page, follow and unfollow. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AuthorTest extends DetailTestBase {

    static LAuthorDetailActivity openAuthor(String id) {
        LAuthorDetailActivity a = open(LAuthorDetailActivity.class,
                intent(LAuthorDetailActivity.class).putExtra(LAuthorDetailActivity.AUTHOR_ID_KEY, id));
        // Either outcome ends the wait, so an error page returns at once instead of timing out.
        waitFor("author", () -> !text(a, R.id.tvAuthor_name).isEmpty() || shown(a, R.id.viewsWhenError));
        return a;
    }

    @Test
    public void authorPageFollowsAndUnfollows() {
        backend.signIn("seed-reader");
        LAuthorDetailActivity a = openAuthor("a1");
        assertEquals("Lucía Marín", text(a, R.id.tvAuthor_name));
        assertEquals("Escribe romances de ciudad.", text(a, R.id.mTvlongIntro));
        assertEquals("12", text(a, R.id.tv_follow_value));
        // The stories count must equal the number of book rows shown, and at least one row must
        // exist.
        assertEquals(count(a, R.id.rv_authorBooks), Integer.parseInt(text(a, R.id.tv_stories_value)));
        assertTrue(count(a, R.id.rv_authorBooks) > 0);
        // The label is saved before following so the test can check later that unfollowing
        // restores it.
        String follow = text(a, R.id.btn_follow);

        a.findViewById(R.id.btn_follow).performClick();
        // Following adds one to the count, 12 to 13, once the server answers.
        waitFor("followed", () -> text(a, R.id.tv_follow_value).equals("13"));
        String following = text(a, R.id.btn_follow);
        // the server keeps the follow
        LAuthorDetailActivity again = openAuthor("a1");
        assertEquals("13", text(again, R.id.tv_follow_value));
        assertEquals(following, text(again, R.id.btn_follow));

        again.findViewById(R.id.btn_follow).performClick();
        // Unfollowing takes the count back from 13 to 12, and a third fresh page confirms the
        // server kept that.
        waitFor("unfollowed", () -> text(again, R.id.tv_follow_value).equals("12"));
        assertEquals(follow, text(again, R.id.btn_follow));
        assertEquals("12", text(openAuthor("a1"), R.id.tv_follow_value));
    }

    @Test
    public void followSignedOutAsksToSignIn() {
        LAuthorDetailActivity a = openAuthor("a1");
        a.findViewById(R.id.btn_follow).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Signed out, the click starts LoginActivity and the count stays at 12.
        assertEquals("12", text(a, R.id.tv_follow_value));
    }

    @Test
    public void unknownAuthorShowsTheErrorState() {
        LAuthorDetailActivity a = openAuthor("nobody");
        assertTrue(shown(a, R.id.viewsWhenError));
    }
}
