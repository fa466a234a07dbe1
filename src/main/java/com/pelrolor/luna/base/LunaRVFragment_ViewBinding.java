/*
 * ButterKnife binding for LunaRVFragment. The constructor finds the view with id recyclerView
 * inside source and stores it in mRecyclerView, and unbind clears that field again.
 */
package com.pelrolor.luna.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;
import com.pelrolor.luna.view.recyclerview.EasyRecyclerView;

public class LunaRVFragment_ViewBinding implements Unbinder {
    private LunaRVFragment target;

    @UiThread
    public LunaRVFragment_ViewBinding(LunaRVFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LunaRVFragment target = this.target;
        // The first unbind drops target, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
    }
}
