/*
 * Stacks a RecyclerView wrapped in a SwipeRefreshLayout, a centred ProgressBar and a centred
 * TextView in one FrameLayout, and shows only one of them, chosen through a private helper.
 * Callers set a layout manager and then an adapter. setAdapter registers an observer so that a
 * full data change or an insertion brings the list back and stops the refresh spinner.
 * Pull-to-refresh does nothing until a listener is set. showTip and showError share the same text
 * view; showError fills it with a fixed network-error string.
 */
package com.pelrolor.luna.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelrolor.luna.R;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with a progress view and a tip/error text over it.
 * Exactly one of list, progress and tip shows at a time; the list shows again on any adapter change.
 */
public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final ProgressBar progressView;
    private final TextView tipView;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        // Disabled so a pull gesture does nothing until setRefreshListener turns it on.
        refreshLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        // The list lives inside refreshLayout, so show() only toggles the wrapper and the list
        // hides and shows with it.
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressView = new ProgressBar(context);
        // The progress and tip views are added after the refresh layout, so they draw above it
        // when visible.
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showRecycler();
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        // Only onChanged and insertions are overridden; the library's other observer callbacks are
        // empty, so removals, moves and range changes leave the current view as it is.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showRecycler();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Insertions go through onChanged, so an appended page also hides the progress or
                // tip and ends the spinner.
                onChanged();
            }
        });
        // This shows the list at once; setAdapterWithProgress calls showProgress after this, so
        // the progress view stays up until the adapter reports data.
        showRecycler();
    }

    public void setAdapterWithProgress(RecyclerView.Adapter<?> adapter) {
        setAdapter(adapter);
        showProgress();
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void clearItemDecorations() {
        // Removes index 0 until none remain, because the indexes shift down after each removal.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
    }

    /** Divider of the given colour and height (px) under every item, inset left and right. */
    public void setItemDecoration(int color, int height, int paddingLeft, int paddingRight) {
        final Paint paint = new Paint();
        paint.setColor(color);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Reserves height pixels under every item as room for the divider; with height 2
                // each following item moves 2 px down.
                outRect.set(0, 0, 0, height);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    // Paints inside the reserved gap, from the child's bottom to bottom + height,
                    // narrowed by both paddings; for a child spanning x 0..1080 with paddings 16
                    // the bar covers x 16..1064.
                    c.drawRect(child.getLeft() + paddingLeft, child.getBottom(), child.getRight() - paddingRight, child.getBottom() + height, paint);
                }
            }
        });
    }

    private void show(View visible) {
        // Views are compared by reference, so passing any view other than these three hides all of
        // them.
        refreshLayout.setVisibility(visible == refreshLayout ? VISIBLE : GONE);
        progressView.setVisibility(visible == progressView ? VISIBLE : GONE);
        tipView.setVisibility(visible == tipView ? VISIBLE : GONE);
    }

    public void showRecycler() {
        show(refreshLayout);
    }

    public void showProgress() {
        show(progressView);
    }

    public void showTip(String tip) {
        tipView.setText(tip);
        show(tipView);
    }

    public void showError() {
        // The spinner is stopped here because an error does not arrive through the adapter
        // observer, which is what normally ends it.
        refreshLayout.setRefreshing(false);
        tipView.setText(R.string.network_error);
        show(tipView);
    }
}
