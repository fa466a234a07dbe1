/*
 * Gives item delegates a shared base: createView inflates the subclass's layout into the parent
 * without attaching it and keeps both the view and the parent's context, so initViews can then
 * find child views through findViewById and bindData can use getContext.
 */
package com.pelrolor.luna.ui.reader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseItemHolder<T> implements ItemDelegate<T> {
    private View itemView;
    private Context context;

    @Override
    public View createView(ViewGroup parent) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(getLayoutRes(), parent, false);
        context = parent.getContext();
        return itemView;
    }


    @Override
    public void onItemClick() {

    }

    protected Context getContext() {
        return context;
    }

    protected <V extends View> V findViewById(int id) {
        return this.itemView.findViewById(id);
    }

    protected abstract int getLayoutRes();

}
