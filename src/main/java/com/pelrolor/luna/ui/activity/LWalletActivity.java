/*
 * Shows the stored wallet balance and bean counts above three tabbed HistoryFragment pages,
 * created with arguments 1, 2 and 3. bindViews builds the pages and titles, restyles each tab's
 * custom text view whenever selection changes, and ties the tab strip's top margin to the app
 * bar's collapse offset. onResume rereads both counts from PrefsStore every time the screen
 * returns to the front. The two buttons open the purchase and weal screens.
 */
package com.pelrolor.luna.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.OrgActivity;

import java.util.ArrayList;

import app.adapter.StorePagerAdapter;
import app.di.AppComponent;
import app.orderhistory.HistoryFragment;
import app.util2.PrefsStore;
import app.util2.ScreenUtils;
import app.util2.StatusBarUtils;

public class LWalletActivity extends OrgActivity {
    @BindView(R.id.ctl_root)
    CoordinatorLayout cdlRoot;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_bean)
    TextView tvBean;
    @BindView(R.id.abl_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tl_history)
    TabLayout tlHistory;
    @BindView(R.id.vp_history)
    ViewPager vpHistory;
    /**
     * Tab captions in page order; updateTabView reads them by tab position, so they are filled
     * before the selection listener is added.
     */
    private ArrayList<String> titles;//标题
    /**
     * -1 never equals a real ratio, so the first offset callback always applies a margin.
     */
    private float lastOffsetRatio = -1f;
    /**
     * Negative, so at full expansion the tab strip is pulled up by 30dp, and the margin rises to 0
     * as the bar collapses.
     */
    private final int maxTopMarginPx = -ScreenUtils.dpToPx(30);


    public static void start(Context context) {
        Intent starter = new Intent(context, LWalletActivity.class);
        context.startActivity(starter);
    }


    @Override
    public void initData() {
    }

    /**
     * Static entry the tab listener uses to reach updateTabView.
     */
    static void selectTab(LWalletActivity a, TabLayout.Tab tab, boolean isFake, int color) {
        a.updateTabView(tab, isFake, color);
    }

    @Override
    public void setupToolbar() {
        setTitleText(getResources().getString(R.string.mng_charging_record));
        toolbar.setNavigationIcon(R.mipmap.titlebar_ic_back_light);
        titleView.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
    }

    @Override
    public void bindViews() {
        // Transparent status bar with light status text over the header and dark navigation bar
        // icons; setupToolbar makes the title and back icon light to match.
        ImmersionBar.with(this).transparentStatusBar().titleBar(toolbar).navigationBarDarkIcon(true).statusBarDarkFont(false).init();
        StatusBarUtils.setLightStatusAndNavBars(getWindow(), false, true);
        StatusBarUtils.setBottomInsetPadding(cdlRoot, 0);
        ArrayList<Fragment> fragments = new ArrayList<>(3);
        fragments.add(HistoryFragment.newInstance(1));
        fragments.add(HistoryFragment.newInstance(2));
        fragments.add(HistoryFragment.newInstance(3));

        titles = new ArrayList<>(3);
        titles.add(getString(R.string.l_wallet_history_tab1));
        titles.add(getString(R.string.l_wallet_history_tab2));
        titles.add(getString(R.string.l_wallet_history_tab3));
        StorePagerAdapter adapter = new StorePagerAdapter(getSupportFragmentManager(), fragments, titles);
        vpHistory.setAdapter(adapter);
        tlHistory.setupWithViewPager(vpHistory);
        // Selected and reselected tabs get bold red text, unselected ones regular grey text.
        tlHistory.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        selectTab(LWalletActivity.this, tab, true, R.color.red_500);
                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        selectTab(LWalletActivity.this, tab, true, R.color.red_500);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        selectTab(LWalletActivity.this, tab, false, R.color.grey_400);
                    }
                });
        // Selecting tab 0 after the listener exists gets it styled; if it is already selected the
        // call reports a reselect, which is styled the same way.
        TabLayout.Tab tabAt = tlHistory.getTabAt(0);
        if (tabAt != null) {
            tabAt.select();
        }

        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, i) -> updateTabMargin(layout, i));
    }

    @Override
    public void onUserInfoReady(AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.l_act_wallet;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume rather than once, so values changed on the purchase screen show on
        // return.
        int bidBalance = PrefsStore.getInstance().getInt("bid_balance");
        int bidBeans = PrefsStore.getInstance().getInt("bid_beans");
        tvBalance.setText(String.valueOf(bidBalance));
        tvBean.setText(String.valueOf(bidBeans));
    }

    @OnClick(R.id.btn_coin)
    public void openPurchaseActivity() {
        LPurchaseActivity.launch(this);
    }
    @OnClick(R.id.btn_weal)
    public void openWealActivity() {
        LWealActivity.start(this);
    }

    private void updateTabView(TabLayout.Tab tab, boolean isFake, int color) {
        // The custom view is inflated once per tab and reused afterwards; its layout root must be
        // a TextView for the cast below.
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.l_custom_tab_view);
        }
        TextView customView = (TextView) tab.getCustomView();
        TextPaint paint = customView.getPaint();
        paint.setFakeBoldText(isFake);
        customView.setTextColor(getResources().getColor(color));
        customView.setText(titles.get(tab.getPosition()));
    }

    private void updateTabMargin(AppBarLayout layout, int i) {
        // The tab strip must be a direct child of the AppBarLayout, or this cast throws.
        LinearLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) tlHistory.getLayoutParams();
        if (layoutParams != null) {
            //计算偏移量比例
            float ratio = (float) Math.abs(i) / (float) layout.getTotalScrollRange();
            //比例发生变化
            if (ratio != lastOffsetRatio) {
                // Skips relayout when the offset maps to the same ratio as last time.
                lastOffsetRatio = ratio;
                //根据比例改变TabLayout的topMargin
                layoutParams.topMargin = (int) ((float) maxTopMarginPx * (1 - ratio));
                tlHistory.setLayoutParams(layoutParams);
            }
        }
    }

}
