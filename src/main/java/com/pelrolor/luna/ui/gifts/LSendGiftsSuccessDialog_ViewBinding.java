/*
 * Connects LSendGiftsSuccessDialog's icon and count fields to views of its layout and routes close
 * clicks, through a debouncing listener, to closeDialog. The close view is kept so unbind can
 * remove its listener.
 */
package com.pelrolor.luna.ui.gifts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

public class LSendGiftsSuccessDialog_ViewBinding implements Unbinder {
  private LSendGiftsSuccessDialog target;

  private View viewClose;

  @UiThread
  public LSendGiftsSuccessDialog_ViewBinding(LSendGiftsSuccessDialog target, View source) {
    this.target = target;

    View view;
    target.ivGifts = Utils.findRequiredViewAsType(source, R.id.iv_gifts, "field 'ivGifts'", ImageView.class);
    target.tvGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'tvGiftCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeDialog'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LSendGiftsSuccessDialog target = this.target;
    // Clearing the target first makes a repeated unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGifts = null;
    target.tvGiftCount = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
