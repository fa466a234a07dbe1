/*
 * Abstract base activity for screens that show a paged list in an EasyRecyclerView. A subclass
 * calls initAdapter with its adapter class. initAdapter builds the adapter by reflection through a
 * Context constructor, then setupRecyclerView wires item taps, error retry, load-more footers,
 * pull-to-refresh and a one- or three-column layout. page holds the current page number and
 * onRefresh resets it to 1. onLoadMore routes to refresh, where subclasses load data.
 */
package com.pelrolor.luna.base;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.view.recyclerview.EasyRecyclerView;
import com.pelrolor.luna.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.lang.reflect.Constructor;

import listener.OnLoadMoreListener;

import app.ui.Refreshable;

import app.util2.DeviceUtils;

public abstract class LunaRVActivity<T> extends OrgActivity implements Refreshable, OnLoadMoreListener, RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Looks up a constructor taking a single Context, private ones included, and calls it with the
     * activity's context field. Any failure, such as no such constructor or a constructor that
     * throws, is swallowed and returns null.
     */
    public Object newInstanceWithContext(Class<?> clazz) {
        try {
            Constructor<?> c = clazz.getDeclaredConstructor(new Class[]{Context.class});
            c.setAccessible(true);
            return c.newInstance(context);
        } catch (Exception e) {
        }
        return null;
    }

    @BindView(R.id.recyclerView)
    protected EasyRecyclerView mRecyclerView;
    protected RecyclerArrayAdapter<T> adapter;
    protected int page = 1;

    protected void initAdapter(Class<? extends RecyclerArrayAdapter<T>> adapterClass, boolean isRefresh, boolean isLoadMore, boolean useGrid) {
        // A null from reflection leaves adapter null. setupRecyclerView then skips all listener
        // wiring but still passes that null to setAdapterWithProgress.
        adapter = (RecyclerArrayAdapter<T>) newInstanceWithContext(adapterClass);
        setupRecyclerView(isRefresh, isLoadMore, useGrid);
    }

    protected void setupRecyclerView(boolean isRefresh, boolean isLoadMore, boolean useGrid) {
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
            // Tapping the error view resumes load-more.
            adapter.setError(R.layout.view_error).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.resumeMore();
                }
            });

            if (isLoadMore) {
                adapter.setMore(R.layout.view_more, this);
                adapter.setNoMore(R.layout.view_nomore);
            }
            if (isRefresh && mRecyclerView != null) {
                mRecyclerView.setRefreshListener(this);
            }
        }

        if (mRecyclerView != null) {
            if (useGrid) {
                // Grid mode always uses three columns.
                mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            } else {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(LunaRVActivity.this));
            }
            mRecyclerView.setItemDecoration(ContextCompat.getColor(this, R.color.image_bg_color), 1, 0, 0);
            mRecyclerView.setAdapterWithProgress(adapter);
        }
    }

    /**
     * Needs initAdapter to have run and the view to be bound; otherwise adapter or mRecyclerView
     * is null here.
     */
    protected void resetLoadingState() {
        adapter.clear();
        adapter.pauseMore();
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // With no network, load-more is paused so the footer stops trying. page has already been
        // reset to 1 either way.
        if (!DeviceUtils.isNetworkAvailable(getApplicationContext())) {
            adapter.pauseMore();
        }
    }

    @Override
    public void refresh() {
        if (!DeviceUtils.isNetworkAvailable(getApplicationContext())) {
            adapter.pauseMore();
        }
    }

    /** The adapter's load-more goes to refresh, which subclasses use to load the next page. */
    @Override
    public void onLoadMore() {
        refresh();
    }

    /** Item taps do nothing unless a screen handles them. */
    @Override
    public void onItemClick(int position) {
    }
}
