/*
 * Keeps the items in mObjects and adds at most one extra row: the footer after the items, or the
 * empty view in their place when the list is empty and an empty view is set. Both extra rows use a
 * plain FrameLayout holder, and binding swaps the chosen view into it, so getItemCount,
 * getItemViewType and onBindViewHolder all depend on state and currentFooter() agreeing. State
 * changes through addAll, stopMore, pauseMore, resumeMore and clear. Binding the footer in the
 * more state posts onLoadMore, and loadingMore keeps it from firing again until the state or data
 * is reset.
 */
package com.pelrolor.luna.view.recyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.ui.BaseViewHolder;
import listener.OnLoadMoreListener;

/**
 * List adapter with one footer whose view follows the load state: "more" (showing it asks the
 * listener for the next page, once until data or a new state comes), "no more", "error", or a
 * plain footer; an empty view stands in for an empty list when one is set.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Negative values keep these types apart from getViewType's default of 0.
     */
    private static final int TYPE_FOOTER = -1001;
    private static final int TYPE_EMPTY = -1002;
    private static final int STATE_NONE = 0;
    private static final int STATE_MORE = 1;
    private static final int STATE_NOMORE = 2;
    private static final int STATE_ERROR = 3;

    protected List<T> mObjects = new ArrayList<>();
    private final Context context;
    private OnItemClickListener itemClickListener;
    private OnLoadMoreListener moreListener;
    private View moreView;
    private View noMoreView;
    private View errorView;
    private View footerView;
    private View emptyView;
    /**
     * One of the STATE_ constants; it selects which footer view currentFooter returns.
     */
    private int state = STATE_NONE;
    /**
     * Set when onLoadMore is posted. Every state change, addAll and clear reset it, so the next
     * footer bind may ask again.
     */
    private boolean loadingMore;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public int getViewType(int position) {
        return 0;
    }

    private View inflate(@LayoutRes int res) {
        // Inflated against a throwaway FrameLayout parent, so the root's layout params are read
        // without attaching it; binding later moves the view into the holder's container.
        return LayoutInflater.from(context).inflate(res, new FrameLayout(context), false);
    }

    public void setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        moreView = inflate(res);
        moreListener = listener;
    }

    public void setNoMore(@LayoutRes int res) {
        noMoreView = inflate(res);
    }

    public View setError(@LayoutRes int res) {
        errorView = inflate(res);
        return errorView;
    }

    public View setErrorView(@LayoutRes int res) {
        return setError(res);
    }

    public View setFooterView(@LayoutRes int res) {
        footerView = inflate(res);
        notifyDataSetChanged();
        return footerView;
    }

    public View setEmptyView(@LayoutRes int res, ViewGroup parent) {
        emptyView = LayoutInflater.from(context).inflate(res, parent, false);
        return emptyView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Resets loadingMore, so after resumeMore, for example a retry after an error, the next footer
     * bind requests a page again.
     */
    private void setState(int newState) {
        state = newState;
        loadingMore = false;
        notifyDataSetChanged();
    }

    public void stopMore() {
        setState(STATE_NOMORE);
    }

    public void loadMoreEnd() {
        stopMore();
    }

    public void pauseMore() {
        setState(STATE_ERROR);
    }

    public void loadMoreFail() {
        pauseMore();
    }

    public void resumeMore() {
        setState(STATE_MORE);
    }

    public void showLoadMoreLoading() {
        resumeMore();
    }

    public void addAll(Collection<? extends T> collection) {
        loadingMore = false;
        if (collection != null) {
            mObjects.addAll(collection);
        }
        if (moreView != null) {
            // Without a more view, the footer never enters the more state. With one, an empty or
            // null page marks the end: adding 20 items keeps asking for more, while adding 0
            // switches to the no-more view.
            state = collection == null || collection.isEmpty() ? STATE_NOMORE : STATE_MORE;
        } else {
            state = STATE_NONE;
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> collection) {
        addAll(collection);
    }

    public void remove(T item) {
        mObjects.remove(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mObjects.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        loadingMore = false;
        mObjects.clear();
        state = STATE_NONE;
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        // Returns a copy, so callers that change the list do not change the adapter.
        return new ArrayList<>(mObjects);
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getCount() {
        return mObjects.size();
    }

    private View currentFooter() {
        switch (state) {
            case STATE_MORE:
                // Falls back to the plain footer when no more view is set.
                return moreView != null ? moreView : footerView;
            case STATE_NOMORE:
                return noMoreView;
            case STATE_ERROR:
                return errorView;
            default:
                return footerView;
        }
    }

    @Override
    public int getItemCount() {
        if (mObjects.isEmpty()) {
            // An empty list shows no footer at all, only the empty view if one exists.
            return emptyView != null ? 1 : 0;
        }
        // With 10 items and a footer view for the current state, the count is 11 and position 10
        // is the footer. In a state whose view is null, the footer row disappears.
        return mObjects.size() + (currentFooter() != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mObjects.isEmpty()) {
            return TYPE_EMPTY;
        }
        // Every position past the items is the footer, so getViewType only ever sees item
        // positions.
        if (position >= mObjects.size()) {
            return TYPE_FOOTER;
        }
        return getViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER || viewType == TYPE_EMPTY) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Footer and empty rows share one container type and their content is chosen at bind
            // time, so a state change needs only a rebind, not a new holder.
            return new BaseViewHolder<Object>(container);
        }
        final BaseViewHolder holder = onCreateItemViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time so it stays correct after items move; a holder
            // being removed reports NO_POSITION and is ignored.
            int position = holder.getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(position);
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_FOOTER || type == TYPE_EMPTY) {
            View content = type == TYPE_EMPTY ? emptyView : currentFooter();
            FrameLayout container = (FrameLayout) holder.itemView;
            container.removeAllViews();
            if (content != null) {
                // A View can have only one parent, and the same footer or empty view is reused
                // across holders, so it is detached from its previous container before being
                // added.
                if (content.getParent() != null) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                container.addView(content);
            }
            if (type == TYPE_FOOTER && state == STATE_MORE && moreListener != null && !loadingMore) {
                loadingMore = true;
                // Posted instead of called directly, so the listener runs after the current bind
                // instead of changing the adapter while RecyclerView is binding.
                mainHandler.post(moreListener::onLoadMore);
            }
            return;
        }
        holder.bindData(getItem(position), position);
    }
}
