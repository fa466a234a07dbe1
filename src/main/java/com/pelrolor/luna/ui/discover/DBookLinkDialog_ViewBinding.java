/*
 * Assigns DBookLinkDialog's five annotated view fields, a close ImageView, three TextViews and a
 * cover ImageView, from views found by id in the inflated layout. unbind sets all of them back to
 * null.
 */
package com.pelrolor.luna.ui.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

public class DBookLinkDialog_ViewBinding implements Unbinder {
  private DBookLinkDialog target;

  @UiThread
  public DBookLinkDialog_ViewBinding(DBookLinkDialog target, View source) {
    this.target = target;

    target.iv_close_dialog = Utils.findRequiredViewAsType(source, R.id.iv_close_dialog, "field 'iv_close_dialog'", ImageView.class);
    // Field names and ids differ here: tv_des is read from tv_book_des, and below, tv_book_name is
    // read from tv_link_book_name.
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_book_des, "field 'tv_des'", TextView.class);
    target.tv_go_read = Utils.findRequiredViewAsType(source, R.id.tv_go_read, "field 'tv_go_read'", TextView.class);
    target.tv_book_name = Utils.findRequiredViewAsType(source, R.id.tv_link_book_name, "field 'tv_book_name'", TextView.class);
    // The cover field reuses the iv_sub_cate_cover id, which the l_dlg_booklink layout must also
    // declare as an ImageView, or this lookup throws.
    target.ivSubCateCover = Utils.findRequiredViewAsType(source, R.id.iv_sub_cate_cover, "field 'ivSubCateCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DBookLinkDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close_dialog = null;
    target.tv_des = null;
    target.tv_go_read = null;
    target.tv_book_name = null;
    target.ivSubCateCover = null;
  }
}
