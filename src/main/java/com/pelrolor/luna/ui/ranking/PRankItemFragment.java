/*
 * One page of the ranking pager: a refreshable, paged list of books in one category, optionally
 * filtered by a radio group. newInstance packs the category id, tab index and selected flag into
 * arguments, which initData reads back. Requests go through the presenter with a page number and a
 * filter, and showRankItems appends the results and advances the page. The tab-change bus event
 * triggers a refresh when this tab is shown and its last refresh is older than the configured
 * interval.
 */
package com.pelrolor.luna.ui.ranking;

import app.di.ActivityComponent;
import app.di.AppComponent;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.LunaRVFragment;
import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.LCategoryBean;
import com.pelrolor.luna.data.chartRank.LRankItemBean;
import com.pelrolor.luna.network.presenter.RankPresenter;
import com.pelrolor.luna.ui.activity.LBookDetailActivity;

import f3.RankView;

import java.util.List;
import java.util.Map;

import app.util2.DeviceUtils;

import app.core.LunaConfigKeys;

public class PRankItemFragment extends LunaRVFragment<RankPresenter, Map<String, Object>> implements RankView {

    private long categoryId;
    private Integer filterState;

    public static PRankItemFragment newInstance(long categoryId,int index, boolean selected) {
        PRankItemFragment f = new PRankItemFragment();
        Bundle args = new Bundle();
        args.putLong("boundle_id", categoryId);
        args.putBoolean("tabSelect",selected);
        args.putInt("tabIndex",index);
        f.setArguments(args);
        return f;
    }

    @Override
    public void initData() {
        this.categoryId = getArguments().getLong("boundle_id");
        this.tabSelected = getArguments().getBoolean("tabSelect");
        this.tabIndex = getArguments().getInt("tabIndex");
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // After a refresh, page is 2 and lastLoadedPage is 0, so page 2 is requested and
        // lastLoadedPage becomes 2. A second load-more before the reply finds the two equal and
        // stops loading more; the reply then moves page to 3.
        if (this.page > this.lastLoadedPage) {
            this.presenter.getRankItems(this.categoryId, this.page, this.filterState);
            this.lastLoadedPage = this.page;
        } else {
            this.adapter.stopMore();
        }
    }

    int lastLoadedPage = 0;
    boolean tabSelected = false;
    public int tabIndex = -1;

    public long lastRefreshTime = 0;
    @SuppressLint("NonConstantResourceId")
    @Override
    public void bindViews() {
        // Starting at 0 means the first bus event for this tab always exceeds the interval and
        // refreshes.
        this.lastRefreshTime = 0;

        //筛选增加过滤
        this.rg_state_mode.setOnCheckedChangeListener((group, checkedId) -> onFilterChanged(group, checkedId));
        LiveEventBus.get("EVENT_UPDATE_RANK_TAB", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer value) {
                if (value == tabIndex) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis-lastRefreshTime > LunaConfigKeys.fourHoursMillis) {//大于过期时间刷新
                        lastRefreshTime = System.currentTimeMillis();
                        onRefresh();
                    }
                }
            }
        });
        this.initAdapter(PRankItemAdapter.class, true, true, false);
        this.mRecyclerView.setAdapterWithProgress(this.adapter);
        page = 1;

        // The tab shown first loads here and records the time, so selecting it again within the
        // interval does not reload it.
        if (tabSelected) {
            lastRefreshTime = System.currentTimeMillis();
            onRefresh();
        }
    }

    @Override
    protected void onRetry() {
        mRecyclerView.showProgress();
        onRefresh();
    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showRankItems(ReusltOK<LRankItemBean> lRankItemBeanReusltOK, boolean isRefresh) {
        List<Map<String, Object>> books = lRankItemBeanReusltOK.getData().getBooks();
        // A refresh resets paging before appending, so page ends at 2 and the next load-more asks
        // for page 2. A reply with fewer than 15 books is treated as the last page.
        if (isRefresh) {
            this.adapter.clear();
            page = 1;
            lastLoadedPage = 0;
        }

        this.adapter.addAll(books);
        this.page++;
        if (books.size() < 15) {
            this.adapter.stopMore();
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCategories(ReusltOK<List<LCategoryBean>> lCategoryReusltOK) {

    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onItemClick(int position) {
        int count = this.adapter.getCount();
        // Out-of-range positions are ignored; the book id is read from the row map and passed on
        // as a string.
        if (position >= 0 && position < count) {
            Map<String, Object> items = this.adapter.getItem(position);
            Long bookId = DeviceUtils.getLong(items, "bookId");
            LBookDetailActivity.start(context, bookId.toString());
        }
    }

    @Override
    public void onRefresh() {
        // This always asks for page 1 with the current filter; the paging counters are reset when
        // showRankItems receives the refresh reply.
        this.presenter.getRankItems(this.categoryId, 1, this.filterState);
    }


    @Override
    protected void onUserInfoReady(AppComponent appComponent) {
        ActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @BindView(R.id.rg_state_mode)
    RadioGroup rg_state_mode;


    private void onFilterChanged(RadioGroup group, int checkedId) {
        // rb_all and unknown ids send a null filter, rb_vip sends 1 and rb_free sends 0; any
        // change reloads from page 1.
        switch (checkedId) {
            case R.id.rb_all:
                filterState = null;
                break;
            case R.id.rb_vip:
                filterState = 1;
                break;
            case R.id.rb_free:
                filterState = 0;
                break;
            default:
                filterState = null;
                break;
        }
        this.page = 1;
        this.onRefresh();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.module_luna_amodel_fm_rank_items;
    }

    @Override
    public void onLoadFailed(int errorCode) {
        this.showError();
    }
}
