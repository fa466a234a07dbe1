/*
 * Checks that deleting the signed-in account on the server ends the session at the next profile
 * refresh. The test signs in and starts MainActivity. It waits for the server's balance to land in
 * prefs, then plants local user data and deletes the account through a direct API call. A
 * pull-to-refresh on the profile tab then sends that removed account to the server, and the test
 * waits for the login toast and the cleared login flag. Finally it checks that the login screen
 * was started and that the balance, premium flag, login flag and saved books were all reset.
 */
package com.pelrolor.luna.jobs.shell;

import static com.pelrolor.luna.jobs.profile.JobsTestBase.pull;
import static com.pelrolor.luna.jobs.profile.JobsTestBase.tab;
import static com.pelrolor.luna.jobs.shell.ShellTesting.api;
import static com.pelrolor.luna.jobs.shell.ShellTesting.call;
import static com.pelrolor.luna.jobs.shell.ShellTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.bookshelf.LReco;
import com.pelrolor.luna.testing.BackendRule;
import com.pelrolor.luna.ui.activity.LoginActivity;
import com.pelrolor.luna.ui.activity.MainActivity;
import com.pelrolor.luna.ui.mine.LProfileFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.bookshelf.BookCollectionStore;
import app.bookshelf.UserAccount;
import app.util2.PrefsStore;

/** An account removed on the server (from another device) ends the session: login screen, local data cleared. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void freshEventBus() throws Exception {
        ShellTesting.freshEventBus();
    }

    /**
     * The local state the session end has to wipe: the premium and login flags in prefs, plus one
     * book in the collection store.
     */
    private static void userData() {
        PrefsStore.getInstance().putBoolean("isPremium", true);
        PrefsStore.getInstance().putBoolean("MARK_LOGIN", true);
        LReco.RemBooks book = new LReco.RemBooks();
        book._id = "1001";
        book.title = "El contrato del invierno";
        BookCollectionStore.getInstance().addBook(book);
    }

    /**
     * Pops intents from the started-activity queue until it finds screen or the queue is empty. A
     * second call therefore sees only starts made after the first one.
     */
    private static boolean opened(MainActivity main, Class<?> screen) {
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return true;
        }
        return false;
    }

    @Test
    public void accountRemovedElsewhereSendsTheUserToLoginWithTheDataCleared() throws Exception {
        backend.signIn("seed-reader");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 300 is the balance the server returns for seed-reader. Waiting for it shows the first
        // profile load has finished before user data is planted.
        waitFor(() -> PrefsStore.getInstance().getInt("bid_balance") == 300);
        assertEquals(300, PrefsStore.getInstance().getInt("bid_balance"));
        userData();
        // Drops the starts made during launch, so opened() sees only those caused by the refresh.
        shadowOf(main).clearNextStartedActivities();

        // another device signed in to the account removes it through the server's remove call
        assertEquals(0, call(api().removeAccount()).getCode());
        // Tab index 3 holds LProfileFragment; pulling its swipe layout reloads the profile for the
        // now-removed account.
        pull(tab(main, 3, LProfileFragment.class).getView().findViewById(R.id.mSwipeRefreshLayout));
        String login = main.getString(R.string.please_login_first);
        // Waits for both the toast and the cleared flag, because the clearing may finish after the
        // toast appears.
        waitFor(() -> login.equals(ShadowToast.getTextOfLatestToast()) && !PrefsStore.getInstance().getBoolean("MARK_LOGIN"));
        assertEquals(login, ShadowToast.getTextOfLatestToast());
        assertTrue(opened(main, LoginActivity.class));
        assertEquals(0, PrefsStore.getInstance().getInt("bid_balance"));
        assertFalse(UserAccount.getInstance().isPremium());
        assertFalse(PrefsStore.getInstance().getBoolean("MARK_LOGIN"));
        // The store may report no books either as null or as an empty list; both count as cleared.
        assertTrue(BookCollectionStore.getInstance().getBooks() == null || BookCollectionStore.getInstance().getBooks().isEmpty());
    }
}
