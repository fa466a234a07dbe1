/*
 * Keeps the delegate made for a row beside its view, and calls initViews as soon as the view is
 * wrapped so the delegate's child views are found before the first bind.
 */
package com.pelrolor.luna.ui.reader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DelegateViewHolder<T> extends RecyclerView.ViewHolder {
    public ItemDelegate<T> delegate;

    public DelegateViewHolder(View itemView, ItemDelegate<T> itemHolder) {
        super(itemView);
        this.delegate = itemHolder;
        delegate.initViews();
    }
}
