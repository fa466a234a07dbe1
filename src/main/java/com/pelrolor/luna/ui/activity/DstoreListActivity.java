/*
 * Shows a paged vertical list of layout items for the store code in the launch intent. Page 1
 * loads on open and on pull-to-refresh, and later pages load when the scroll view reaches its
 * bottom. Requests go through the injected presenter via requestPage, and results come back to
 * showLayoutList, onSuccess or showLoadError. These callbacks, loadMore and onScrolled share the
 * paging fields: currentPage is the next page to ask for and loadedPages is the last page
 * appended. The flags decide when a scroll may start another request.
 */
package com.pelrolor.luna.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.data.homeData.LHomeLayoutBean;
import com.pelrolor.luna.network.presenter.HomeTabPresenter;
import com.pelrolor.luna.ui.adapter.LQuickLayoutAdapter;

import app.di.ActivityComponent;
import app.di.AppComponent;
import app.util2.LogUtils;
import contract.DstoreListView;

import java.util.List;

import javax.inject.Inject;

public class DstoreListActivity extends OrgActivity implements DstoreListView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(2131297155)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(2131297087)
    NestedScrollView scrollView;
    @BindView(2131296983)
    RecyclerView recyclerView;


    @Inject
    HomeTabPresenter presenter;
    /**
     * Created in bindViews; its more, no-more and error footers are driven by loadMore,
     * showLayoutList and showLoadError.
     */
    LQuickLayoutAdapter adapter;

    public String code = null;
    public long lastRefreshTime = 0;
    private int loadedPages = 0;
    /**
     * currentPage > loadedPages means page currentPage is still owed. A refresh sets them to 1 and
     * 0, and each appended page copies currentPage into loadedPages before currentPage advances.
     */
    private int currentPage = 0;
    private final int pageLimit = 3;
    /**
     * requestIdle starts true and is cleared by onSuccess or showLoadError, so scroll paging stays
     * off until the first request has answered.
     */
    private boolean requestIdle = true, hasMore = false;
    private boolean loadingMore = false;


    /**
     * Retry from the error footer reruns loadMore; loadedPages did not advance on failure, so it
     * asks for the same page again.
     */
    private void onRetryClicked(View view) {
        loadMore();
    }

    private void onScrolled(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // 检查是否滑动到底部

        if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
            // loadingMore blocks a second request for the same page while one is in flight.
            if (!requestIdle && hasMore && !loadingMore) {
                loadMore();
            }
        }
    }

    /**
     * Extras "code" and "title" are read back in initData and setupToolbar.
     */
    public static void start(Context context, String code, String title) {
        Intent intent = new Intent(context, DstoreListActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("title", title);
        context.startActivity(intent);

    }

    @Override
    public void onSuccess() {
        swipeRefreshLayout.setRefreshing(false);

        requestIdle = false;
    }

    @Override
    public void initData() {
        this.presenter.attachView(this);
        this.code = getIntent().getStringExtra("code");

    }

    @Override
    public void setupToolbar() {
        setTitleText(getIntent().getStringExtra("title"));
    }

    @Override
    public void bindViews() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        this.adapter = new LQuickLayoutAdapter(this);
        this.recyclerView.setAdapter(this.adapter);

        this.adapter.setMore(2131492962, null);
        this.adapter.setNoMore(2131492964);
        this.adapter.setError(2131492963).setOnClickListener(this::onRetryClicked);

        swipeRefreshLayout.setOnRefreshListener(this);
        lastRefreshTime = System.currentTimeMillis();
        // Page 1 is requested before the scroll listener is attached, so the first load never
        // comes from a scroll.
        switchState(0);
        onRefresh();
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrolled);


    }

    @Override
    protected void onUserInfoReady(AppComponent appComponent) {
        ActivityComponent.builder().appComponent(appComponent).build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return 2131492920;
    }

    @Override
    protected void onRetryClick() {
        switchState(0);

        onRefresh();
    }

    public void loadMore() {
        // The more footer is shown first and then stopped at once when no page is owed.
        adapter.resumeMore();

        // Example: after a refresh that reports more data, currentPage is 2 and loadedPages 0, so
        // page 2 is requested; once it is appended, loadedPages is 2 and currentPage 3.
        if (currentPage > loadedPages) {
            loadingMore = true;
            requestPage(currentPage);
        } else {
            adapter.stopMore();
        }
    }

    public void requestPage(int page) {
        LogUtils.logVerboseTagged("GEventManger", "request: --- " + this.code);
        this.presenter.loadHomeTab(this.code, page);
    }

    @Override
    public void showLayoutList(List<LHomeLayoutBean> data, boolean isRefresh, boolean hasMore) {

        LogUtils.logVerboseTagged("GEventManger", "Store Completed  " + this.code);
        loadingMore = false;

        // Evaluated against the page just answered, a refresh counting as page 1. With pageLimit 3,
        // pages 1, 2 and 3 load, then 3 < 3 fails and paging stops even if the server has more.
        this.hasMore = hasMore && (isRefresh ? 1 : currentPage) < pageLimit;

        // A null list leaves the counters and items unchanged, although loadingMore and hasMore
        // were already updated above.
        if (data == null)
            return;

        switchState(2);
        scrollView.setVisibility(View.VISIBLE);
        // A refresh restarts the counters and clears the old items before the new page is added.
        if (isRefresh) {
            currentPage = 1;
            loadedPages = 0;
            adapter.clear();
        } else {
            loadedPages = currentPage;
        }
        adapter.addAll(presenter.toLayoutModels(data));
        adapter.notifyDataSetChanged();

        // currentPage advances only when more is expected, which is what lets loadMore's
        // currentPage > loadedPages check pass next time.
        if (!this.hasMore)
            adapter.stopMore();
        else
            currentPage += 1;


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    public void onRefresh() {
        requestPage(1);
    }

    @Override
    public void showLoadError(boolean isNetworkError) {
        swipeRefreshLayout.setRefreshing(false);

        // A network error swaps to the full error state and hides the list; other errors only
        // pause the footer, leaving its retry footer usable.
        if (isNetworkError) {
            switchState(1);
            scrollView.setVisibility(View.GONE);
        } else
            adapter.pauseMore();
        requestIdle = false;
        loadingMore = false;

    }
}
