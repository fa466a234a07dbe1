/*
 * Hosts the browsing and collection history screen as a ViewPager holding a single
 * ReadHistoryFragment. bindViews builds the fragment list and an inline FragmentPagerAdapter over
 * it. initData and onUserInfoReady do no work, since nothing is injected.
 */
package com.pelrolor.luna.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.base.OrgActivity;

import app.di.AppComponent;
import app.history.ReadHistoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：浏览/收藏记录界面
 */

public class LHistoryActivity extends OrgActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * The adapter reads this list for both its count and its pages, so the list's contents fix the
     * pager's size; it holds one page.
     */
    private List<Fragment> fragments;

    private FragmentPagerAdapter pagerAdapter;

    @Override
    public void initData() {

    }

    @Override
    public void setupToolbar() {
        setTitleText(getResources().getString(R.string.browsing_collection_history));
    }

    @Override
    public void bindViews() {
        fragments = new ArrayList<>();
        fragments.add(new ReadHistoryFragment());
        // getItem returns the stored instance rather than creating one, so the same fragment
        // object is handed back whenever the adapter asks for position 0.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // ViewPager raises any limit below 1 to 1, so this does not stop neighbouring pages from
        // being kept; with a single page it has no effect.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void onUserInfoReady(AppComponent appComponent) {

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LHistoryActivity.class));
    }

}
