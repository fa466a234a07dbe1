/*
 * Fills the dialog's annotated fields with the views of its inflated layout, one lookup per field,
 * and clears them again. ButterKnife.bind(this) in the dialog's onCreate creates it with the
 * dialog's window view as source, after setContentView, so every id can be found. The dialog's
 * fields are package-private, which lets this class in the same package assign them directly.
 * unbind nulls the same fields and can succeed only once per instance.
 */
package com.pelrolor.luna.ui.reader;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

public class PSettingDialog_ViewBinding implements Unbinder {
  private PSettingDialog target;

  /**
   * Each lookup throws an exception naming the field if its id is absent from the layout or the
   * view has a different type. A layout change that drops or retypes a view therefore fails here
   * instead of later.
   */
  @UiThread
  public PSettingDialog_ViewBinding(PSettingDialog target, View source) {
    this.target = target;

    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.read_setting_sb_brightness, "field 'mSbBrightness'", SeekBar.class);
    target.mTvFontMinus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_minus, "field 'mTvFontMinus'", TextView.class);
    target.mTvFontPlus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_plus, "field 'mTvFontPlus'", TextView.class);
    target.mRgPageMode = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_page_mode, "field 'mRgPageMode'", RadioGroup.class);
    target.cb_auto_sub = Utils.findRequiredViewAsType(source, R.id.cb_auto_sub, "field 'cb_auto_sub'", CheckBox.class);
    target.mRbCover = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_cover, "field 'mRbCover'", RadioButton.class);
    target.mRbScroll = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_scroll, "field 'mRbScroll'", RadioButton.class);
    // mRbNone is bound to the read_setting_rb_slide id, which is why the dialog treats that id as
    // PageViewMode.NONE.
    target.mRbNone = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_slide, "field 'mRbNone'", RadioButton.class);
    target.mRvBg = Utils.findRequiredViewAsType(source, R.id.read_setting_rv_bg, "field 'mRvBg'", RecyclerView.class);
    target.ll_top_view = Utils.findRequiredViewAsType(source, R.id.ll_top_view, "field 'll_top_view'", LinearLayout.class);
    target.iv_brightness_right = Utils.findRequiredViewAsType(source, R.id.iv_brightness_right, "field 'iv_brightness_right'", ImageView.class);
    target.iv_brightness_left = Utils.findRequiredViewAsType(source, R.id.iv_brightness_left, "field 'iv_brightness_left'", ImageView.class);
    target.rl_page_settings = Utils.findRequiredViewAsType(source, R.id.rl_page_settings, "field 'rl_page_settings'", RelativeLayout.class);
    target.rl_auto_sub = Utils.findRequiredViewAsType(source, R.id.rl_auto_sub, "field 'rl_auto_sub'", RelativeLayout.class);
    target.tv_cb_auto = Utils.findRequiredViewAsType(source, R.id.tv_cb_auto, "field 'tv_cb_auto'", TextView.class);
    target.read_setting_title1 = Utils.findRequiredViewAsType(source, R.id.read_setting_title1, "field 'read_setting_title1'", TextView.class);
    target.read_setting_title2 = Utils.findRequiredViewAsType(source, R.id.read_setting_title2, "field 'read_setting_title2'", TextView.class);
    target.read_setting_title3 = Utils.findRequiredViewAsType(source, R.id.read_setting_title3, "field 'read_setting_title3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSettingDialog target = this.target;
    // target doubles as the bound flag: it is cleared before the fields, so a second unbind call
    // throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the dialog's hold on every view bound in the constructor; afterwards any dialog method
    // that touches them, such as applyTheme, would throw NullPointerException.
    target.mSbBrightness = null;
    target.mTvFontMinus = null;
    target.mTvFontPlus = null;
    target.mRgPageMode = null;
    target.cb_auto_sub = null;
    target.mRbCover = null;
    target.mRbScroll = null;
    target.mRbNone = null;
    target.mRvBg = null;
    target.ll_top_view = null;
    target.iv_brightness_right = null;
    target.iv_brightness_left = null;
    target.rl_page_settings = null;
    target.rl_auto_sub = null;
    target.tv_cb_auto = null;
    target.read_setting_title1 = null;
    target.read_setting_title2 = null;
    target.read_setting_title3 = null;
  }
}
