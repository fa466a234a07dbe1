/*
 * Shows a bookshelf screen with a horizontal strip of recommended books above a three-column grid
 * of shelf books. Each strip is backed by a list that is refilled from BookCollectionStore.
 * bindViews wires the adapters, click handlers and three LiveEventBus subscriptions, then draws
 * whatever the store already holds. Results of presenter.loadShelf come back through
 * onShelfLayoutLoaded, which saves the recommendations, merges shelf entries with local reading
 * records and earlier new-chapter counts, and redraws. onResume starts a load on the first resume
 * of each day string, unless a login-triggered fetch is flagged in isFetchingShelf.
 */
package com.pelrolor.luna.ui.labrary;

import app.adapter.RecommendBookAdapter;
import adapter.ShelfBookAdapter;
import app.bookshelf.BookCollectionStore;
import app.bookshelf.BookStorage;
import app.bookshelf.UserAccount;
import app.di.ActivityComponent;
import app.di.AppComponent;
import app.core.CachePaths;
import app.history.RecommendCache;
import app.util2.DateUtils;
import app.util2.LogUtils;
import app.util2.ScreenUtils;
import decoration.HorizontalSpaceDecoration;
import decoration.SpaceItemDecoration;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.data.bookDetail.LHistoryBean;
import com.pelrolor.luna.data.bookshelf.LReco.RemBooks;
import com.pelrolor.luna.data.bookshelf.LShelfData;
import com.pelrolor.luna.data.bookshelf.LShelfLayoutBean;
import com.pelrolor.luna.data.homeData.LHomeBook;
import com.pelrolor.luna.network.presenter.ShelfPresenter;
import com.pelrolor.luna.ui.activity.LBookDetailActivity;
import com.pelrolor.luna.ui.activity.LHistoryActivity;
import com.pelrolor.luna.ui.activity.LShelfEditActivity;
import com.pelrolor.luna.ui.activity.LWealActivity;
import com.pelrolor.luna.ui.activity.MainActivity;
import com.pelrolor.luna.ui.activity.ReadActivity;

import contract.ShelfEditView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import base.BaseFragment;

public class LShelfFragment extends BaseFragment implements ShelfEditView {

    public static final String TAG = LShelfFragment.class.getName();

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_recommend)
    RecyclerView mRvRecommend;
    @BindView(R.id.rv_book_shelf)
    RecyclerView rvBookShelf;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rl_empty_view;
    @BindView(R.id.tv_edit_book)
    TextView tv_edit_book;
    @BindView(R.id.iv_labrary_gift)
    ImageView iv_labrary_gift;
    @BindView(R.id.iv_labrary_history)
    ImageView iv_labrary_history;
    @BindView(R.id.btn_go_to_add)
    Button btnToAdd;
    @Inject
    ShelfPresenter presenter;


    private ShelfBookAdapter shelfAdapter;
    private RecommendBookAdapter recommendAdapter;
    /**
     * Set by the login event and cleared only in onShelfLayoutLoaded; onResume reads it so it does
     * not start a second load while a login fetch is pending.
     */
    private boolean isFetchingShelf = false;

    /**
     * Both lists are passed to the adapters in bindViews, so they are refilled in place with clear
     * and addAll, never reassigned, and the adapter is then notified.
     */
    private final List<LHomeBook> recommendBooks = new ArrayList<>();
    private final List<RemBooks> shelfBooks = new ArrayList<>();

    private void onHistoryClick(View view) {
        LHistoryActivity.start(getActivity());
    }

    private void onGiftClick(View view) {
        LWealActivity.start(context);
    }

    private void onEditClick(View view) {
        LShelfEditActivity.start(getContext());
    }

    private void onRefresh() {
        presenter.loadShelf();
    }

    /**
     * The flag is raised before the load so that an onResume arriving before the response skips
     * its own daily load; the event payload is not used.
     */
    private void onLoginRefresh(String s) {
        LogUtils.logVerboseTagged(TAG, "Login  getShelfBooks2");
        synchronized (LShelfFragment.class) {
            isFetchingShelf = true;
        }
        presenter.loadShelf();
    }

    /**
     * Shows the spinner, then redraws from the local store without a network call; updateShelfView
     * turns the spinner off again on both of its paths.
     */
    private void onCollectionRefresh(String s) {
        mSwipeRefreshLayout.setRefreshing(true);
        updateShelfView();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void updateRecommendView() {
        // Clearing first means a null from the store leaves the strip empty, and the adapter is
        // not notified, so the strip is then hidden below.
        recommendBooks.clear();
        List<LHomeBook> homeBooks = BookCollectionStore.getInstance().getHomeBooks();
        if (homeBooks != null) {
            recommendBooks.addAll(homeBooks);
            recommendAdapter.notifyDataSetChanged();
        }
        if (recommendBooks.isEmpty()) {
            mRvRecommend.setVisibility(View.GONE);
        } else {
            mRvRecommend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Linear search with a case-insensitive id match; returns 0 for a null list or no match, e.g.
     * a book new to the shelf. Example: books holding {_id "A1", newChaptersCount 3} and bookId
     * "a1" give 3.
     */
    private int getNewChaptersCount(List<RemBooks> books, String bookId) {
        if (books == null) {
            return 0;
        }

        for (int i = 0; i < books.size(); i++) {
            RemBooks oldBook = books.get(i);
            if (oldBook._id.equalsIgnoreCase(bookId)) {
                return oldBook.newChaptersCount;
            }
        }

        return 0;
    }

    private void onRecommendBookClick(View view, int position, LHomeBook book) {
        LBookDetailActivity.start(getContext(), "" + book.getBookId());
    }

    private void onShelfBookClick(View view, int position, RemBooks book) {
        ReadActivity.start(getActivity(), book);
    }

    private void onAddBookClick(View view) {
        ((MainActivity) activity).selectTab(1);
    }

    @Override
    protected void loadData() {
        // Page state 0 is set before loading; onRequestError later sets 1 and onShelfLayoutLoaded
        // sets 2.
        setPageState(0);

        presenter.loadShelf();
    }

    @Override
    public void stopRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void refreshData() {
        updateShelfView();
        updateRecommendView();

        LogUtils.logVerboseTagged(TAG, "onRefreshRecomm");
    }

    /**
     * Returns early on null or empty input, so the stored shelf and the grid keep their current
     * contents in that case.
     */
    public void handleShelfData(List<LShelfData> shelfData) {
        LogUtils.logVerboseTagged(TAG, "showRecommendList");
        if (shelfData == null || shelfData.isEmpty()) {
            return;
        }

        LogUtils.logVerboseTagged(TAG, "PHistoryBean");

        List<RemBooks> updatedBooks = new ArrayList<>();
        BookCollectionStore collectionStore = BookCollectionStore.getInstance();
        // Captured before saveBooks replaces the store contents, so earlier new-chapter counts can
        // still be looked up and the earlier ids sent to the server.
        List<RemBooks> oldBooks = collectionStore.getBooks();
        for (int i = 0; i < shelfData.size(); i++) {
            LShelfData data = shelfData.get(i);

            // An existing record keeps its other fields and only takes the server's chapter and
            // page; a missing record is created from the entry's own clone.
            LHistoryBean bookRecord = BookStorage.getInstance().readRecord("" + data.getBookId());
            if (bookRecord == null) {
                BookStorage.getInstance().saveRecord(data.cloneRecord());
            } else {
                bookRecord.setChapterId(data.getChapterId());
                bookRecord.setPagePos(data.getPage());
                BookStorage.getInstance().saveRecord(bookRecord);
            }

            RemBooks newBook = data.clone(getNewChaptersCount(oldBooks, data.getBookIDStrinng()));
            updatedBooks.add(newBook);
        }

        collectionStore.saveBooks(updatedBooks);
        // When logged in, the ids of books stored before this sync are joined with a trailing
        // comma, e.g. A and B give "A,B,"; an empty old list leaves the builder empty and nothing
        // is sent.
        if (UserAccount.getInstance().isLoggedIn()) {
            if (oldBooks != null) {
                StringBuilder bookIds = new StringBuilder();
                for (RemBooks book : oldBooks) {
                    bookIds.append(book._id).append(",");
                }
                if (bookIds.length() > 0) {
                    presenter.addToShelf(bookIds.toString());
                }
            }
        }

        updateShelfView();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateShelfView() {
        // A null list hides the grid and shows the empty view but returns without clearing
        // shelfBooks; the spinner is stopped on both paths.
        List<RemBooks> readHistoryList = BookCollectionStore.getInstance().getSortedBooks();
        if (readHistoryList == null) {
            mSwipeRefreshLayout.setRefreshing(false);
            rvBookShelf.setVisibility(View.GONE);
            rl_empty_view.setVisibility(View.VISIBLE);
            return;
        }

        shelfBooks.clear();
        shelfBooks.addAll(readHistoryList);
        if (readHistoryList.isEmpty()) {
            rl_empty_view.setVisibility(View.VISIBLE);
            rvBookShelf.setVisibility(View.GONE);
        } else {
            rl_empty_view.setVisibility(View.GONE);
            rvBookShelf.setVisibility(View.VISIBLE);
        }
        shelfAdapter.notifyDataSetChanged();

        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void bindViews() {
        // Attached first so that presenter callbacks reach this fragment.
        presenter.attachView(this);

        // Recommends
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvRecommend.setLayoutManager(manager);
        recommendAdapter = new RecommendBookAdapter(getContext(), recommendBooks, this::onRecommendBookClick);
        mRvRecommend.setAdapter(recommendAdapter);
        mRvRecommend.setHasFixedSize(true);
        mRvRecommend.addItemDecoration(new HorizontalSpaceDecoration(context, 2));

        // book list
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rvBookShelf.setLayoutManager(gridLayoutManager);
        // 设置 左右边距
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(ScreenUtils.dpToPx(10));
        itemDecoration.setIncludeEdge(false);
        rvBookShelf.addItemDecoration(itemDecoration);
        shelfAdapter = new ShelfBookAdapter(context, shelfBooks, this::onShelfBookClick);
        rvBookShelf.setAdapter(shelfAdapter);
        rvBookShelf.setHasFixedSize(true);

        btnToAdd.setOnClickListener(this::onAddBookClick);
        iv_labrary_history.setOnClickListener(this::onHistoryClick);
        // The gift icon starts hidden for premium users; the EVENT_UPDATE_PREMUIM observer below
        // toggles it again later.
        if (UserAccount.getInstance().isPremium()) {
            iv_labrary_gift.setVisibility(View.GONE);
        }
        iv_labrary_gift.setOnClickListener(this::onGiftClick);
        tv_edit_book.setOnClickListener(this::onEditClick);

        mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        // Each observer is bound to this fragment's lifecycle through observe(this, ...), so
        // events are delivered only while the fragment's lifecycle is active.
        LiveEventBus.get("EVENT_UPDATE_PREMUIM", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                if (UserAccount.getInstance().isPremium()) {
                    iv_labrary_gift.setVisibility(View.GONE);
                } else {
                    iv_labrary_gift.setVisibility(View.VISIBLE);
                }
            }
        });
        LiveEventBus.get("EVENT_UPDATE_BALANCE_FOR_LOGIN", String.class).observe(this, this::onLoginRefresh);
        LiveEventBus.get("EVENT_REFRESH_COLLECTION", String.class).observe(this, this::onCollectionRefresh);

        int statusBarHeight = ImmersionBar.getStatusBarHeight(context);
        // Top padding equal to the status bar height keeps the content below the bar.
        mSwipeRefreshLayout.setPadding(0, statusBarHeight, 0, 0);

        // Draws cached store content right away, before any network response arrives.
        refreshData();
    }

    @Override
    public void onNoNetwork() {

    }

    @Override
    public void onRequestError(int code) {
        mSwipeRefreshLayout.setRefreshing(false);

        setPageState(1);
        if (CachePaths.statusCode101 != code) {
            OrgActivity.handleErrorCode(context, code);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching stops later presenter callbacks from touching views that are being torn down.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Yesterday's key is removed so the cache holds at most the current day's entry; a nonzero
        // value under today's key means a load already started today.
        String dayStr = DateUtils.getDayString();
        String preDay = DateUtils.getPreviousDayString();

        long preDayCacheData = RecommendCache.getInstance().getLong("" + preDay, 0L);
        if (preDayCacheData != 0L) {
            RecommendCache.getInstance().remove("" + preDay);
        }

        LogUtils.logVerboseTagged(TAG, "Start onResume");
        long dayCacheData = RecommendCache.getInstance().getLong("" + dayStr, 0L);
        if (dayCacheData == 0L && !isFetchingShelf) {
            LogUtils.logVerboseTagged(TAG, "onResume getShelfBooks2");
            presenter.loadShelf();
            // The timestamp is stored right after the call, not on success, so a failed load is
            // not retried on later resumes that same day.
            RecommendCache.getInstance().putLong("" + dayStr, System.currentTimeMillis());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.l_fragment_shelf;
    }

    @Override
    protected void onUserInfoReady(AppComponent appComponent) {
        // Fills the presenter field through the activity component built on the given app
        // component.
        ActivityComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void onShelfLayoutLoaded(LShelfLayoutBean data) {
        LogUtils.logVerboseTagged(TAG, "onRecommendListFinish");

        List<LHomeBook> topRecommendList = data.getTopRecommendList();
        List<LShelfData> shelfList = data.getShelfList();

        BookCollectionStore.getInstance().clearHomeBooks();
        BookCollectionStore.getInstance().saveHomeBooks(topRecommendList);

        updateRecommendView();
        handleShelfData(shelfList);

        synchronized (LShelfFragment.class) {
            isFetchingShelf = false;
        }
        setPageState(2);
    }
}
