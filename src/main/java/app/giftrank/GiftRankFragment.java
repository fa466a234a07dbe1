/*
 * Lifecycle: initData reads bookId and type from the arguments, bindViews builds the adapter in
 * that mode, and loadData attaches the presenter and starts the first load. The presenter then
 * calls back showRankList, complete or showError. The fragment detaches from the presenter when
 * its view is destroyed.
 */
package app.giftrank;

import android.os.Bundle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.LunaRVFragment;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.data.gifts.RankItemBean;
import com.pelrolor.luna.network.presenter.GiftRankPresenter;
import com.pelrolor.luna.ui.adapter.LGiftsFansAdapter;

import java.util.List;

import javax.inject.Inject;

import app.di.ActivityComponent;
import app.di.AppComponent;
import contract.GiftRankView;

/**
 * One gift-rank tab of a book: type 0 ranks the fans by their gifts (rank numbers, the user's own
 * rank goes to the header), type 1 lists the gifts (with their time). One page; pull to refresh reloads.
 */
public class GiftRankFragment extends LunaRVFragment<GiftRankPresenter, RankItemBean> implements GiftRankView {

    /**
     * Filled by the component's injectListView call in onUserInfoReady; loadData and onRefresh
     * dereference it.
     */
    @Inject
    GiftRankPresenter rankPresenter;
    private String bookId;
    /**
     * 0 selects the fans ranking, and any other value the gift list; the same value also sets the
     * adapter's mode.
     */
    private int type;

    /**
     * Arguments are kept when the system recreates the fragment, so bookId and type travel in the
     * bundle.
     */
    public static GiftRankFragment newInstance(String bookId, int type) {
        GiftRankFragment fragment = new GiftRankFragment();
        Bundle args = new Bundle();
        args.putString("bookId", bookId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.recycleview_limit_history;
    }

    @Override
    protected void onUserInfoReady(AppComponent appComponent) {
        ActivityComponent.builder().appComponent(appComponent).build().injectListView(this);
    }

    @Override
    public void initData() {
        // getArguments is set whenever the fragment came from newInstance.
        bookId = getArguments().getString("bookId");
        type = getArguments().getInt("type");
    }

    @Override
    public void bindViews() {
        // The adapter mode follows type, so initData must already have run.
        initAdapter(LGiftsFansAdapter.class, true, false, false);
        ((LGiftsFansAdapter) adapter).setMode(type);
    }

    @Override
    public void loadData() {
        super.loadData();
        // attachView comes before onRefresh so the presenter has a view to report the first result
        // to.
        rankPresenter.attachView(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        if (type == 0) {
            rankPresenter.loadFansRankList(bookId, type);
        } else {
            rankPresenter.loadGiftRankList(bookId, type);
        }
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onLoadMore() {
    }

    public void showRankList(List<RankItemBean> list, boolean isYesterday) {
        // Each result replaces the whole list; there is only one page, which is why onLoadMore is
        // empty.
        adapter.clear();
        adapter.addAll(list);
        if (type == 0) {
            Integer rank = null;
            // Takes the first item marked isMe and turns its index into a 1-based rank: a match at
            // index 2 gives rank 3. With no match, rank stays null and null is posted.
            for (int i = 0; i < list.size() && rank == null; i++) {
                if (list.get(i).isMe()) rank = i + 1;
            }
            // Posted on the UPDATE_USER_RANK channel of the event bus for its observers.
            LiveEventBus.get("UPDATE_USER_RANK", Integer.class).post(rank);
        }
    }

    @Override
    public void complete() {
        // Stops the pull-to-refresh spinner.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void showError(int code) {
        showError();
        // Code 0 only shows the error state; any other code also goes to the shared error-code
        // handler.
        if (code != 0) {
            OrgActivity.handleErrorCode(context, code);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in loadData.
        rankPresenter.detachView();
    }
}
