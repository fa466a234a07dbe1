/*
 * Adapts a list for ListView-style widgets by handing row creation and binding to ItemDelegate
 * objects. For a new row, getView creates a delegate for the row's view type, inflates its view,
 * stores the delegate as the view's tag and calls initViews once. A reused row reuses the tagged
 * delegate. bindData runs on every getView call.
 */
package com.pelrolor.luna.ui.reader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class DelegateBaseAdapter<T> extends BaseAdapter {

    private List<T> items = new ArrayList<>();


    public List<T> getItems() {
        return items;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter; a null argument makes addAll throw.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an item's id changes when items before it are added or
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemDelegate<T> itemHolder;
        if (view == null) {
            itemHolder = createDelegate(getItemViewType(i));
            view = itemHolder.createView(viewGroup);
            view.setTag(itemHolder);
            itemHolder.initViews();
        } else {
            itemHolder = (ItemDelegate<T>) view.getTag();
        }
        itemHolder.bindData(getItem(i), i);
        return view;
    }


    /**
     * 创建处理视图的代理
     *
     * @param itemType ViewType（可由adapter的getItemViewType获取）
     * @return ItemDelegate
     */
    protected abstract ItemDelegate<T> createDelegate(int itemType);
}
