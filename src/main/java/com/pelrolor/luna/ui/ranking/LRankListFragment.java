/*
 * The ranking screen shows a vertical tab list of categories beside a pager with one
 * PRankItemFragment per category. The injected RankPresenter fetches the categories,
 * showCategories rebuilds the tabs and pages, and complete or onLoadFailed switch the page state.
 * Tab taps move the pager, pager swipes move the tab, and every page change posts the new index on
 * EVENT_UPDATE_RANK_TAB so the matching child can refresh.
 */
package com.pelrolor.luna.ui.ranking;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import app.di.ActivityComponent;
import app.di.AppComponent;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.LCategoryBean;
import com.pelrolor.luna.data.chartRank.LRankItemBean;
import com.pelrolor.luna.network.presenter.RankPresenter;

import f3.RankView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;
import q.rorbin.verticaltablayout.widget.TabView;

import app.util2.PrefsStore;

import base.BaseFragment;

import app.core.LunaConfigKeys;

public class LRankListFragment extends BaseFragment implements RankView {

    @Inject
    RankPresenter presenter;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    VerticalTabLayout mTabLayout;
    @BindView(R.id.fl_root)
    RelativeLayout rlRootLayout;
    private FragmentStatePagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<LCategoryBean> categories = null;

    /**
     * The presenter stays null until this injection runs, which is why onDetach checks it.
     */
    @Override
    protected void onUserInfoReady(AppComponent appComponent) {
        ActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.module_luna_amodel_fm_rank_list;
    }

    /**
     * The pager adapter reads the fragments list live, so pages change by editing that list and
     * then calling notifyDataSetChanged.
     */
    @Override
    public void initData() {
        this.presenter.attachView(this);
        fragments = new ArrayList<>();
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //tab跟随viewpager的切换而切换
                currentPosition = position;
                mTabLayout.setTabSelected(position);
                // Each child compares this index with its own tabIndex and refreshes only when
                // they match and its data is stale.
                LiveEventBus.get("EVENT_UPDATE_RANK_TAB", Integer.class).post(currentPosition);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The observer is tied to this fragment's lifecycle, and each pull-refresh event refetches
        // the whole category list.
        LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String value) {
                presenter.getCategories();
            }
        });
    }

    @Override
    public void bindViews() {
        // Selecting a tab moves the pager, which fires onPageSelected, re-selects the tab and
        // posts the bus event, so both input paths end in one place.
        mTabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {
                currentPosition = position;
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(TabView tab, int position) {

            }
        });

        int statusBarHeight = ImmersionBar.getStatusBarHeight(activity);
        rlRootLayout.setPadding(0, statusBarHeight, 0, 0);
        loadCategories();
    }

    @Override
    protected void onRetry() {
        loadCategories();
    }


    private int currentPosition=-1;
    /**
     * The page state is set to 0 before anything else. Categories are requested here only when the
     * first-fetch preference is stored as false; while it is true or absent, this method makes no
     * request.
     */
    private void loadCategories() {
        setPageState(0);
        if (!PrefsStore.getInstance().getBooleanWithDefault(LunaConfigKeys.firstFetchKey, true)) {
            this.presenter.getCategories();
        }
    }

    @Override
    public void showCategories(ReusltOK<List<LCategoryBean>> lCategoryReusltOK) {
        categories = lCategoryReusltOK.getData();
        mTabLayout.removeAllTabs();
        fragments.clear();
        LCategoryBean categoryBean;
        int count = categories.size();
        boolean selected;
        for (int i = 0; i < count; i++) {
            categoryBean = categories.get(i);
            selected = i == 0;
            fragments.add(PRankItemFragment.newInstance(categoryBean.getId(),i, selected));
        }
        mTabLayout.setTabAdapter(new CategoryTabAdapter(categories));
        mTabLayout.setTabSelected(0);
        mViewPager.setAdapter(pagerAdapter);
        int min = count > 3 ? 3 : count;
        mViewPager.setOffscreenPageLimit(min);
        pagerAdapter.notifyDataSetChanged();

    }

    @Override
    public void showRankItems(ReusltOK<LRankItemBean> lRankItemBeanReusltOK, boolean isRefresh) {

    }

    @Override
    public void complete() {
        // Page state 2 is set and the pager is made visible again after a failure hid it.
        setPageState(2);
        mViewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFailed(int errorCode) {
        // An error code of 0 switches to page state 1 and hides the pager; any other code goes to
        // OrgActivity.handleErrorCode.
        if (errorCode == 0) {
            setPageState(1);
            mViewPager.setVisibility(View.GONE);
        } else {
            OrgActivity.handleErrorCode(activity, errorCode);
        }
    }

    @Override
    public void showLoading() {

    }

    /**
     * Each tab gets a size 12 title with a selected and an unselected colour, no icon, no badge,
     * and -1 as its background.
     */
    private class CategoryTabAdapter implements TabAdapter {

        List<LCategoryBean> categories;

        public CategoryTabAdapter(List<LCategoryBean> categories) {
            this.categories = categories;
        }

        @Override
        public int getBackground(int position) {
            return -1;
        }

        @Override
        public ITabView.TabTitle getTitle(int position) {
            LCategoryBean category = categories.get(position);
            return new ITabView.TabTitle.Builder()
                    .setContent(category.getTitle())
                    .setTextColor(getContext().getResources().getColor(R.color._F2F2F2), getContext().getResources().getColor(R.color._5B5B5B))
                    .setTextSize(12)
                    .build();
        }

        @Override
        public ITabView.TabIcon getIcon(int position) {
            return null;
        }

        @Override
        public ITabView.TabBadge getBadge(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return categories.size();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching stops callbacks into a fragment that is gone; the null check covers a detach
        // that happens before injection.
        if (presenter != null) {
            this.presenter.detachView();
        }
    }

}
