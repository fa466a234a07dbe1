/*
 * Checks the load-more footer of RecyclerArrayAdapter by binding the footer position by hand. The
 * expected pattern is one request per page of data, none after stopMore, and one again after
 * pauseMore and resumeMore.
 */
package com.pelrolor.luna.view.recyclerview.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelrolor.luna.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ui.BaseViewHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerArrayAdapterTest {
    /**
     * Incremented by the callback given to setMore.
     */
    private int loadMoreCalls;

    /**
     * Item rows get a bare View; only the footer row matters here.
     */
    private final RecyclerArrayAdapter<String> adapter = new RecyclerArrayAdapter<String>(RuntimeEnvironment.getApplication()) {
        @Override
        public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<String>(new View(parent.getContext()));
        }
    };
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    /**
     * The last position is always the footer; the looper is drained so any callback posted during
     * binding has run before the count is read.
     */
    private void showFooter() {
        int last = adapter.getItemCount() - 1;
        BaseViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(last));
        adapter.bindViewHolder(holder, last);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void moreFooterAsksOncePerPageAndStopsAtTheEnd() {
        adapter.setMore(R.layout.view_more, () -> loadMoreCalls++);
        adapter.setNoMore(R.layout.view_nomore);
        adapter.addAll(Arrays.asList("a", "b"));
        // Two items plus the footer.
        assertEquals(3, adapter.getItemCount());
        showFooter();
        // A second bind with no new data must not ask again.
        showFooter();
        assertEquals(1, loadMoreCalls);
        // New data re-arms the footer, so the next bind asks once more.
        adapter.addAll(Arrays.asList("c"));
        showFooter();
        assertEquals(2, loadMoreCalls);
        adapter.stopMore();
        showFooter();
        assertEquals(2, loadMoreCalls);
        // After stopMore the three items plus the no-more footer give 4, and binding it asks for
        // nothing.
        assertEquals(4, adapter.getItemCount());
        // Pausing then resuming re-arms the load-more footer, so the count rises to 3.
        adapter.pauseMore();
        adapter.resumeMore();
        showFooter();
        assertEquals(3, loadMoreCalls);
    }
}
