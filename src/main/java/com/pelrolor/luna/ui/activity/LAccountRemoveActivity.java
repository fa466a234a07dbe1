/*
 * Shows the account removal screen. In bindViews it builds a description from the bid balance and
 * bid beans held by UserAccount, makes the button row open LNoticeAccountRemoveActivity, and
 * observes the "EVENT_ACCOUNT_DELETE" bus key. Any post on that key finishes the activity, so the
 * screen closes when deletion completes elsewhere while it is open. No intent extras are read;
 * everything shown comes from UserAccount.
 */
package com.pelrolor.luna.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.OrgActivity;

import app.bookshelf.UserAccount;
import app.di.ActivityComponent;
import app.di.AppComponent;
import app.util2.StatusBarUtils;

import java.util.Locale;

/**
 * Shows the account removal information and closes itself once the account
 * has been deleted.
 */
public class LAccountRemoveActivity extends OrgActivity {

    @BindView(R.id.tv_account_des3)
    TextView tvAccountDes3;
    @BindView(R.id.rl_account_btn)
    RelativeLayout rlAccountBtn;

    /**
     * Passes no extras, because the screen reads everything it displays from UserAccount.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LAccountRemoveActivity.class);
        context.startActivity(intent);
    }

    /**
     * Left empty: there is no intent data, and the description is built in bindViews once the
     * views are bound.
     */
    @Override
    public void initData() {

    }

    @Override
    public void setupToolbar() {
        setTitleText(getResources().getString(2131886117));
    }

    @Override
    public void bindViews() {
        updateDescription();
        // Method references keep the click and event handling in the named methods below.
        rlAccountBtn.setOnClickListener(this::navigateToNotice);
        // Registered with this activity as the lifecycle owner, so the observation is tied to the
        // activity's lifecycle rather than removed by hand.
        LiveEventBus.get("EVENT_ACCOUNT_DELETE").observe(this, this::onAccountDeleted);
    }

    @Override
    protected void onUserInfoReady(AppComponent appComponent) {
        // Builds a new component on each call and injects the @Inject members of this activity.
        ActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    /**
     * Opens the account removal notice page.
     */
    private void navigateToNotice(View view) {
        Intent intent = new Intent(this, LNoticeAccountRemoveActivity.class);
        startActivity(intent);
    }

    /**
     * Closes this page when the account deletion event arrives.
     */
    private void onAccountDeleted(Object unused) {
        finish();
    }

    /**
     * Joins five pieces in the order prefix, balance, middle, beans, suffix, then colours only the
     * two number runs. Each number is padded with a space on both sides. For example, with prefix
     * length 1, balance 12 (giving " 12 ", length 4) and middle length 1, the balance span covers
     * 1 to 5 and the bean span starts at 6.
     */
    private void updateDescription() {
        String bidBalance = String.format(Locale.getDefault(), " %d ", UserAccount.getInstance().getBidBalance());
        String bidBeans = String.format(Locale.getDefault(), " %d ", UserAccount.getInstance().getBidBeans());
        String prefix = getResources().getString(2131886113);
        String middle = getResources().getString(2131886114);
        String suffix = getResources().getString(2131886115);
        SpannableString content = new SpannableString(String.format(Locale.getDefault(), "%s%s%s%s%s", prefix, bidBalance, middle, bidBeans, suffix));
        // These offsets add up lengths in the same order as the format string, so reordering the
        // pieces there means reordering the sums here.
        int balanceStart = prefix.length();
        int balanceEnd = balanceStart + bidBalance.length();
        int beanStart = balanceEnd + middle.length();
        int beanEnd = beanStart + bidBeans.length();
        // Two span objects are needed because attaching the same span instance a second time only
        // moves it instead of adding a second colour.
        ForegroundColorSpan balanceColor = new ForegroundColorSpan(getResources().getColor(2131099720));
        ForegroundColorSpan beanColor = new ForegroundColorSpan(getResources().getColor(2131099720));
        // INCLUSIVE_EXCLUSIVE only matters if the text is edited later: text inserted at a span's
        // start joins it, and text at its end does not.
        content.setSpan(balanceColor, balanceStart, balanceEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setSpan(beanColor, beanStart, beanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAccountDes3.setText(content);
    }

    @Override
    public int getLayoutId() {
        return 2131492893;
    }

    @Override
    public void initStatusBar() {
        // Transparent status bar with dark status icons and a white navigation bar with dark
        // icons; StatusBarUtils then sets light bars on the window directly as well.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .navigationBarColor(com.just.agentweb.R.color.white)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true)
                .init();
        StatusBarUtils.setLightBars(getWindow(), true);
    }
}
