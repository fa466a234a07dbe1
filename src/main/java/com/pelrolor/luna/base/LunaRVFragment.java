/*
 * Abstract base fragment for paged lists backed by an injected presenter. A subclass calls
 * initAdapter, which builds the adapter by reflection through a Context constructor.
 * setupRecyclerView then sets the layout, item taps, error retry, load-more footers and
 * pull-to-refresh, and shows progress. loadData attaches the presenter to this fragment and
 * onDestroyView detaches it, so the presenter's link follows the fragment's view. onLoadMore
 * routes to refresh, which is empty here.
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

import contract.Presenter;

import java.lang.reflect.Constructor;

import javax.inject.Inject;

import base.BaseFragment;

import app.ui.Refreshable;

import listener.OnLoadMoreListener;

public abstract class LunaRVFragment<T1 extends Presenter, T2> extends BaseFragment implements Refreshable, OnLoadMoreListener, RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Same reflective construction as the activity base: it uses a Context constructor, private
     * ones allowed, called with the fragment's context, and any failure yields null.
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

    @Inject
    protected T1 presenter;
    @BindView(R.id.recyclerView)
    protected EasyRecyclerView mRecyclerView;
    protected RecyclerArrayAdapter<T2> adapter;
    protected int page = 1;

    protected void initAdapter(Class<? extends RecyclerArrayAdapter<T2>> adapterClass, boolean isRefresh, boolean isLoadMore, boolean useGrid) {
        adapter = (RecyclerArrayAdapter<T2>) newInstanceWithContext(adapterClass);
        setupRecyclerView(isRefresh, isLoadMore, useGrid);
    }

    protected void setupRecyclerView(boolean isRefresh, boolean isLoadMore, boolean useGrid) {
        // Unlike the activity base, only the linear layout gets the divider decoration; the
        // three-column grid gets none.
        if (mRecyclerView != null) {
            if (useGrid) {
                mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            } else {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                mRecyclerView.setItemDecoration(ContextCompat.getColor(context, R.color.image_bg_color), 1, 0, 0);
            }
            mRecyclerView.setAdapterWithProgress(adapter);
        }
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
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

        // There is no null check here, so mRecyclerView must already be bound when this runs.
        mRecyclerView.showProgress();
    }

    /**
     * Handles a failed load: it clears the list only when it is empty, pauses load-more, stops the
     * refresh spinner and shows a network-error tip. With a count of 0 the list is cleared; a list
     * that has items keeps them.
     */
    protected void showError() {
        if (adapter.getCount() < 1) {
            adapter.clear();
        }
        adapter.pauseMore();
        mRecyclerView.setRefreshing(false);
        // Skipped when context is null. The string lookup is wrapped so that a failure only prints
        // a stack trace.
        if (context != null) {
            try {
                mRecyclerView.showTip(context.getResources().getString(R.string.toast_network_error));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onRefresh() {
        // Only turns the spinner on; unlike the activity base, page is not reset to 1 here.
        mRecyclerView.setRefreshing(true);
    }

    @Override
    public void loadData() {
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void refresh() {
    }

    /** The adapter's load-more goes to refresh, which subclasses use to load the next page. */
    @Override
    public void onLoadMore() {
        refresh();
    }
}
