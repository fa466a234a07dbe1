/*
 * Fills the dialog's view fields from an inflated view and clears them again. The constructor
 * looks up each view by its resource id and assigns it straight to the target's field, so those
 * fields must stay reachable from this package. unbind() drops the target and sets every bound
 * field to null, which makes the null checks in refreshCoins, resetState and showDownloadTab
 * matter after it runs.
 */
package com.pelrolor.luna.ui.reader;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

public class LBatchPayDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); the check at its start uses this to refuse a second call.
   */
  private LBatchPayDialog target;
  @UiThread
  public LBatchPayDialog_ViewBinding(LBatchPayDialog target, View source) {
    this.target = target;
    target.mIv_batch_close = Utils.findRequiredViewAsType(source, R.id.iv_batch_close, "field 'mIv_batch_close'", ImageView.class);
    target.layoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layoutBg'", RelativeLayout.class);
    target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tvPayTitle'", TextView.class);
    target.tvItemOriginalCoins = Utils.findRequiredViewAsType(source, R.id.tv_item_original_coins, "field 'tvItemOriginalCoins'", TextView.class);
    target.tvDiscountCoinsTitle = Utils.findRequiredViewAsType(source, R.id.tv_discount_coins_title, "field 'tvDiscountCoinsTitle'", TextView.class);
    target.tvUserCoinsTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_coins_title, "field 'tvUserCoinsTitle'", TextView.class);
    target.tvUserCoins = Utils.findRequiredViewAsType(source, R.id.tv_user_coins, "field 'tvUserCoins'", TextView.class);
    target.tvUserCoinsCurrency = Utils.findRequiredViewAsType(source, R.id.tv_user_coins_currency, "field 'tvUserCoinsCurrency'", TextView.class);
    target.tvUserGiftBeans = Utils.findRequiredViewAsType(source, R.id.tv_user_gift_beans, "field 'tvUserGiftBeans'", TextView.class);
    target.tvUserGiftBeansCurrency = Utils.findRequiredViewAsType(source, R.id.tv_user_gift_beans_currency, "field 'tvUserGiftBeansCurrency'", TextView.class);
    target.tvUnlockChapters = Utils.findRequiredViewAsType(source, R.id.tv_unlock_chapters, "field 'tvUnlockChapters'", TextView.class);
    target.tvItemDiscountCoins = Utils.findRequiredViewAsType(source, R.id.tv_item_discount_coins, "field 'tvItemDiscountCoins'", TextView.class);
    target.tvItemDiscountCoinsCurrency = Utils.findRequiredViewAsType(source, R.id.tv_item_discount_coins_currency, "field 'tvItemDiscountCoinsCurrency'", TextView.class);
    target.llBatchDes = Utils.findRequiredViewAsType(source, R.id.ll_batch_des, "field 'llBatchDes'", LinearLayout.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.tvBatchPay = Utils.findRequiredViewAsType(source, R.id.tv_batch_pay, "field 'tvBatchPay'", TextView.class);
    target.mRvBg = Utils.findRequiredViewAsType(source, R.id.rv_bottom, "field 'mRvBg'", RecyclerView.class);
    target.rlStartSub = Utils.findRequiredViewAsType(source, R.id.rl_start_sub, "field 'rlStartSub'", RelativeLayout.class);
    target.cb_auto_download = Utils.findRequiredViewAsType(source, R.id.cb_auto_download, "field 'cb_auto_download'", CheckBox.class);
    target.tvDownLoadEmpty = Utils.findRequiredViewAsType(source, R.id.tv_down_load_empty, "field 'tvDownLoadEmpty'", TextView.class);
  }

  /**
   * Can run only once per binding; a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    LBatchPayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the adapter, presenter, chapter list and range fields of
    // the dialog stay as they are.
    target.mIv_batch_close = null;
    target.layoutBg = null;
    target.tvPayTitle = null;
    target.tvItemOriginalCoins = null;
    target.tvDiscountCoinsTitle = null;
    target.tvUserCoinsTitle = null;
    target.tvUserCoins = null;
    target.tvUserCoinsCurrency = null;
    target.tvUserGiftBeans = null;
    target.tvUserGiftBeansCurrency = null;
    target.tvUnlockChapters = null;
    target.tvItemDiscountCoins = null;
    target.tvItemDiscountCoinsCurrency = null;
    target.llBatchDes = null;
    target.pb_loading = null;
    target.tvBatchPay = null;
    target.mRvBg = null;
    target.rlStartSub = null;
    target.cb_auto_download = null;
    target.tvDownLoadEmpty = null;
  }
}
