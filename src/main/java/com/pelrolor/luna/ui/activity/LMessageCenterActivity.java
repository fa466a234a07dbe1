/*
 * Lists message-center entries in a paged RecyclerView and opens a target screen when one is
 * tapped. onRefresh and the retry path ask MessageCenterPresenter for page 1, refresh asks for the
 * next page, and the presenter answers through showMessages, showError and complete. page and
 * lastRequestedPage together keep one request per page: showMessages advances page after each
 * batch, and showError rolls lastRequestedPage back so that a failed page can be requested again.
 * The presenter is injected in onUserInfoReady, attached in initData and detached in onDestroy.
 */
package com.pelrolor.luna.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import app.bookshelf.FacebookSupport;
import contract.MessageView;
import app.core.ThrottledClickListener;
import app.di.ActivityComponent;
import app.di.AppComponent;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.LunaRVActivity;
import com.pelrolor.luna.data.bookshelf.LReco;
import com.pelrolor.luna.data.messageCenter.JumpDataBean;
import com.pelrolor.luna.data.messageCenter.MessageListItemBean;
import com.pelrolor.luna.network.presenter.MessageCenterPresenter;
import com.pelrolor.luna.ui.adapter.LMessageCenterAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * 描述：消息中心界面
 */

public class LMessageCenterActivity extends LunaRVActivity<MessageListItemBean> implements MessageView {

    @Inject
    MessageCenterPresenter presenter;

    /**
     * Highest page already requested; refresh only asks for a page above it, which prevents
     * duplicate loads of the same page.
     */
    int lastRequestedPage = 0;

    @Override
    public void initData() {
        presenter.attachView(this);
    }

    @Override
    public void setupToolbar() {
        setTitleText(getString(R.string.message_center));
    }

    @Override
    public void bindViews() {
        initAdapter(LMessageCenterAdapter.class, true, true, false);
        mRecyclerView.showProgress();
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lunavel_recyclerview;
    }

    @Override
    public void onUserInfoReady(AppComponent appComponent) {
        ActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LMessageCenterActivity.class));
    }

    @Override
    public void onRefresh() {
        presenter.loadMessages(1);
    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    protected void onRetryClick() {
        mRecyclerView.showRecycler();
        presenter.loadMessages(1);
    }

    @Override
    public void showMessages(List<MessageListItemBean> data, boolean pull2Refresh) {
        if (data == null) return;
        // A pull-to-refresh batch replaces the list, so paging restarts: after this batch, page
        // becomes 2 and lastRequestedPage is 0.
        if (pull2Refresh) {
            page = 1;
            lastRequestedPage = 0;
            adapter.clear();
        }
        adapter.addAll(data);
        adapter.notifyDataSetChanged();
        page++;
        // Fewer than 15 items is treated as the last page, so a batch of 9 ends loading more.
        if (data.size() < 15) {
            adapter.stopMore();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Trace: with page 2 and lastRequestedPage 0, this requests page 2 and sets
        // lastRequestedPage to 2. A second call before the batch arrives sees 2 > 2 as false and
        // stops loading more instead of repeating the request.
        if (page > lastRequestedPage) {
            presenter.loadMessages(page);
            lastRequestedPage = page;
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public void showError(int code) {
        // If page 3 was requested and failed, lastRequestedPage drops to 2, so the next refresh
        // asks for page 3 again.
        lastRequestedPage = page - 1;
        resetLoadingState();
    }

    @Override
    public void onItemClick(int position) {
        MessageListItemBean itemBean = adapter.getItem(position);
        String jump = itemBean.getJump();
        JumpDataBean jumpData = itemBean.getJumpData();
        // getJump must be non-null, because a switch on a null String throws. Unrecognised values
        // open nothing but still reach the marking below. The text case needs jumpData to be
        // present.
        switch (jump) {
            case "bookDetail":
                openBookDetail(jumpData);
                break;
            case "reader":
                openReader(jumpData);
                break;
            case "recharge":
                LPurchaseActivity.launch(this);
                break;
            case "web":
                openWebPage(jumpData);
                break;
            case "page":
                openPage(jumpData);
                break;
            case "text":
                TextActivity.start(this, jumpData.getTitle(), jumpData.getSubtitle(), itemBean.getCreateTs());
                break;
            case "account":
                LWalletActivity.start(this);
                break;
        }
        // Whatever the jump type, the entry is shown as read at once and its id is passed to
        // presenter.deleteMessage.
        itemBean.setRead(true);
        adapter.notifyItemChanged(position);
        presenter.deleteMessage(itemBean.getId());
    }

    private void openBookDetail(JumpDataBean jumpData) {
        if (jumpData == null) return;
        LBookDetailActivity.start(this, jumpData.getBookId());
    }

    private void openReader(JumpDataBean jumpData) {
        if (jumpData == null) return;
        LReco.RemBooks books = new LReco.RemBooks();
        books._id = jumpData.getBookId();
        books.title = jumpData.getBookName();
        books.cover = jumpData.getCover();
        ReadActivity.start(this, books);
    }

    private void openPage(JumpDataBean jumpData) {
        if (jumpData == null) return;
        DstoreListActivity.start(this, jumpData.getCode(), jumpData.getTitle());
    }

    private void openWebPage(JumpDataBean jumpData) {
        if (jumpData == null) return;
        Intent intent = new Intent(this, LWebViewActivity.class);
        intent.putExtra("title", jumpData.getTitle());
        intent.putExtra("url", jumpData.getUrl());
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_message_center, menu);
        // The menu item must define an action view, since a click listener is set on it directly;
        // a tap opens customer service through the FacebookSupport singleton.
        View actView = menu.findItem(R.id.action_customer_service).getActionView();
        actView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v) {
                FacebookSupport.getInstance().showCustomerService(LMessageCenterActivity.this);
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        // Posted before super with a null payload, so observers of this key must not depend on the
        // value.
        LiveEventBus.get("EVENT_REFRESH_MESSAGE_TIP").post(null);
        super.onDestroy();
        if (presenter != null) presenter.detachView();
    }
}
