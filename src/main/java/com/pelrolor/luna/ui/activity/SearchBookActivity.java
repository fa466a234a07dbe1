/*
 * Book search screen that swaps between two panels in one layout. One is a scrollable hints panel
 * showing search history, hot words and recommended books; the other is a paged result list in
 * mRecyclerView. Searches start from the SearchView in the options menu, from tapping a history
 * entry or hot word, or from the "query" extra. Each of these ends in onQueryTextSubmit, which
 * shows the result list, asks SearchPresenter for page 1 and records the query in history. Results
 * return through onDataLoaded, and refresh requests later pages by comparing page with lastPage.
 * Collapsing the search action closes the activity.
 */
package com.pelrolor.luna.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.LunaRVActivity;
import com.pelrolor.luna.data.homeData.LHomeBook;
import com.pelrolor.luna.data.search.LSearchResult;
import com.pelrolor.luna.network.presenter.SearchPresenter;
import com.pelrolor.luna.ui.adapter.LSearchAdapter;
import com.pelrolor.luna.util.LEventEnums;

import decoration.SpaceItemDecoration;

import app.adapter.RecommendBookAdapter;
import app.adapter.SearchHistoryAdapter;
import app.adapter.TagAdapter;
import app.bookshelf.BookCollectionStore;
import app.bookshelf.SearchHistoryCache;
import app.core.OnItemEventListener;
import app.di.ActivityComponent;
import app.di.AppComponent;
import app.util2.AnalyticsLogger;
import app.util2.PrefsStore;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;
import contract.SearchBookView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchBookActivity extends LunaRVActivity<LSearchResult> implements SearchBookView, OnItemEventListener<Object> {

    @BindView(R.id.lv_search_history)
    RecyclerView lvSearchHistory;
    @BindView(R.id.main_center_layout)
    LinearLayout mRootLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.book_lv_hot_words)
    RecyclerView mTagGroup;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R.id.tv_hot_word_title)
    TextView tvHotWordTitle;
    @BindView(R.id.search_lv_rmd)
    RecyclerView mRvRmdBookList;
    @BindView(R.id.rl_view)
    RelativeLayout rlRecommend;
    @Inject
    SearchPresenter presenter;
    private SearchView searchView;
    private MenuItem searchMenuItem;
    private TagAdapter tagAdapter;
    /**
     * Hot words, refilled in place by onTagsLoaded before tagAdapter is notified.
     */
    private final List<String> tagList = new ArrayList<>();

    private SearchHistoryAdapter historyAdapter;
    private final List<String> historyList = new ArrayList<>();
    /**
     * Starts as the "query" extra and is replaced by each submitted query. refresh uses it to
     * fetch further pages.
     */
    private String queryText;
    /**
     * Highest page number already requested by refresh. A request is sent only when page has moved
     * past it, so the same page is not fetched twice.
     */
    int lastPage = 0;

    private RecommendBookAdapter recommendAdapter;
    private final List<LHomeBook> recommendBooks = new ArrayList<>();

    @Override
    public void onViewCreated() {

    }

    @Override
    public void initData() {

        queryText = getIntent().getStringExtra("query");

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        // 按正常的流式布局来，左对齐
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setAlignItems(AlignItems.CENTER); // 每条居中对齐
        lvSearchHistory.setLayoutManager(layoutManager);

        historyAdapter = new SearchHistoryAdapter(context, historyList, this);
        lvSearchHistory.setAdapter(historyAdapter);
        lvSearchHistory.setHasFixedSize(true);
        // History comes from the local cache. An empty or null list hides the history block.
        List<String> history = SearchHistoryCache.getInstance().getHistory();
        showHistory(history);

        //  推荐
        mRvRmdBookList.setHasFixedSize(true);
        LinearLayoutManager divider = new LinearLayoutManager(this);
        divider.setOrientation(LinearLayoutManager.VERTICAL);
        mRvRmdBookList.setLayoutManager(divider);

        recommendAdapter = new RecommendBookAdapter(context, recommendBooks);
        mRvRmdBookList.setAdapter(recommendAdapter);
    }

    @Override
    public void setupToolbar() {
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.back);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void bindViews() {
        initAdapter(LSearchAdapter.class, false, true, false);
        mRecyclerView.clearItemDecorations();
        SpaceItemDecoration mItemDecoration = new SpaceItemDecoration(ScreenUtils.dpToPx(5));
        mItemDecoration.setIncludeEdge(false);
        mRecyclerView.addItemDecoration(mItemDecoration);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mTagGroup.setLayoutManager(manager);
        tagAdapter = new TagAdapter(context, tagList, new HistoryItemClickListener());
        mTagGroup.setAdapter(tagAdapter);
        mTagGroup.setHasFixedSize(true);

        presenter.attachView(this);
        // The hot words arrive later, through onTagsLoaded.
        presenter.loadHotWords();

        //推荐

        recommendBooks.clear();
        // Recommendations come from the local book store, not the presenter. If there are none,
        // the whole recommend section is hidden.
        List<LHomeBook> books = BookCollectionStore.getInstance().getHotBooks();
        if (books != null && books.size() > 0) {
            recommendBooks.addAll(books);
            recommendAdapter.notifyDataSetChanged();
        } else {
            rlRecommend.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onUserInfoReady(AppComponent appComponent) {
        ActivityComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_book;
    }

    /**
     * Handles history taps. pos is bounds-checked against historyList, and only a String event
     * starts a search. The text searched is the list entry at pos, not the event value.
     */
    @Override
    public void onItemEvent(View view, int pos, Object event) {
        if (pos >= 0 && pos < historyList.size()) {
            if (event instanceof String) {
                showSearchQuery(historyList.get(pos));
            }
        }
    }

    /**
     * Copies the given list into historyList and shows the history block only when there is at
     * least one entry. Passing null, as clearSearchHistory does, empties and hides it.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void showHistory(List<String> history) {
        historyList.clear();

        if (history != null && history.size() > 0) {
            historyList.addAll(history);
            showViews(rlHistory);
        } else {
            hideViews(rlHistory);
        }

        historyAdapter.notifyDataSetChanged();
    }

    private void showResultList() {
        hideViews(scrollView);
        showViews(mRecyclerView);
    }

    private void showSearchHints() {
        showViews(scrollView);
        hideViews(mRecyclerView);
    }

    /**
     * The presenter returns the updated history after adding the query, and that list replaces the
     * one on screen.
     */
    private void loadHistory(String queryText) {
        List<String> histroy = presenter.addSearchHistory(queryText);
        showHistory(histroy);
    }

    /**
     * Expands the search action first so searchView is visible, which requires onCreateOptionsMenu
     * to have run. Only a non-empty query is submitted; setQuery with submit set to true fires
     * onQueryTextSubmit.
     */
    private void showSearchQuery(String query) {
        MenuItemCompat.expandActionView(searchMenuItem);
        if (!TextUtils.isEmpty(query)) {
            searchView.setQuery(query, true);
        }
    }

    /**
     * Retries with whatever text is in the search box and the current page value.
     */
    @Override
    protected void onRetryClick() {
        mRecyclerView.showProgress();
        presenter.searchBooks(searchView.getQuery().toString(), page);
    }

    @OnClick(R.id.tv_clear)
    public void clearSearchHistory() {
        // Saving null empties the stored history, and showHistory(null) then hides the block.
        SearchHistoryCache.getInstance().saveHistory(null);
        showHistory(null);
    }


    /**
     * Passed to tagAdapter, so tapping a hot word searches for that word.
     */
    class HistoryItemClickListener implements OnItemEventListener<String> {

        @Override
        public void onItemEvent(View view, int pos, String q) {
            showSearchQuery(q);
        }
    }

    @Override
    public void onItemClick(int pos) {
       // Guards against positions outside the adapter before opening the detail screen for the
       // result's id.
       if (pos >= 0 && pos < adapter.getCount()) {
        LSearchResult book = adapter.getItem(pos);
            String bookId = String.valueOf(book.getId());
            LBookDetailActivity.start(SearchBookActivity.this, bookId);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onDataLoaded(List<LSearchResult> bookList, boolean isFirst) {

        if (isFirst){
            adapter.clear();
            page = 1;
            lastPage = 0;
        }
        if (bookList != null) {
            adapter.addAll(bookList);
            adapter.notifyDataSetChanged();
            // Trace: after the first batch, page is 2 and lastPage is 0. refresh then asks for
            // page 2 and sets lastPage to 2. A second refresh before that batch arrives finds page
            // equal to lastPage and stops load-more.
            if (bookList.size() < 15){
                adapter.stopMore();
            }
            page ++ ;
        }
        else {
            if (page <= 1) {
                ToastUtils.showShort(getString(R.string.search_empty));
            }
        }

        searchView.clearFocus();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public synchronized void onTagsLoaded(List<String> tags) {
        // Replaces the hot words completely. tags must not be null, because addAll(null) throws.
        tagList.clear();
        tagList.addAll(tags);
        tagAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestError(int code) {
        // Only this code switches the list to its error view; other codes are ignored here.
        if (code == 2006) {
            mRecyclerView.showError();
        }
    }

    /**
     * Sets searchMenuItem and searchView. showSearchQuery, onRetryClick and onDataLoaded all
     * dereference them, so none of these may run before the menu exists.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setQueryHint(getResources().getString(R.string.search_hint));

        String appLink = PrefsStore.getInstance().getString("APPLINK_SEARCH_HINT");
        int enterAppCount = PrefsStore.getInstance().getInt("ENTER_APP_COUNT");
        // A stored hint is offered only while ENTER_APP_COUNT is below 5. Once the count reaches
        // 5, or when nothing is stored, the plain resource hint stays.
        if (appLink != null && enterAppCount < 5) {
            searchView.setQueryHint(appLink);
            searchView.setQuery(appLink, true);
            showSearchQuery(appLink);
        }


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting exactly the stored hint, ignoring case, logs UserSearchHint; any
                // other query logs UserSearchBook. The stored hint is then erased, so a later menu
                // setup no longer offers it.
                if (appLink != null && query.equalsIgnoreCase(appLink)) {
                    AnalyticsLogger.logEnumEvent(LEventEnums.UserSearchHint);
                } else {
                    AnalyticsLogger.logEnumEvent(LEventEnums.UserSearchBook);
                }
                PrefsStore.getInstance().putString("APPLINK_SEARCH_HINT", null);
                queryText = query;
                // Every new query restarts at page 1. The list itself is reset when the first
                // batch arrives with isFirst.
                page = 1;
                showResultList();
                mRecyclerView.showProgress();
                presenter.searchBooks(query, page);
                loadHistory(query);
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text brings back the hints panel. Results already loaded stay in
                // the hidden list.
                if (TextUtils.isEmpty(newText)) {
                    showSearchHints();
                }
                return false;
            }
        });
        // Runs after the listener is set, so a non-empty launching query reaches
        // onQueryTextSubmit.
        showSearchQuery(queryText);

        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                showSearchHints();
                finish();
                return true;
            }
        });
        return true;
    }

    /**
     * Puts the query under the "query" key, which initData reads back. A null or empty query opens
     * the screen without searching.
     */
    public static void start(Context context, String query) {
        Intent i = new Intent(context, SearchBookActivity.class);
        i.putExtra("query", query);
        context.startActivity(i);
    }

    /**
     * super.refresh runs first. The page-versus-lastPage guard then either requests the next page
     * once or stops load-more.
     */
    @Override
    public void refresh() {
        super.refresh();
        if ( page > lastPage ){
            presenter.searchBooks(queryText, page);
            lastPage = page;
        }
        else {
            adapter.stopMore();
        }
    }

    @Override
    protected void onDestroy() {
        // presenter can be null if injection never ran.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
