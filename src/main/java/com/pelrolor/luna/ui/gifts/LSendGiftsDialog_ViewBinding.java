/*
 * Connects LSendGiftsDialog's annotated view fields and click methods to views of its inflated
 * layout. The constructor looks up each view by id and assigns it to the dialog. It wires the
 * subtract, plus and close clicks through debouncing listeners that call the dialog's methods, and
 * keeps those three views so unbind can detach their listeners. unbind clears the target reference
 * first, so a second call throws, then nulls every bound field.
 */
package com.pelrolor.luna.ui.gifts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;
import com.pelrolor.luna.view.recyclerview.EasyRecyclerView;

public class LSendGiftsDialog_ViewBinding implements Unbinder {
  private LSendGiftsDialog target;

  private View viewSubtract;

  private View viewPlus;

  private View viewClose;

  @UiThread
  public LSendGiftsDialog_ViewBinding(LSendGiftsDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException, naming the field, when the id is missing
    // from the layout or the view has the wrong type.
    target.rvAmount = Utils.findRequiredViewAsType(source, R.id.rv_amount, "field 'rvAmount'", EasyRecyclerView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTopUp = Utils.findRequiredViewAsType(source, R.id.tv_top_up, "field 'tvTopUp'", TextView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    // One lookup serves both the ivSubtract field and the subtractAmount click handler; castView
    // then checks the type for the field.
    view = Utils.findRequiredView(source, R.id.iv_subtract, "field 'ivSubtract' and method 'subtractAmount'");
    target.ivSubtract = Utils.castView(view, R.id.iv_subtract, "field 'ivSubtract'", ImageView.class);
    viewSubtract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subtractAmount();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'plusAmount'");
    target.ivPlus = Utils.castView(view, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    viewPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.plusAmount();
      }
    });
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", Button.class);
    // Close has no field, only a listener, so just the view is kept for unbind.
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
    LSendGiftsDialog target = this.target;
    // The target is nulled before the fields are cleared, which makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAmount = null;
    target.tvAmount = null;
    target.tvTotal = null;
    target.tvTopUp = null;
    target.btnSend = null;
    target.ivSubtract = null;
    target.ivPlus = null;
    target.btnRetry = null;

    viewSubtract.setOnClickListener(null);
    viewSubtract = null;
    viewPlus.setOnClickListener(null);
    viewPlus = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
