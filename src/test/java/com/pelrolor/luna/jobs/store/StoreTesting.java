/*
 * Helpers shared by the store job tests. They wait for asynchronous results on Robolectric's
 * paused main looper, find fragments and views, start a stub server on an edited seed, and force
 * layout so list rows exist before they are read or clicked. waitFor and settle alternate idling
 * the main looper with short sleeps, so network threads can post results that the next idle then
 * runs. storePage and feedRows find the store's page fragments by tabIndex and return null or -1
 * until the page has a view, so they can be polled inside waitFor.
 */
package com.pelrolor.luna.jobs.store;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.modules.HttpModule;
import luna.stubserver.StubServer;

/** Shared steps of the store, list, search and ranking job tests. */
final class StoreTesting {
    /**
     * Only static helpers; never instantiated.
     */
    private StoreTesting() {
    }

    /** Idles the main looper until cond holds (the presenters answer on it after the network). */
    static void waitFor(BooleanSupplier cond) {
        // Twenty seconds before failing. The condition is checked after each idle, so a result
        // already posted ends the wait at once.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // The sleep gives background threads time to deliver before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets requests already sent come back and be handled. */
    static void settle() {
        // Idles for a fixed 400 ms where there is no condition to poll; it cannot tell whether a
        // response came.
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Depth-first: a fragment is tested before its children, and only added fragments are
        // searched into.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        // Returns null when no fragment of the type exists at any depth.
        return null;
    }

    /** A second stand-in server on an edited copy of the seed; the app's base URL points at it. */
    static StubServer serverWithSeed(Consumer<JsonObject> edit) throws IOException {
        // Reads the shared seed as UTF-8 JSON; edit changes this object before it is written out.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(StubServer.SEED)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(seed);
        // Each call gets a new temp file, so the edits never touch the shared seed.
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        // The returned server belongs to the caller, who must stop it.
        StubServer server = StubServer.start(0, file);
        HttpModule.setBaseUrl(server.baseUrl());
        return server;
    }

    /** Lays a view out at a phone's width and as tall as it likes, so all its rows exist. */
    static void layout(View view) {
        // Width is exactly 1080 and height at most 100000, so a RecyclerView measures tall enough
        // to create every row rather than one screenful.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** Clicks the view the adapter shows at a position (a footer is clicked on its own view). */
    static void clickAt(RecyclerView rv, int position) {
        // Layout first, so that a holder exists for the position.
        layout(rv);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        View view = holder.itemView;
        // A plain FrameLayout with no listener and a single child is taken as a wrapper, and the
        // click goes to that child instead.
        if (view.getClass() == android.widget.FrameLayout.class && !view.hasOnClickListeners()
                && ((ViewGroup) view).getChildCount() == 1) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        view.performClick();
    }

    /** The list inside an EasyRecyclerView (under its SwipeRefreshLayout). */
    static RecyclerView innerList(ViewGroup easy) {
        // Takes easy's first child as the swipe layout and returns its first RecyclerView child,
        // or null.
        ViewGroup swipe = (ViewGroup) easy.getChildAt(0);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) instanceof RecyclerView) return (RecyclerView) swipe.getChildAt(i);
        }
        return null;
    }

    /** The texts a list shows in the view with this id, row by row. */
    static java.util.List<String> texts(RecyclerView rv, int textId) {
        layout(rv);
        java.util.List<String> out = new java.util.ArrayList<>();
        // Reads only the child views, the rows that were laid out, in child order; rows without
        // the id are skipped.
        for (int i = 0; i < rv.getChildCount(); i++) {
            android.widget.TextView tv = rv.getChildAt(i).findViewById(textId);
            if (tv != null) out.add(tv.getText().toString());
        }
        return out;
    }

    /** The store's page of the tab at this index, once its view exists. */
    static com.pelrolor.luna.ui.discover.LStoreItemFragment storePage(Fragment store, int index) {
        for (Fragment f : store.getChildFragmentManager().getFragments()) {
            // Both tabIndex and an existing view must match, so a page still being created yields
            // null.
            if (f instanceof com.pelrolor.luna.ui.discover.LStoreItemFragment
                    && ((com.pelrolor.luna.ui.discover.LStoreItemFragment) f).tabIndex == index && f.getView() != null) {
                return (com.pelrolor.luna.ui.discover.LStoreItemFragment) f;
            }
        }
        return null;
    }

    /** The number of rows the feed of the store's tab at this index shows (-1 before it exists). */
    static int feedRows(Fragment store, int index) {
        Fragment page = storePage(store, index);
        // Returning -1 before the page exists keeps that case distinct from an empty feed's 0.
        return page == null ? -1 : ((RecyclerView) page.getView().findViewById(com.pelrolor.luna.R.id.rv_dstore_search)).getAdapter().getItemCount();
    }
}
