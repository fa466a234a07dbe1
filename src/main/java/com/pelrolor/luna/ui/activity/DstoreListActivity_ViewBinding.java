/*
 * Fills the three view fields of DstoreListActivity from the given root view and clears them again
 * on unbind.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DstoreListActivity_ViewBinding implements Unbinder {
    private DstoreListActivity target;

    @UiThread
    public DstoreListActivity_ViewBinding(DstoreListActivity target, View source) {
        this.target = target;

        // Each lookup requires a view of the expected type; the quoted field name goes into the
        // error raised when it is missing.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, 2131297155, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, 2131297087, "field 'scrollView'", NestedScrollView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, 2131296983, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DstoreListActivity target = this.target;
        // Unbind works once: target is nulled right after, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.scrollView = null;
        target.recyclerView = null;
    }
}
