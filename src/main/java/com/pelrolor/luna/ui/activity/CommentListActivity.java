/*
 * Screen listing the comments for one target id, paged through a recycler view, with hot or newest
 * ordering, a post button, and like and report actions on each comment. BookDetailPresenter loads
 * pages and calls back showCommentList or showError, while ReportUserPresenter sends reports and
 * calls back onReportSuccess or onReportError. Both presenters are injected in onUserInfoReady,
 * attached in bindViews before the first load, and detached in onDestroy. Reporting runs through a
 * chain of dialogs: ReportUserDlg, then ReportContextDlg, then a report request whose success can
 * strip the reported author's comments from the list.
 */
package com.pelrolor.luna.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.LunaRVActivity;
import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.bookDetail.LComment;
import com.pelrolor.luna.data.bookDetail.LCommentListBean;
import com.pelrolor.luna.data.bookDetail.LDataBean;
import com.pelrolor.luna.data.bookDetail.LTableBean;
import com.pelrolor.luna.network.presenter.BookDetailPresenter;
import com.pelrolor.luna.network.presenter.ReportUserPresenter;
import com.pelrolor.luna.ui.adapter.LCommentListAdapter;
import com.pelrolor.luna.ui.report.ReportContextDlg;
import com.pelrolor.luna.ui.report.ReportUserDlg;
import com.pelrolor.luna.view.dialog.LoadingDialog;

import app.bookshelf.UserAccount;

import app.core.OnItemActionListener;
import app.core.OnItemEventListener;

import app.di.ActivityComponent;
import app.di.AppComponent;

import app.util2.DialogUtils;
import app.util2.ToastUtils;

import contract.BookDetailView;
import contract.ReportUserView;

import javax.inject.Inject;

public class CommentListActivity extends LunaRVActivity<LComment> implements BookDetailView, ReportUserView {

    @Inject
    BookDetailPresenter commentPresenter;

    @Inject
    ReportUserPresenter actionPresenter;

    @BindView(R.id.cmt_count)
    TextView cmt_count;
    @BindView(R.id.radio_comment)
    RadioGroup radio_comment;
    @BindView(R.id.radio_sort_hot)
    RadioButton radio_sort_hot;
    @BindView(R.id.radio_sort_new)
    RadioButton radio_sort_new;
    @BindView(R.id.btnPostComment)
    Button btnPostComment;

    public String targetId;
    /**
     * Highest page already requested for load-more. refresh skips the request when page has not
     * moved past it, so reaching the end a second time before the response arrives does not ask
     * for the same page twice.
     */
    int lastLoadedPage = 0;
    /**
     * 0 orders by hot and 1 by newest, as set in onSortChanged.
     */
    int sortType = 0;

    private LoadingDialog loadingDialog;
    private ReportUserDlg reportUserDialog;
    private ReportContextDlg reportContextDialog;

    /**
     * Set just before a report request, so removeReportedComment knows whose comments to drop if
     * the report succeeds.
     */
    private LComment reportedComment = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public void initData() {
        targetId = getIntent().getStringExtra(PostCmtActivity.EXTRA_BOOK_ID);
    }

    @Override
    public void setupToolbar() {
        setTitleText(getResources().getString(2131886280));
    }

    @Override
    public void bindViews() {
        // The presenters are attached before the onRefresh at the end of this method starts the
        // first load, so the result has a view to report to.
        commentPresenter.attachView(this);
        actionPresenter.attachView(this);

        loadingDialog = new LoadingDialog(this);
        reportUserDialog = new ReportUserDlg(this);
        reportContextDialog = new ReportContextDlg(this);

        btnPostComment.setOnClickListener(this::onPostCommentClick);

        radio_comment.setOnCheckedChangeListener(this::onSortChanged);
        // A post on this key from elsewhere causes a full reload of page one. Observing with this
        // activity as owner ties delivery to its lifecycle.
        LiveEventBus.get("TAG_UPDATE_COMMENT").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object book) {
                onRefresh();

            }
        });

        initAdapter(LCommentListAdapter.class, true, true, false);
        mRecyclerView.showRecycler();
        ((LCommentListAdapter) adapter).setListener(new CommentItemClickListener());
        onRefresh();
    }

    @Override
    protected void onUserInfoReady(AppComponent appComponent) {
        ActivityComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);

    }



    @Override
    protected void onRetryClick() {
        mRecyclerView.showProgress();
        onRefresh();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showCommentList(ReusltOK<LCommentListBean> data, int page, boolean cleared) {
        if (cleared) {
            adapter.clear();
            this.page = 1;
            lastLoadedPage =0;
        }
        adapter.addAll(data.getData().getList());
        adapter.notifyDataSetChanged();
        this.page++;
        if (data.getData().getList().size() < 15) {
            adapter.stopMore();
        }
        cmt_count.setText(data.getData().getTotalSize() + "");
        mRecyclerView.setRefreshing(false);
        DialogUtils.dismissDialog(loadingDialog);
    }

    // Removes every listed comment by the author of the reported comment
    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    private void removeReportedComment() {
        if (reportedComment == null) return;
        // Walks from the end so that removing an item does not shift the indices still to be
        // visited.
        for (int i = adapter.getCount() - 1; i >= 0; --i) {
            if (adapter.getItem(i).getUid().equalsIgnoreCase(reportedComment.getUid())) {
                adapter.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
        // From here on the count reflects the items left in the adapter rather than the server
        // total.
        cmt_count.setText(adapter.getCount() + "");
    }

    @Override
    public void onCollectionAdded(ReusltOK action) {

    }

    @Override
    public void onReportSuccess(int action) {
        // Only action 3 removes the reported author's comments; other report actions just confirm
        // with a toast.
        if (action == 3) {
            removeReportedComment();
        }
        dismissLoading();
        showToast(getResources().getString(R.string.report_user_success));
    }

    @Override
    public void onCatalogLoaded(ReusltOK<LTableBean> tableInfo) {

    }

    @Override
    public void onBookDetailLoaded(ReusltOK<LDataBean> dataBean) {

    }

    @Override
    public void onLikeResult(int action) {

    }

    @Override
    public void showContent() {
        mRecyclerView.setRefreshing(false);

    }

    /**
     * Load-more entry point. It requests the current page only when that page is beyond
     * lastLoadedPage and otherwise stops load-more. The final false argument makes showCommentList
     * append instead of clearing.
     */
    @Override
    public void refresh() {
        super.refresh();
        if (page > lastLoadedPage) {
            commentPresenter.loadCommentList(targetId, page, sortType, 1, false);
            lastLoadedPage = page;
        }
        else {
            adapter.stopMore();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Always requests page 1 with cleared set to true. The list is cleared only when the
        // response reaches showCommentList, so the old items stay visible until then.
        commentPresenter.loadCommentList(targetId, 1, sortType, 1, true);
    }

    @Override
    public void showError(int action) {
        dismissLoading();
        // Code 1003 shows a login prompt and returns without touching the paging state.
        if (action == 1003) {
                showToast(getResources().getString(R.string.commnet_after_login));
               return;
        }
        // Rolls lastLoadedPage back so the failed page is requested again. With page at 3 and a
        // failure, lastLoadedPage becomes 2, and the next refresh passes the 3 > 2 check.
        lastLoadedPage = page - 1;
        resetLoadingState();

    }

    @Override
    public void onReportError(int code, String message) {
        dismissLoading();
        showToast(message);
    }

    public void dismissLoading() {
        // Dialog calls are skipped once the activity is finishing.
        if (!this.isFinishing())
            DialogUtils.dismissDialog(loadingDialog);
    }


    public void showLoading() {
        if (!this.isFinishing())
            DialogUtils.showDialog(loadingDialog);
    }

    @Override
    public void onDestroy() {
        // Detaching the presenters stops late callbacks from reaching this activity. Each dialog
        // is then dismissed and released before super.onDestroy.
        if (commentPresenter != null)
            commentPresenter.detachView();

        if (actionPresenter != null)
            actionPresenter.detachView();

        DialogUtils.dismissDialog(loadingDialog);
        loadingDialog = null;

        DialogUtils.dismissDialog(reportUserDialog);
        reportUserDialog = null;

        DialogUtils.dismissDialog(reportContextDialog);
        reportContextDialog = null;
        super.onDestroy();
    }

    private void onSortChanged(RadioGroup group, int id) {
        // The loading dialog is dismissed again by showCommentList or, on failure, by showError.
        DialogUtils.showDialog(loadingDialog);
        switch (id) {
            case R.id.radio_sort_hot:
                radio_sort_hot.setChecked(true);
                // Switching the ordering reloads from page one.
                sortType = 0;
                onRefresh();
                break;
            case R.id.radio_sort_new:
                radio_sort_new.setChecked(true);
                sortType = 1;
                onRefresh();
                break;
        }

    }
    private void showToast(String msg){
        ToastUtils.showLong(msg);
    }

    private void onPostCommentClick(View view) {
        // Posting requires a logged-in account; without one, login opens instead. The chapter id
        // is taken from this activity's intent and defaults to 0.
        if (!UserAccount.getInstance().isLoggedIn()) {
            LoginActivity.start(this);
            return;
        }
        PostCmtActivity.start(this, targetId, getIntent().getLongExtra(PostCmtActivity.EXTRA_CHAPTER_ID, 0));
    }

    /**
     * Handles row actions. Every action first requires login, action 1 opens the report dialog,
     * and any other action toggles the like state according to getILike.
     */
    class CommentItemClickListener implements OnItemActionListener<LComment> {

        @Override
        public void onItemAction(View view, int position, int action, LComment data) {
            if (!UserAccount.getInstance().isLoggedIn()) {
                LoginActivity.start(CommentListActivity.this);
                return;
            }
            if (action == 1) {
                // ReportContextListener continues the chain when an entry is picked in this
                // dialog.
                reportUserDialog.setReportTarget(data, new ReportContextListener());
                DialogUtils.showDialog(reportUserDialog);

            } else {
               //喜欢或取消喜欢
                if (data.getILike()) {
                    //正在喜欢这篇评论
                    commentPresenter.deleteBook(data.getCommentId());
                } else {
                    //不喜欢这篇评论
                    commentPresenter.removeFromShelf(data.getCommentId());
                }
            }
        }

    }

    /**
     * Second step of reporting: opens ReportContextDlg for the chosen comment and its position.
     */
    class ReportContextListener implements OnItemEventListener<LComment> {

        @Override
        public void onItemEvent(View view, int position, LComment data) {
            reportContextDialog.setReportTarget(data, position, new DeleteCommentListener());
            DialogUtils.showDialog(reportContextDialog);
        }
    }

    /**
     * Final step of reporting: remembers the comment, shows loading and sends the report. The
     * outcome arrives in onReportSuccess or onReportError.
     */
    class DeleteCommentListener implements OnItemActionListener<LComment> {

        @Override
        public void onItemAction(View view, int position, int action, LComment data) {
            reportedComment = data;
            showLoading();
            actionPresenter.reportUser(action, data.getCommentId(), position);
        }
    }

    public static void start(Context context, String targetId, long chapterId) {
        // targetId must be non-null, and an empty id opens nothing.
        if (targetId.isEmpty()) return;
        context.startActivity(new Intent(context, CommentListActivity.class)
                .putExtra(PostCmtActivity.EXTRA_BOOK_ID, targetId)
                .putExtra(PostCmtActivity.EXTRA_CHAPTER_ID, chapterId));
    }
}
