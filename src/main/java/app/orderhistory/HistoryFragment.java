/*
 * The type picks both the adapter and the presenter call: 2 is consumption, 3 is expired coins,
 * and anything else is the order list. page is inherited from the base class and counts the pages
 * shown so far. The presenter echoes isRefresh back to renderList, which moves page forward only
 * when a load-more page arrives, so a failed load-more asks for the same page again.
 */
package app.orderhistory;

import android.os.Bundle;

import com.pelrolor.luna.R;
import com.pelrolor.luna.base.LunaRVFragment;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.data.LRechargeListBean;
import com.pelrolor.luna.network.presenter.OrderListPresenter;
import com.pelrolor.luna.ui.adapter.LConsumeListAdapter;
import com.pelrolor.luna.ui.adapter.LExpireListAdapter;
import com.pelrolor.luna.ui.adapter.LOrderHistoryAdapter;

import java.util.List;

import app.di.ActivityComponent;
import app.di.AppComponent;
import f3.OrderListView;

/**
 * One wallet history tab, paged: type 1 recharges (orders), 2 consumption, 3 expired coins.
 * A refresh loads page 1; each load-more asks for the next page; an empty page ends the list.
 */
public class HistoryFragment extends LunaRVFragment<OrderListPresenter, LRechargeListBean> implements OrderListView {

    /**
     * Set through HistoryFragmentInjector; loadData and every request dereference it, so it must
     * be injected before then.
     */
    OrderListPresenter orderPresenter;
    private int type;

    public static HistoryFragment newInstance(int type) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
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
        ActivityComponent.builder().appComponent(appComponent).build().injectBaseView(this);
    }

    @Override
    public void initData() {
        type = getArguments().getInt("type");
    }

    @Override
    public void bindViews() {
        // The type branches here match those in request, so the rows and the data always have the
        // same type.
        if (type == 2) {
            initAdapter(LConsumeListAdapter.class, true, true, false);
        } else if (type == 3) {
            initAdapter(LExpireListAdapter.class, true, true, false);
        } else {
            initAdapter(LOrderHistoryAdapter.class, true, true, false);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // Attaching comes before the first request so the presenter has a view to deliver page 1
        // to.
        orderPresenter.attachView(this);
        onRefresh();
    }

    private void request(int pageNumber, boolean isRefresh) {
        if (type == 2) {
            orderPresenter.getConsumeList(pageNumber, isRefresh);
        } else if (type == 3) {
            orderPresenter.getExpireList(pageNumber, isRefresh);
        } else {
            orderPresenter.getHisOrderList(pageNumber, isRefresh);
        }
    }

    @Override
    public void onRefresh() {
        // page is reset before the request, so a later load-more counts from 1 even if this
        // refresh fails.
        page = 1;
        request(page, true);
    }

    @Override
    public void onLoadMore() {
        // page is not moved here; renderList moves it once the page arrives. With 3 pages shown
        // this asks for page 4, and if it fails, page stays 3 and the next try asks for 4 again.
        request(page + 1, false);
    }

    @Override
    public void onItemClick(int position) {
    }

    public void renderList(List<LRechargeListBean> list, boolean isRefresh) {
        // A refresh clears the old rows and sets page to 1. A load-more result adds one, for
        // example taking page from 1 to 2 when page 2 arrives.
        if (isRefresh) {
            adapter.clear();
            page = 1;
        } else {
            page++;
        }
        adapter.addAll(list);
        // A null result counts as empty here too.
        if (list == null || list.isEmpty()) {
            adapter.stopMore();
        }
    }

    @Override
    public void onRequestFinished() {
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
        orderPresenter.detachView();
    }
}
