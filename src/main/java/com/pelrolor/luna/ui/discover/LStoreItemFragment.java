/*
 * Shows one store tab's feed in a RecyclerView inside a pull-to-refresh NestedScrollView, loading
 * pages through HomeTabPresenter by the tab code from its arguments. A refresh requests page 1,
 * while reaching the scroll bottom or tapping the footer requests the next page. showLayoutList
 * appends each answer and moves the page counters, and onSuccess or showLoadError ends the loading
 * state. The page refreshes when EVENT_UPDATE_HOME_TAB names its index and the last refresh is
 * older than LunaConfigKeys.fourHoursMillis, or at once when created as the selected first tab.
 */
package com.pelrolor.luna.ui.discover;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.R;
import com.pelrolor.luna.data.homeData.LHomeLayoutBean;
import com.pelrolor.luna.network.presenter.HomeTabPresenter;
import com.pelrolor.luna.ui.adapter.LQuickLayoutAdapter;

import app.core.LunaConfigKeys;
import app.di.ActivityComponent;
import app.di.AppComponent;
import app.util2.LogUtils;

import contract.DstoreListView;

import java.util.List;

import javax.inject.Inject;

import base.BaseFragment;

/**
 * 书城标签页的信息流页面
 */

public class LStoreItemFragment extends BaseFragment implements DstoreListView, SwipeRefreshLayout.OnRefreshListener{

    @Inject
    HomeTabPresenter presenter;
    LQuickLayoutAdapter adapter;
    @BindView(R.id.rv_dstore_search)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView scrollView;

    /**
     * Filled in initData from the arguments that DStoreFragment sets.
     */
    public String tabCode = null;

    public int tabIndex = -1;
    /**
     * 0 means never refreshed, so the first matching tab event always passes the interval check.
     */
    public long lastRefreshTime = 0;
    public boolean tabSingle = false;

    /**
     * Page whose answer a load more last appended; loadMore requests again only while currentPage
     * is past it.
     */
    private int lastPageCount = 0;
    /**
     * Next page to request: a refresh sets it to 1, and each answer that leaves hasMore true
     * advances it.
     */
    private int currentPage = 0;
    /**
     * Caps paging. hasMore survives only while the page answered (a refresh counts as page 1) is
     * below 3. Refresh loads page 1, load more requests pages 2 and 3, and the answer to page 3
     * ends loading.
     */
    private final int pageSize = 3;

    /**
     * Lets only the first refresh of this instance post EVENT_SHOW_LAST_READ_MSG.
     */
    private boolean lastReadMessageShown = false;
    /**
     * Starts true so scroll-triggered loading waits for the first answer; only onSuccess and
     * showLoadError clear it.
     */
    private boolean loading = true;
    private boolean hasMore = false;

    @Override
    public void showLayoutList(List<LHomeLayoutBean> homeList, boolean isRefresh, boolean hasMore) {
        LogUtils.logVerboseTagged("GEventManger","Store Completed  "+ tabCode);
        // Computed before the null check, so a null list still updates hasMore.
        this.hasMore = (isRefresh ? 1 : currentPage) < pageSize && hasMore;

        if(homeList == null) return;

        setPageState(2);

        if(isRefresh){
            if( tabIndex== 0 && !lastReadMessageShown){
                lastReadMessageShown = true;

                //发送显示最后阅读书消息
                LiveEventBus.get("EVENT_SHOW_LAST_READ_MSG").post(null);
            }

            currentPage = 1;
            lastPageCount = 0;
            adapter.clear();
        }else{
            lastPageCount = currentPage;
        }

        adapter.addData(presenter.toLayoutModels(homeList));
        adapter.notifyDataSetChanged();

        // When loading ends, currentPage stays on the answered page, which equals lastPageCount
        // after a load more; a later footer tap then only ends the footer.
        if(!this.hasMore){
            adapter.loadMoreEnd();
        }else{
            currentPage++;
        }
    }

    @Override
    public void onLoadEmpty() {

    }

    @Override
    protected void onUserInfoReady(AppComponent appComponent) {
        ActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dstore_item;
    }

    @Override
    protected void onFirstLoad(){
        setPageState(0);
        onRefresh();

    }

    @Override
    public void initData() {
        presenter.attachView(this);

        Bundle bundle = getArguments();
        // Arguments must be present; DStoreFragment always sets them.
        tabCode = bundle.getString("tabCode");
        tabIndex = bundle.getInt("tabIndex");
        tabSingle = bundle.getBoolean("tabSingle");
    }

    private void onTabSelected(Integer tabIndex) {
        // Example: with tabIndex 2, an event carrying 2 refreshes only if more than
        // LunaConfigKeys.fourHoursMillis has passed since lastRefreshTime. The time is stamped
        // before the request, so a failed refresh also waits out the interval.
        if(tabIndex == this.tabIndex){

            //判断距上次刷新是否已超过刷新间隔
            long currentTime = System.currentTimeMillis();
            if(currentTime - lastRefreshTime > LunaConfigKeys.fourHoursMillis){
                //记录刷新时间
                lastRefreshTime = System.currentTimeMillis();

                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        }
    }

    @Override
    public void bindViews() {
        lastRefreshTime = 0;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new LQuickLayoutAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.layout_empty_view, null);
        adapter.setErrorView(R.layout.item_home_tab_load_error);
        View footerView = adapter.setFooterView(R.layout.item_home_tab_footer);
        footerView.setOnClickListener(this::onLoadMoreClick);

        swipeRefreshLayout.setOnRefreshListener(this);

        //监听默认选中tab
        LiveEventBus.get("EVENT_UPDATE_HOME_TAB", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer tabIndex) {
                onTabSelected(tabIndex);
            }
        });

        // Stamping the time here stops the EVENT_UPDATE_HOME_TAB handler from requesting page 1
        // again within the interval.
        if(tabSingle){
            //默认开启单tab刷新
            lastRefreshTime = System.currentTimeMillis();
            setPageState(0);
            onRefresh();
        }

        scrollView.setOnScrollChangeListener(this::onScrollChanged);
    }



    /**
     * The bottom is reached when scrollY equals the content height minus the viewport height, for
     * example 2400 − 1600 = 800.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //判断滚动是否到底部
        if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() ) {
            //自动加载更多
            if(!loading && hasMore){
                //有数据且不在loading状态则请求后续数据
                loadMore();
            }
        }
    }

    private void onLoadMoreClick(View view) {
        loadMore();
    }

    private void loadMore() {
        //显示加载中状态
        adapter.showLoadMoreLoading();
        if(currentPage > lastPageCount){
            //后续分页
            requestPage(currentPage);
        }else{
            //复原状态继续加载
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        //第一页
        requestPage(1);
    }

    /**
     * true puts the whole page into state 1; false marks only the footer as failed.
     */
    @Override
    public void showLoadError(boolean isError){
        swipeRefreshLayout.setRefreshing(false);
        if(isError){
            setPageState(1);
        }else{
            adapter.loadMoreFail();
        }
        loading = false;
    }

    public void requestPage(int page) {
        loading = true;
        LogUtils.logVerboseTagged("GEventManger","request: --- "+tabCode);
        presenter.loadHomeTab(tabCode, page);
    }

    @Override
    public void onSuccess() {
        swipeRefreshLayout.setRefreshing(false);
        loading = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(presenter != null){
            presenter.detachView();
        }
    }
}
