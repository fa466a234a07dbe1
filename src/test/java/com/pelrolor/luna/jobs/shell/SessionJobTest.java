package com.pelrolor.luna.jobs.shell;

import static com.pelrolor.luna.jobs.shell.ShellTesting.api;
import static com.pelrolor.luna.jobs.shell.ShellTesting.call;
import static com.pelrolor.luna.jobs.shell.ShellTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelrolor.luna.R;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.data.bookshelf.LReco;
import com.pelrolor.luna.testing.BackendRule;
import com.pelrolor.luna.ui.activity.LoginActivity;
import com.pelrolor.luna.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.bookshelf.BookCollectionStore;
import app.bookshelf.UserAccount;
import app.core.CachePaths;
import app.util2.PrefsStore;

/** J10: a need-login answer clears the user's data and asks for login; a refused token is refreshed instead. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void freshEventBus() throws Exception {
        ShellTesting.freshEventBus();
    }

    private static void userData() {
        PrefsStore.getInstance().putInt("bid_balance", 50);
        PrefsStore.getInstance().putBoolean("isPremium", true);
        PrefsStore.getInstance().putBoolean("MARK_LOGIN", true);
        LReco.RemBooks book = new LReco.RemBooks();
        book._id = "1001";
        book.title = "El contrato del invierno";
        BookCollectionStore.getInstance().addBook(book);
    }

    private static boolean opened(MainActivity main, Class<?> screen) {
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return true;
        }
        return false;
    }

    @Test
    public void needLoginAnswerClearsTheUserDataAndOpensLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        userData();
        int code = call(api().fetchBalance()).getCode();
        assertEquals(CachePaths.needLoginCode, code);

        OrgActivity.handleErrorCode(main, code);
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.please_login_first), ShadowToast.getTextOfLatestToast());
        assertTrue(opened(main, LoginActivity.class));
        assertEquals(0, PrefsStore.getInstance().getInt("bid_balance"));
        assertFalse(UserAccount.getInstance().isPremium());
        assertFalse(PrefsStore.getInstance().getBoolean("MARK_LOGIN"));
        assertTrue(BookCollectionStore.getInstance().getBooks() == null || BookCollectionStore.getInstance().getBooks().isEmpty());
    }

    @Test
    public void refusedTokenOnTheProfileTabAsksToRefreshAndKeepsTheData() throws Exception {
        backend.signIn("seed-reader");
        call(api().removeAccount());
        userData();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String refresh = main.getString(R.string.please_refresh_account);
        waitFor(() -> refresh.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(refresh, ShadowToast.getTextOfLatestToast());
        assertFalse(opened(main, LoginActivity.class));
        assertEquals(50, PrefsStore.getInstance().getInt("bid_balance"));
    }
}
