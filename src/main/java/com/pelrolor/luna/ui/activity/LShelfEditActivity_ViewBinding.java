/*
 * Binds the shelf edit screen's delete button after the parent binding has bound the list views:
 * the constructor stores the button in llBatchManagement and sends its clicks, debounced, to
 * delete. unbind clears the field and listener, then the parent's bindings.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;
import com.pelrolor.luna.base.LunaRVActivity_ViewBinding;

public class LShelfEditActivity_ViewBinding extends LunaRVActivity_ViewBinding {
  /**
   * Null after unbind, so a second unbind throws IllegalStateException.
   */
  private LShelfEditActivity target3;

  private View batchButtonView;

  @UiThread
  public LShelfEditActivity_ViewBinding(LShelfEditActivity target, View source) {
    super(target, source);
    this.target3 = target;

    View view;
    // Fails if the layout has no l_ll_shelf_delete view, and castView fails if that view is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.l_ll_shelf_delete, "field 'llBatchManagement' and method 'delete'");
    target.llBatchManagement = Utils.castView(view, R.id.l_ll_shelf_delete, "field 'llBatchManagement'", Button.class);
    batchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  public void unbind() {
    LShelfEditActivity target = this.target3;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target3 = null;

    target.llBatchManagement = null;

    batchButtonView.setOnClickListener(null);
    batchButtonView = null;

    super.unbind();
  }
}
