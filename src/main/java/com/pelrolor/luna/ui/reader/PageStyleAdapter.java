/*
 * Shows page-style swatches in a list and keeps one position marked as selected. A click stores
 * the clicked position and rebinds every row, and each bind marks only the row whose position
 * equals the stored index. setPageStyle stores an enum ordinal without notifying, so the change
 * shows only on the next bind.
 */
package com.pelrolor.luna.ui.reader;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PageStyleAdapter extends DelegateRecyclerAdapter<Drawable> {
    private int selectedIndex;

    @Override
    protected ItemDelegate<Drawable> createDelegate(int viewType) {
        return new PageStyleViewHolder();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onItemClicked(View view, int position) {
        super.onItemClicked(view, position);
        selectedIndex = position;
        notifyDataSetChanged();
    }

    public void setPageStyle(PageTypeStyle style) {
        selectedIndex = style.ordinal();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast holds because createDelegate returns a PageStyleViewHolder for every view type.
        PageStyleViewHolder pageStyleViewHolder = (PageStyleViewHolder) ((DelegateViewHolder<?>) holder).delegate;
        if (selectedIndex == position) {
            pageStyleViewHolder.markSelected();
        }
    }

}
