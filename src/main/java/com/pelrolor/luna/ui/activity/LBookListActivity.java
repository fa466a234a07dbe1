/*
 * Shows a paged list of books for one code passed in the start intent, loads pages through an
 * injected HomeMorePresenter, and opens the detail screen when an item is tapped. onUserInfoReady
 * injects the presenter, initData reads the code and attaches this screen as the presenter's view,
 * and bindViews sets up the adapter and calls onRefresh to request page 1. Results arrive in
 * showBooks. The inherited page counter holds the next page to request and lastPage the last page
 * requested, so refresh asks for each page at most once.
 */
package com.pelrolor.luna.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.di.ActivityComponent;
import app.di.AppComponent;
import contract.BookListView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.base.LunaRVActivity;
import com.pelrolor.luna.data.LSubCategoryBean;
import com.pelrolor.luna.data.homeData.LHomeMoreBean;
import com.pelrolor.luna.network.presenter.HomeMorePresenter;
import com.pelrolor.luna.ui.adapter.LSubCateAdapter;

import javax.inject.Inject;

public class LBookListActivity extends LunaRVActivity<LSubCategoryBean> implements BookListView {

    /**
     * Empty until initData replaces it with the "code" extra, which is null if that extra is
     * absent.
     */
    String bookCode = "";
    /**
     * The highest page already requested; 0 means none since the last reload.
     */
    int     lastPage   = 0;

    /**
     * bkName travels as the "code" extra; title is used only when the response carries no title of
     * its own.
     */
    public static void start(Context context, String title, String bkName) {
        context.startActivity(new Intent(context, LBookListActivity.class)
                .putExtra("title", title)
                .putExtra("code", bkName)
        );
    }

    @Inject
    HomeMorePresenter presenter;

    @Override
    public void stopRefresh() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void initData() {
        bookCode = getIntent().getStringExtra("code");
        presenter.attachView(this);
    }

    @Override
    public void setupToolbar() {
        setTitleText("");
    }

    @Override
    public void bindViews() {
        initAdapter(LSubCateAdapter.class, true, true, false);
        mRecyclerView.clearItemDecorations();
        mRecyclerView.setAdapterWithProgress(adapter);
        adapter.setNoMore(R.layout._empty_view);
        // Starts the first load as soon as the views are bound.
        onRefresh();
    }

    @Override
    protected void onUserInfoReady(AppComponent appComponent) {
        ActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout._layout_rv;
    }

    @Override
    protected void onRetryClick() {
        // Shows the progress view again before page 1 is requested once more after a failure.
        mRecyclerView.showProgress();
        onRefresh();
    }

    @Override
    public void onItemClick(int position) {
        // Appending "" turns the book id into the string that the detail screen's start method
        // takes.
        LBookDetailActivity.start(LBookListActivity.this, adapter.getItem(position).getBookId() + "");
    }

    @Override
    public void showBooks(LHomeMoreBean homeBean, boolean reload) {
        // A reload drops the old items and resets the counters: page 1 becomes 2 after the
        // increment below and lastPage is 0, so the next refresh asks for page 2.
        if (reload) {
            adapter.clear();
            page = 1;
            lastPage = 0;
            String title = homeBean.getTitle();
            // The server title wins; the intent title is the fallback when the server title is
            // null or empty.
            setTitleText(TextUtils.isEmpty(title) ? getIntent().getStringExtra("title") : title);
        }
        adapter.addAll(homeBean.getBooks());
        adapter.notifyDataSetChanged();
        page++;
        // A short page is treated as the last one; for example, 9 books stops further loading,
        // while exactly 15 allows another request.
        if (homeBean.getBooks().size() < 15) {
            adapter.stopMore();
        }
    }

    @Override
    public void onError(int e) {
        // A request sets lastPage equal to page, so lowering it by one lets the failed page pass
        // the page > lastPage check and be requested again; for example, if page 3 fails, lastPage
        // becomes 2.
        lastPage = page - 1;
        resetLoadingState();
    }

    @Override
    protected void onDestroy() {
        // presenter is null if injection never happened, so it is checked before detaching.
        if (presenter != null) presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.loadHomeMore(bookCode, 1);
    }

    @Override
    public void refresh() {
        super.refresh();
        // each page is requested only once; otherwise there is nothing more to load
        if (page > lastPage) {
            presenter.loadHomeMore(bookCode, page);
            lastPage = page;
        } else {
            adapter.stopMore();
        }
    }
}
