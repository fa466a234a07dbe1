/*
 * Binds PayChapterDialogL's annotated fields to views found under a source view and clears them
 * again on unbind. The constructor looks up each id and checks its type, so a missing view or a
 * view of another class fails at binding time with a message that names the field. unbind works
 * once, and a second call throws because the target reference is cleared on the first.
 */
package com.pelrolor.luna.ui.reader;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

public class PayChapterDialogL_ViewBinding implements Unbinder {
  /**
   * Holds a value from construction until unbind; null means the bindings have been released.
   */
  private PayChapterDialogL target;

  @UiThread
  public PayChapterDialogL_ViewBinding(PayChapterDialogL target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.mIv_batch_close = Utils.findRequiredViewAsType(source, R.id.iv_batch_close, "field 'mIv_batch_close'", ImageView.class);
    target.mTv_pay_title = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'mTv_pay_title'", TextView.class);
    target.tvPayHint = Utils.findRequiredViewAsType(source, R.id.tv_pay_hint, "field 'tvPayHint'", TextView.class);
    target.tvUserCoins = Utils.findRequiredViewAsType(source, R.id.tv_user_coins, "field 'tvUserCoins'", TextView.class);
    target.tvUserCoinsCurrency = Utils.findRequiredViewAsType(source, R.id.tv_user_coins_currency, "field 'tvUserCoinsCurrency'", TextView.class);
    target.tvUserGifts = Utils.findRequiredViewAsType(source, R.id.tv_user_gifts, "field 'tvUserGifts'", TextView.class);
    target.tvUserGiftsCurrency = Utils.findRequiredViewAsType(source, R.id.tv_user_gifts_currency, "field 'tvUserGiftsCurrency'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.tvPriceCurrency = Utils.findRequiredViewAsType(source, R.id.tv_price_currency, "field 'tvPriceCurrency'", TextView.class);
    target.tvUserBalanceDes = Utils.findRequiredViewAsType(source, R.id.tv_user_balance_des, "field 'tvUserBalanceDes'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    target.cb_auto = Utils.findRequiredViewAsType(source, R.id.cb_auto, "field 'cb_auto'", CheckBox.class);
    target.layoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layoutBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayChapterDialogL target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind stops at the check above.
    this.target = null;

    // Nulling the fields drops the dialog's references to its views; after this, the dialog's
    // refreshViews returns early because mTv_pay_title is null.
    target.mIv_batch_close = null;
    target.mTv_pay_title = null;
    target.tvPayHint = null;
    target.tvUserCoins = null;
    target.tvUserCoinsCurrency = null;
    target.tvUserGifts = null;
    target.tvUserGiftsCurrency = null;
    target.tvPayPrice = null;
    target.tvPriceCurrency = null;
    target.tvUserBalanceDes = null;
    target.btnPay = null;
    target.cb_auto = null;
    target.layoutBg = null;
  }
}
