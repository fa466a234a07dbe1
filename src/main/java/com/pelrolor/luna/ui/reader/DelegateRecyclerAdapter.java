/*
 * Adapts a list for RecyclerView by pairing each ViewHolder with an ItemDelegate.
 * onCreateViewHolder asks the subclass for a delegate, inflates its view and wraps both in a
 * DelegateViewHolder, whose constructor calls initViews. onBindViewHolder binds the item and sets
 * click handlers. A click reaches the external listener first, then the delegate's onItemClick,
 * then the subclass hook onItemClicked.
 */
package com.pelrolor.luna.ui.reader;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class DelegateRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected final List<T> items = new ArrayList<>();
    protected OnItemClickListener itemClickListener;


    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (!(holder instanceof DelegateViewHolder)) {
            // Holders made by onCreateViewHolder below are always DelegateViewHolder, so this
            // fires only if a subclass creates holders some other way.
            throw new IllegalArgumentException("The ViewHolder item must extend BaseViewHolder");
        }
        final DelegateViewHolder<T> viewHolder = (DelegateViewHolder<T>) holder;
        final ItemDelegate<T> itemHolder = viewHolder.delegate;
        itemHolder.bindData(getItem(position), position);

        // Listeners are replaced on every bind and capture this bind's position, which is the
        // value the listener and the hooks receive.
        holder.itemView.setOnClickListener(view -> dispatchClick(position, itemHolder, view));
        holder.itemView.setOnLongClickListener(view -> dispatchLongClick(position, view));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemDelegate<T> delegate = createDelegate(viewType);
        final View view = delegate.createView(parent);
        return new DelegateViewHolder<>(view, delegate);
    }

    private void dispatchClick(int position, ItemDelegate<T> itemHolder, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
        itemHolder.onItemClick();
        onItemClicked(view, position);
    }

    private boolean dispatchLongClick(int position, View view) {
        onItemLongClicked(view, position);
        // Returning false leaves the long press unconsumed after the hook has run.
        return false;
    }

    /**
     * Subclass hook that runs after the external listener and the delegate; it is empty by
     * default.
     */
    protected void onItemClicked(View view, int position) {
    }

    protected void onItemLongClicked(View view, int position) {

    }

    /**
     * 创建处理视图的代理
     *
     * @param itemType ViewType（可由adapter的getItemViewType获取）
     * @return ItemDelegate
     */
    protected abstract ItemDelegate<T> createDelegate(int itemType);

}
