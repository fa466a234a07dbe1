/*
 * The screen shown after a chapter, or at the end of a book, that suggests other books. It shows a
 * heading chosen by isFinish, a horizontal list of recommendations with a sample of the selected
 * one, and buttons to open comments and to start reading. setupToolbar reads the intent extras,
 * initData attaches the injected RebookPresenter and sets the heading, and bindViews builds the
 * list and calls onRetryClick to load recommendations for bookId. The presenter answers through
 * showRecommendList, onError or notifyRebookLoaded. selectedBook is the state shared by the list's
 * click listener and the read button.
 */
package com.pelrolor.luna.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.di.ActivityComponent;
import app.di.AppComponent;
import app.core.OnItemEventListener;
import app.util2.AnalyticsLogger;
import app.util2.ScreenUtils;
import decoration.SpaceItemDecoration;
import contract.FinishChapterView;
import adapters.RebookAdapter;

import com.pelrolor.luna.R;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.data.bookDetail.LReBookBean;
import com.pelrolor.luna.data.bookDetail.LRebookList;
import com.pelrolor.luna.data.bookshelf.LReco;
import com.pelrolor.luna.network.presenter.RebookPresenter;
import com.pelrolor.luna.util.LEventEnums;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LFinishChapterActivity extends OrgActivity implements FinishChapterView {

    /**
     * Intent keys used by start and read back in setupToolbar.
     */
    public static String EXTRA_CHAPTER = "chapter";
    public static String EXTRA_IS_FINISH = "isFinish";
    public static String EXTRA_BOOK_ID = "bookid";
    @BindView(R.id.tv_last_title)
    TextView         tv_last_title;
    @BindView(R.id.tv_last_content)
    TextView         tv_last_content;
    @BindView(R.id.tv_last_name)
    TextView         tv_last_name;
    @BindView(R.id.tv_last_chapter_title)
    TextView         tv_last_chapter_title;
    @BindView(R.id.tv_des)
    TextView         tv_des;
    @BindView(R.id.btn_pay)
    Button           mBtn_pay;
    @BindView(R.id.btn_read)
    Button           btn_read;
    @BindView(R.id.rv_rebook_list)
    RecyclerView     rv_rebook_list;
    @BindView(R.id.rlRecommendContent)
    RelativeLayout   rlRecommendContent;
    @BindView(R.id.viewLine)
    View             viewLine;
    @Inject
    RebookPresenter  presenter;
    /**
     * This same list instance is handed to the adapter, so it is refilled in place and never
     * replaced.
     */
    private List<LReBookBean> recommendList  = new ArrayList<>();
    private RebookAdapter     adapter        = null;
    private boolean           isFinish;
    private String            chapterTitle;
    private String            bookId;
    /**
     * Null until recommendations arrive; while it is null the read button does nothing.
     */
    private LReBookBean       selectedBook   = null;

    /**
     * chapterId is stored under PostCmtActivity's key and later passed to the comment list.
     */
    public static void start(Context context, String chapterTitle, String bookId, boolean isFinish
            , long chapterId) {
        context.startActivity(new Intent(context, LFinishChapterActivity.class)
                .putExtra(EXTRA_IS_FINISH, isFinish)
                .putExtra(EXTRA_BOOK_ID, bookId)
                .putExtra(EXTRA_CHAPTER, chapterTitle)
                .putExtra(PostCmtActivity.EXTRA_CHAPTER_ID, chapterId)
        );
    }

    @Override
    public void notifyRebookLoaded() {
        // Only logs an analytics event; the list itself is shown through showRecommendList.
        AnalyticsLogger.logEnumEvent(LEventEnums.rebookListSucc);
    }

    @Override
    public void initData() {
        presenter.attachView(this);
        // isFinish is set in setupToolbar, so this choice of heading depends on setupToolbar
        // having already run.
        if (isFinish) {
            tv_last_title.setText(getResources().getString(R.string.rebook_title2));
            tv_last_content.setText(getResources().getString(R.string.rebook_content2));
        } else {
            tv_last_title.setText(getResources().getString(R.string.rebook_title_3));
            tv_last_content.setText(getResources().getString(R.string.rebook_content_3));
        }

    }

    @Override
    public void setupToolbar() {
        chapterTitle = getIntent().getStringExtra(EXTRA_CHAPTER);
        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        // Defaults to true when the extra is missing, which selects the finished-book wording.
        isFinish = getIntent().getBooleanExtra(EXTRA_IS_FINISH, true);
        setTitleText(chapterTitle);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void bindViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_rebook_list.setLayoutManager(linearLayoutManager);
        // 16dp between items and 20dp at the outer edges of the horizontal list.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(ScreenUtils.dpToPx(16));
        itemDecoration.setIncludeEdge(true, ScreenUtils.dpToPx(20));
        rv_rebook_list.addItemDecoration(itemDecoration);
        adapter = new RebookAdapter(context, recommendList, new RecommendClickListener());
        rv_rebook_list.setAdapter(adapter);
        rv_rebook_list.setHasFixedSize(true);
        adapter.notifyDataSetChanged();
        mBtn_pay.setOnClickListener(this::onCommentClick);
        btn_read.setOnClickListener(this::onReadClick);
        // tv_des scrolls its own text through ScrollingMovementMethod, and scrollTo(0, 0) starts
        // it at the top.
        tv_des.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_des.scrollTo(0, 0);
        // Starts the first load, which shows the loading state first.
        onRetryClick();
    }

    @Override
    protected void onUserInfoReady(AppComponent appComponent) {
        ActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout._layout_finish_chapter;
    }

    @Override
    protected void onRetryClick() {
        // 0: loading, 1: error, 2: content
        switchState(0);
        presenter.loadRebookList(bookId);
    }

    private void onCommentClick(View view) {
        // Falls back to chapter id 0 when the intent has no chapter id.
        CommentListActivity.start(this, bookId,
                getIntent().getLongExtra(PostCmtActivity.EXTRA_CHAPTER_ID, 0)
        );
    }

    private void onReadClick(View view) {
        if (selectedBook != null) {
            // ReadActivity receives a minimal RemBooks that carries only the title, id and cover
            // of the chosen book.
            LReco.RemBooks remBook = new LReco.RemBooks();
            remBook.title = selectedBook.getBookName();
            remBook._id = selectedBook.getBookStringId();
            remBook.cover = selectedBook.getCover();
            ReadActivity.start(this, remBook);
        }
    }

    @Override
    public void onError(int code) {
        switchState(1);
        handleErrorCode(context, code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.detachView();
    }

    @Override
    public void showRecommendList(LRebookList bean) {
        // A null response counts as a failure: the recommendation block and its divider are hidden
        // and the error state is shown.
        if (bean == null){
            rlRecommendContent.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            switchState(1);
            return;
        }
        // Any non-null response shows the content state; an empty book list only hides the
        // recommendation block.
        switchState(2);
        List<LReBookBean> books = bean.getRecommendBooks();
        if (books != null && !books.isEmpty()){
            rlRecommendContent.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            recommendList.clear();
            recommendList.addAll(books);
            adapter.notifyDataSetChanged();
            // The first book is preselected, so the sample text and the read button work before
            // any tap.
            LReBookBean firstBook = recommendList.get(0);
            selectedBook = firstBook;
            tv_last_name.setText(firstBook.getBookName());
            tv_last_chapter_title.setText(firstBook.getSampleTitle());
            tv_des.setText(firstBook.getSampleParagraph());
        }else{
            rlRecommendContent.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
    }

    /**
     * A tap on any item makes it selectedBook and replaces the sample fields; the action argument
     * is ignored.
     */
    class RecommendClickListener implements OnItemEventListener<LReBookBean> {

        @Override
        public void onItemEvent(View v, int action, LReBookBean data) {
            selectedBook = data;
            tv_last_name.setText(data.getBookName());
            tv_last_chapter_title.setText(data.getSampleTitle());
            tv_des.setText(data.getSampleParagraph());
        }
    }
}
