/*
 * Shows a tabbed book store. The presenter's header data becomes one tab and one
 * LStoreItemFragment page per entry. The TabLayout and ViewPager are kept in step by a listener on
 * each, and those listeners also post the selected index on EVENT_UPDATE_HOME_TAB for the pages to
 * react to. Home data is requested only once the first-fetch flag in PrefsStore has turned false;
 * before that only the remote config fetch is started. A last-read-book banner slides up at most
 * once per day and slides out on close, on tap or after ten seconds.
 */
package com.pelrolor.luna.ui.discover;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.R;
import com.pelrolor.luna.ads.RemoteConfigManager;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.data.bookDetail.LHistoryBean;
import com.pelrolor.luna.data.bookshelf.LReco;
import com.pelrolor.luna.data.homeData.LHomeHeaderData;
import com.pelrolor.luna.data.homeData.LHomeTabItem;
import com.pelrolor.luna.network.presenter.HomeHeaderPresenter;
import com.pelrolor.luna.ui.activity.ReadActivity;
import com.pelrolor.luna.ui.activity.SearchBookActivity;

import app.adapter.StorePagerAdapter;
import app.bookshelf.BookStorage;
import app.bookshelf.ImageLoader;
import app.core.LunaConfigKeys;
import app.core.ThrottledClickListener;
import app.di.ActivityComponent;
import app.di.AppComponent;
import app.util2.DateUtils;
import app.util2.LogUtils;
import app.util2.PrefsStore;

import contract.HomeHeaderView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import base.BaseFragment;

/**
 * 书城页面，按标签展示书籍列表
 */

public class DStoreFragment extends BaseFragment implements HomeHeaderView {

    /**
     * Created in initData with an empty list and handed to the ViewPager in bindViews, so initData
     * must run first; onHomeDataLoaded swaps the adapter's fragment list in place.
     */
    private StorePagerAdapter pagerAdapter;

    /**
     * Filled by the injection in onUserInfoReady; initData and requestHomeDataByGender use it
     * without a null check, while onDetach tolerates null.
     */
    @Inject
    HomeHeaderPresenter presenter;

    @BindView(R.id.vp_home_discover)
    ViewPager mViewPager;

    @BindView(R.id.tv_discover_search)
    TextView tvSearch;

    @BindView(R.id.tab_home_discover)
    TabLayout mTabLayout;

    @BindView(R.id.rl_root_layout)
    RelativeLayout rlRootLayout;

    @BindView(R.id.iv_read_book_tip_close)
    ImageView ivReadBookTipClose;

    @BindView(R.id.iv_read_book_cover)
    ImageView ivReadBookCover;

    @BindView(R.id.rl_last_book_tip)
    RelativeLayout rlLastBookTip;

    @BindView(R.id.tv_read_book_name)
    TextView tvReadBookName;

    @BindView(R.id.tv_read_book_chapter)
    TextView tvReadBookChapter;

    @BindView(R.id.btn_continue_read)
    Button btnContinueRead;

    //当前选中的tab标签索引
    private int selectedTabIndex = -1;

    /**
     * Carries only the ten-second auto-hide of the banner; slideOutLastBookTip and onDetach clear
     * every pending callback on it.
     */
    private Handler handler = new Handler();

    /**
     * Status 0 puts the page into state 1, the same state EVENT_FIREBASE_ERROR uses, and hides the
     * pager; any other status goes to OrgActivity.handleErrorCode.
     */
    @Override
    public void onLoadError(int mStatus) {
        if(mStatus==0){
            setPageState(1);
            mViewPager.setVisibility(View.GONE);
        }else{
            OrgActivity.handleErrorCode(activity,mStatus);
        }
    }

    @Override
    public void onLoadEmpty() {

    }

    /**
     * Ends loading with state 2 and brings back the pager that onLoadError may have hidden.
     */
    @Override
    public void hideLoading() {
        setPageState(2);
        mViewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHomeDataLoaded(LHomeHeaderData data, int t) {
        // Rebuilds every tab and page from scratch: old tabs are removed, and each entry adds a
        // custom TextView tab plus a new LStoreItemFragment whose arguments carry its code, its
        // index and its tabSingle flag.
        List<LHomeTabItem> typeList = data.getTabs();
        LogUtils.logVerboseTagged("GEventManger", "onHomeDataCompleted");

        mTabLayout.removeAllTabs();
        List<Fragment> newFragments = new ArrayList<>();
        selectedTabIndex = -1;
        int selectedTabPosition = -1;
        int count = typeList.size();
        for (int i = 0; i < count; i++) {
            LHomeTabItem typeBean = typeList.get(i);
            TextView tvHomeTab = (TextView) getLayoutInflater().inflate(R.layout.item_home_discover_tab, null);
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(tvHomeTab).setText(typeBean.getTitle()), typeBean.getSelect());

            // tabSingle is true only for a selected entry at index 0. That page refreshes on its
            // own, because a ViewPager already on item 0 reports no page selection and nothing
            // else posts its index.
            boolean singleTab = false;
            //是否为默认选中
            if (typeBean.getSelect()) {
                selectedTabIndex = i;
                singleTab = i == 0;

                // If several entries are marked selected, the last one wins.
                selectedTabPosition = i;
            }

            LStoreItemFragment tabFragment = new LStoreItemFragment();

            LogUtils.logVerboseTagged("GEventManger", "Data ---- "+ typeBean.getCode());

            Bundle bundle = new Bundle();
            bundle.putString("tabCode", typeBean.getCode());
            bundle.putInt("tabIndex",i);
            bundle.putBoolean("tabSingle",singleTab);

            tabFragment.setArguments(bundle);

            newFragments.add(tabFragment);
        }
        //设置预加载标签个数
        mViewPager.setOffscreenPageLimit(count > 3? 3 : count);
        // The adapter keeps its own list object, which is cleared and refilled before the notify.
        pagerAdapter.getFragments().clear();
        pagerAdapter.getFragments().addAll(newFragments);
        pagerAdapter.notifyDataSetChanged();

        // Example: with entries A, B, C and only B selected, the position is 1, so the pager moves
        // to 1 and onPageSelected posts 1. With none selected, 0 is posted directly so the first
        // page can refresh without a page change.
        selectedTabIndex = selectedTabPosition;
        if (selectedTabPosition == -1) {
            //默认选中第一个标签
            selectedTabIndex = 0;
            //发送更新事件
            LiveEventBus.get("EVENT_UPDATE_HOME_TAB", Integer.class).post(selectedTabIndex);
        } else {
            // Tabs were selected before the adapter held the new pages, so the pager move made by
            // the tab listener may have been clamped; this sets the page again once the pages
            // exist.
            mViewPager.setCurrentItem(selectedTabPosition);
        }
    }

    /**
     * Starts in state 0. While the first-fetch flag is still true (its default), only the remote
     * config fetch is started and no home request is made here.
     */
    @Override
    protected void onFirstLoad() {
        setPageState(0);

        //判断是否为首次获取配置
        boolean isFirstFetch = PrefsStore.getInstance().getBooleanWithDefault(LunaConfigKeys.firstFetchKey, true);

        if(!isFirstFetch){
            requestHomeDataByGender();
        }else{
            //请求远程配置
            RemoteConfigManager.getInstance().fetchConfig(getActivity(),true);
        }
    }

    @Override
    protected void onUserInfoReady(AppComponent appComponent) {
        // Injects presenter; this must happen before initData, which attaches the view to it.
        ActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_discover;
    }

    @Override
    public void initData() {
        presenter.attachView(this);

        pagerAdapter = new StorePagerAdapter(getChildFragmentManager(), new ArrayList<>(), null);
        // Pager to tab. Selecting the tab calls back onTabSelected, whose setCurrentItem targets
        // the page that is already current, so the two listeners do not loop.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedTabIndex = position;

                //设置为选中标签
                mTabLayout.getTabAt(position).select();

                //发送tab更新事件
                LiveEventBus.get("EVENT_UPDATE_HOME_TAB", Integer.class).post(selectedTabIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //监听首页下拉刷新消息
        LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String msg) {
                // Unlike requestHomeDataByGender, this path skips the first-fetch check; the
                // gender preference defaults to 0.
                LogUtils.logVerboseTagged("GEventManger","TAG_UPDATE_HOME_PULL_REFRESH");

                //请求数据
                int gender = PrefsStore.getInstance().getIntWithDefault("DEFAULT_GENDER", 0);
                presenter.loadHomeHeader(gender);
            }
        });

        // A remote config failure shows the same state as onLoadError with status 0.
        LiveEventBus.get("EVENT_FIREBASE_ERROR").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object msg) {
                setPageState(1);
                mViewPager.setVisibility(View.GONE);
            }
        });

        // Posted by the first refresh of the page at index 0 in LStoreItemFragment.
        LiveEventBus.get("EVENT_SHOW_LAST_READ_MSG").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object msg) {
                showLastReadBookTip();
            }
        });
    }


    @Override
    public void bindViews() {
        //搜索
        tvSearch.setOnClickListener(this::onSearchClick);

        // Tab to pager. The style change relies on each tab's custom view being the TextView set
        // in onHomeDataLoaded.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //修改选中tab样式
                selectedTabIndex = tab.getPosition();

                mViewPager.setCurrentItem(tab.getPosition());
                updateTabStyle(tab, true, R.color.home_discover_tab_selected);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false, R.color.home_discover_tab_unselected);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //设置不裁剪
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // pagerAdapter comes from initData, which therefore has to run before this method.
        mViewPager.setAdapter(pagerAdapter);

        // Pads the root by the status bar height so that the content starts below the status bar.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(activity);
        rlRootLayout.setPadding(0, statusBarHeight,0, 0);

        setPageState(0);

        // onFirstLoad goes through the same gate; until the first-fetch flag is false, neither
        // call requests anything.
        requestHomeDataByGender();
    }

    /**
     * Loads header data for the stored gender (0 when none is stored), but only once the
     * first-fetch flag reads false.
     */
    private void requestHomeDataByGender() {
        //判断是否为首次获取配置
        boolean isFirstFetch = PrefsStore.getInstance().getBooleanWithDefault(LunaConfigKeys.firstFetchKey, true);
        if(!isFirstFetch){
            //请求数据
            int gender = PrefsStore.getInstance().getIntWithDefault("DEFAULT_GENDER", 0);
            presenter.loadHomeHeader(gender);
        }
    }

    private void onSearchClick(View view) {
        startActivity(new Intent(getActivity(), SearchBookActivity.class));
    }

    /**
     * 更新tab字体样式
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean isSelected, int colorId) {
        TextView customView = (TextView) tab.getCustomView();
        if(isSelected){
            customView.setTypeface(Typeface.DEFAULT_BOLD);
        }else{
            customView.setTypeface(Typeface.DEFAULT);
        }
        int color = getResources().getColor(colorId);
        customView.setTextColor(color);
    }

    /**
     * 显示最后一次阅读的书
     */
    private void showLastReadBookTip() {
        // Returns while the banner is showing or still sliding out, since it stays VISIBLE until
        // the hide animation ends.
        if(rlLastBookTip.getVisibility() == View.VISIBLE)return;

        String currentDay = DateUtils.getDayString();
        // The banner shows at most once per day. The stored day is compared with today, and today
        // is written only when the banner is shown or when no book has been read yet.
        String prevBookId = PrefsStore.getInstance().getStringWithSuffix("lastReadBookId", null);
        //没有阅读过书
        if (TextUtils.isEmpty(prevBookId)) {
            //不显示
            PrefsStore.getInstance().putStringWithSuffix("lastReadBookDay", currentDay);
            return;
        }

        // Example: with no book read on day D, D is stored. A book opened later that day still
        // finds D here, so nothing shows until the next day.
        String prevReadDay = PrefsStore.getInstance().getStringWithSuffix("lastReadBookDay", null);
        if(!TextUtils.equals(currentDay, prevReadDay)){
            LHistoryBean history = BookStorage.getInstance().readRecord(prevBookId);
            // A missing record leaves the stored day unchanged, so the next call tries again.
            if(history != null){
                PrefsStore.getInstance().putStringWithSuffix("lastReadBookDay", currentDay);
                //显示
                slideInLastBookTip();
                ImageLoader.loadCornerImage(getContext(),history.getCover(), R.drawable.ic_cover_default,2,
                        RoundedCornersTransformation.CornerType.ALL, ivReadBookCover);
                tvReadBookName.setText(history.getBookName());
                // The stored chapter is shown plus one, so 0 appears as 1.
                tvReadBookChapter.setText(getString(R.string.str_read_book_continue_read, history.getChapter() + 1));

                //事件处理
                ivReadBookTipClose.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    protected void onThrottledClick(View v) {
                        //关闭
                        slideOutLastBookTip();
                    }
                });

                // Tapping the banner builds a RemBooks from the history record, opens the reader
                // and hides the banner; both listeners are set anew each time the banner shows.
                rlLastBookTip.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    protected void onThrottledClick(View v) {
                        //启动
                        LReco.RemBooks bean = new LReco.RemBooks();
                        bean.title = history.getBookName();
                        bean._id = history.getBookId();
                        bean.cover = history.getCover();
                        ReadActivity.start(getActivity(),bean);

                        slideOutLastBookTip();
                    }
                });
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(presenter != null){
            presenter.detachView();
        }
        // Drops a pending auto-hide so it cannot touch views after detach.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only once pages exist, meaning home data has loaded; before that the banner waits
        // for EVENT_SHOW_LAST_READ_MSG.
        if(pagerAdapter != null && pagerAdapter.getCount() != 0){
            showLastReadBookTip();
        }
    }

    /**
     * The auto-hide goes through this check so that only a visible banner is animated out.
     */
    private void hideLastBookTipIfVisible(){
        if(rlLastBookTip.getVisibility() == View.VISIBLE){
            slideOutLastBookTip();
        }
    }

    /**
     * 显示上次阅读提示
     */
    private void slideInLastBookTip(){
        // Slides from one parent height below its place up into place over 1000 ms, and sets the
        // view visible when the animation starts.
        Animation showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
        showAnimation.setDuration(1000);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rlLastBookTip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rlLastBookTip.startAnimation(showAnimation);

        //10s后自动消失
        handler.postDelayed(() -> {
            // Fires 10 000 ms after the slide-in starts, unless slideOutLastBookTip has cleared it
            // first.
            hideLastBookTipIfVisible();
        }, 10_000);
    }

    /**
     * 隐藏上次阅读提示
     */
    private void slideOutLastBookTip(){
        // Reverse of the slide-in; the view becomes GONE only when the 1000 ms animation ends.
        Animation hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT,0.0F, Animation.RELATIVE_TO_PARENT, 1.0F);
        hideAnimation.setDuration(1000);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlLastBookTip.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rlLastBookTip.startAnimation(hideAnimation);

        // Clears every pending handler message, including the auto-hide, so a manual close is not
        // followed by a second slide-out.
        handler.removeCallbacksAndMessages(null);
    }
}
