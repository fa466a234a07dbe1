/*
 * Shared base for the reader tests. BackendRule gives each test its own server, and the @Before
 * step empties the book cache and releases ChapterPresenterHolder so that nothing carries over.
 * The static helpers open ReadActivity from a book intent, pump the main looper through waitFor
 * until a condition holds, turn pages with synthetic taps, compare pages with the texts in
 * seed.json, and read server state back through the app's own ApiService on an io thread.
 */
package com.pelrolor.luna.jobs.reader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrolor.luna.R;
import com.pelrolor.luna.data.bookshelf.LReco;
import com.pelrolor.luna.testing.BackendRule;
import com.pelrolor.luna.ui.activity.ReadActivity;
import com.pelrolor.luna.ui.reader.BaseChapterLoader;
import com.pelrolor.luna.ui.reader.LPageView;
import com.pelrolor.luna.ui.reader.TxtPage;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import api.ApiService;
import app.bookshelf.ChapterPresenterHolder;
import app.core.CachePaths;
import app.modules.HttpModule;

/** Shared setup of the reader jobs' tests: a fresh stand-in server, an empty book cache, helpers. */
public abstract class ReaderTestBase {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void clearBookCache() {
        // Chapters cached by one test would otherwise be read from disk in the next, and
        // UnlockChapterTest checks exactly whether a chapter was cached.
        deleteTree(new File(CachePaths.bookCachePath));
        // the holder keeps the service of the server it was first built for
        ChapterPresenterHolder.getInstance().release();
    }

    static void deleteTree(File f) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion
        // there.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        // The children are deleted first because a directory that still has entries cannot be
        // deleted. A failed delete is ignored.
        f.delete();
    }

    /** Runs the main looper (and its clock, 20 ms a step) until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) {
        // The 15-second deadline is wall-clock time. Each round advances the looper clock by 20 ms
        // and also sleeps 10 ms of real time, so that io-thread work has time to post back to the
        // main thread.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle runs whatever became due when the condition turned true, so the assertions
        // that follow see those tasks done. A condition of () -> true therefore just runs this
        // idle.
        ShadowLooper.idleMainLooper();
    }

    static LReco.RemBooks book(String id) {
        // Only id, title and cover are set. For example, id "1003" gives the title "Libro 1003".
        LReco.RemBooks book = new LReco.RemBooks();
        book._id = id;
        book.title = "Libro " + id;
        book.cover = "https://img.example/" + id + ".jpg";
        return book;
    }

    static ActivityController<ReadActivity> reader(String bookId) {
        // A position of -1 is passed with no chapter id, unlike the overload below. setup() runs
        // create, start and resume, so the activity is already on screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class)
                .putExtra("BookBean", book(bookId)).putExtra("CHATPER_POS", -1);
        return Robolectric.buildActivity(ReadActivity.class, intent).setup();
    }

    /** The reader opened at a chapter, as the catalogue and the detail page start it. */
    static ActivityController<ReadActivity> reader(String bookId, int chapterPos, long chapterId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class)
                .putExtra("BookBean", book(bookId)).putExtra("CHATPER_POS", chapterPos)
                .putExtra("CHATPER_ID", chapterId);
        return Robolectric.buildActivity(ReadActivity.class, intent).setup();
    }

    static BaseChapterLoader loader(Activity reader) {
        LPageView pageView = reader.findViewById(R.id.pv_page);
        return pageView.getPageLoader(null);
    }

    static void waitForChapter(BaseChapterLoader loader, int position) {
        // Both checks are needed: a loader already at the right position can still be loading that
        // chapter.
        waitFor("chapter " + position + " shown", () -> loader.getChapterPos() == position
                && loader.getPageStatus() == BaseChapterLoader.STATUS_FINISH);
    }

    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same point, 40 ms apart, make a short press with no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A tap on the right edge of the page turns forward, on the left edge back. */
    static void turnForward(Activity reader) {
        View page = reader.findViewById(R.id.pv_page);
        // The tap lands 4 px inside the right edge at mid-height. The idle call then runs the work
        // the turn posted.
        tap(page, page.getWidth() - 4, page.getHeight() / 2f);
        ShadowLooper.idleMainLooper();
    }

    static void turnBack(Activity reader) {
        View page = reader.findViewById(R.id.pv_page);
        tap(page, 4, page.getHeight() / 2f);
        ShadowLooper.idleMainLooper();
    }

    /** The text lines of a page (without the title lines), joined. */
    static String text(TxtPage page) {
        StringBuilder b = new StringBuilder();
        // Starting at titleLines skips the title. The lines are joined with no separator and
        // trimmed, which is the form that is compared with seedText.
        for (int i = page.titleLines; i < page.lines.size(); i++) {
            b.append(page.lines.get(i));
        }
        return b.toString().trim();
    }

    /** A chapter's text as the stand-in server's seed holds it. */
    static String seedText(long chapterId) {
        return seedChapter(chapterId).get("text").getAsString();
    }

    static JsonObject seedChapter(long chapterId) {
        try {
            // The path is relative to the working directory, and the file is parsed again on every
            // call. Every chapter of every book is scanned, and the first one with a matching id
            // is returned.
            JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data/seed.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement b : seed.getAsJsonArray("books")) {
                for (JsonElement c : b.getAsJsonObject().getAsJsonArray("chapters")) {
                    if (c.getAsJsonObject().get("id").getAsLong() == chapterId) {
                        return c.getAsJsonObject();
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Reached only when no book has a chapter with that id. I/O and parse failures have
        // already been rethrown above.
        throw new AssertionError("no chapter " + chapterId);
    }

    /** The app's own service, to read back what the server holds. */
    static ApiService api() {
        // A new HttpModule and OkHttpClient are made on every call, with nothing cached between
        // calls.
        HttpModule module = new HttpModule();
        return module.provideApiService(module.provideOkHttpClient());
    }

    /** Calls the server off the main thread (the sign-in token is handed out on it) and waits. */
    static <T> T fromServer(io.reactivex.Observable<T> call) {
        // The call runs on Schedulers.io() because the main thread is busy being pumped by
        // waitFor. test() subscribes at once.
        io.reactivex.observers.TestObserver<T> result = call.subscribeOn(io.reactivex.schedulers.Schedulers.io()).test();
        waitFor("the server", () -> result.valueCount() > 0 || !result.errors().isEmpty());
        result.assertNoErrors();
        // Only the first emitted value is returned, and any error has already failed the test.
        return result.values().get(0);
    }

    static int serverBalance() {
        // The server's coin balance, which UnlockChapterTest compares with the balance UserAccount
        // holds locally.
        return fromServer(api().fetchBalance()).getData().getBidBalance();
    }

    static Intent nextStarted(Activity activity) {
        // Robolectric removes the intent from its queue, so calling this once with no use of the
        // result clears older starts.
        return shadowOf(activity).getNextStartedActivity();
    }
}
