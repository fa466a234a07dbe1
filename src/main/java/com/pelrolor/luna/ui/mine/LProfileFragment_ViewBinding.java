package com.pelrolor.luna.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

/**
 * Binds and clears the view fields of LProfileFragment. After unbind every field is null, which
 * LProfileFragment.onResume checks for before touching views.
 */
public class LProfileFragment_ViewBinding implements Unbinder {
    private LProfileFragment target;

    @UiThread
    public LProfileFragment_ViewBinding(LProfileFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // class. A mismatched layout therefore fails at bind time, not at first use.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rl_login = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rl_login'", RelativeLayout.class);
        target.iv_profile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'iv_profile'", ImageView.class);
        target.tvLoginName = Utils.findRequiredViewAsType(source, R.id.tvLoginName, "field 'tvLoginName'", TextView.class);
        target.iv_recharge_go = Utils.findRequiredViewAsType(source, R.id.iv_recharge_go, "field 'iv_recharge_go'", Button.class);
        target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
        target.tv_balance_des = Utils.findRequiredViewAsType(source, R.id.tv_balance_des, "field 'tv_balance_des'", TextView.class);
        target.tv_bean = Utils.findRequiredViewAsType(source, R.id.tv_bean, "field 'tv_bean'", TextView.class);
        target.tv_bean_des = Utils.findRequiredViewAsType(source, R.id.tv_bean_des, "field 'tv_bean_des'", TextView.class);
        target.tvReadHistory = Utils.findRequiredViewAsType(source, R.id.tvReadHistory, "field 'tvReadHistory'", TextView.class);
        target.tvFacebookHelp = Utils.findRequiredViewAsType(source, R.id.tvFacebookHelp, "field 'tvFacebookHelp'", TextView.class);
        target.tvRechargeHistory = Utils.findRequiredViewAsType(source, R.id.tvRechargeHistory, "field 'tvRechargeHistory'", TextView.class);
        target.llBalance = Utils.findRequiredViewAsType(source, R.id.llBalance, "field 'llBalance'", LinearLayout.class);
        target.llCoupon = Utils.findRequiredViewAsType(source, R.id.llCoupon, "field 'llCoupon'", LinearLayout.class);
        target.rlWealCenter = Utils.findRequiredViewAsType(source, R.id.rlWealCenter, "field 'rlWealCenter'", RelativeLayout.class);
        target.tvReadSetting = Utils.findRequiredViewAsType(source, R.id.tvReadSetting, "field 'tvReadSetting'", TextView.class);
        target.tvMessageCenter = Utils.findRequiredViewAsType(source, R.id.tvMessageCenter, "field 'tvMessageCenter'", TextView.class);
        // vUnreadTip is declared as a plain View, so no typed lookup or cast is needed.
        target.vUnreadTip = Utils.findRequiredView(source, R.id.vUnreadTip, "field 'vUnreadTip'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LProfileFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws here instead of silently
        // nulling again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.rl_login = null;
        target.iv_profile = null;
        target.tvLoginName = null;
        target.iv_recharge_go = null;
        target.tv_balance = null;
        target.tv_balance_des = null;
        target.tv_bean = null;
        target.tv_bean_des = null;
        target.tvReadHistory = null;
        target.tvFacebookHelp = null;
        target.tvRechargeHistory = null;
        target.llBalance = null;
        target.llCoupon = null;
        target.rlWealCenter = null;
        target.tvReadSetting = null;
        target.tvMessageCenter = null;
        target.vUnreadTip = null;
    }
}
