/*
 * Shows one book's detail screen. It reads a book id from the launching intent and asks the
 * injected detail presenter for the book; onBookDetailLoaded then fills the cover, intro, status,
 * tags, recommendations, comments, author and gift sections, and builds a shelf record that the
 * read, catalog, shelf and download actions use. Comment rows route report actions through a chain
 * of two dialogs that ends in the report presenter, and a block result removes that author's rows
 * locally. The download action loads the chapter table once, creates the batch pay dialog, and
 * then forwards the batch presenter's order, content, chapter and item callbacks to it. initData
 * dereferences the injected presenters, so injection through onUserInfoReady has to happen before
 * it; finish detaches the presenters and drops every dialog.
 */
package com.pelrolor.luna.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.crypto.symmetric.AES;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.R;
import com.pelrolor.luna.ads.AdConfigManager;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.bookDetail.LBookTag;
import com.pelrolor.luna.data.bookDetail.LComment;
import com.pelrolor.luna.data.bookDetail.LCommentListBean;
import com.pelrolor.luna.data.bookDetail.LDataBean;
import com.pelrolor.luna.data.bookDetail.LTableBean;
import com.pelrolor.luna.data.bookOrder.LBatchContent;
import com.pelrolor.luna.data.bookOrder.LBatchOrderBean;
import com.pelrolor.luna.data.bookOrder.LItemConfigBean;
import com.pelrolor.luna.data.bookshelf.LReco;
import com.pelrolor.luna.data.chapterDetail.LChapterDetail;
import com.pelrolor.luna.data.homeData.LHomeBook;
import com.pelrolor.luna.network.presenter.BatchPresenter;
import com.pelrolor.luna.network.presenter.BookDetailPresenter;
import com.pelrolor.luna.network.presenter.ReportUserPresenter;
import com.pelrolor.luna.ui.gifts.LSendGiftsDialog;
import com.pelrolor.luna.ui.reader.LBatchPayDialog;
import com.pelrolor.luna.ui.report.ReportContextDlg;
import com.pelrolor.luna.ui.report.ReportUserDlg;
import com.pelrolor.luna.util.LEventEnums;
import com.pelrolor.luna.view.dialog.LoadingDialog;

import app.adapter.BookListAdapter;
import adapter.CommentAdapter;
import app.adapter.TagAdapter;
import app.crypto.CryptoConfig;
import contract.BatchView;
import contract.BookDetailView;
import contract.ReportUserView;
import decoration.SpaceItemDecoration;
import app.di.ActivityComponent;
import app.di.AppComponent;
import app.core.OnItemActionListener;
import app.core.OnItemEventListener;
import app.bookshelf.BookCollectionStore;
import app.bookshelf.BookStorage;
import app.bookshelf.ImageLoader;
import app.bookshelf.UserAccount;
import transform.CircleTransform;
import app.util2.AnalyticsLogger;
import util.CryptoUtils;
import app.util2.DialogUtils;
import app.util2.NumberFormatUtils;
import app.util2.ScreenUtils;
import app.util2.StatusBarUtils;
import app.text.TextLayoutUtils;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements three view contracts so the detail, report and batch presenters can each call back
 * into this one activity.
 */
public class LBookDetailActivity extends OrgActivity implements BookDetailView, ReportUserView, BatchView{

    @BindView(R.id.rlCRDetail)
    RelativeLayout rlCRDetail;
    @BindView(R.id.rlCRContent)
    RelativeLayout rlCRContent;
    @BindView(R.id.tvAuthorPs)
    TextView tvAuthorPs;
    @BindView(R.id.tvAuthorCRValue)
    TextView tvAuthorCRValue;
    @BindView(R.id.ivCopyRightArrow)
    ImageView ivCopyRightArrow;
    @BindView(R.id.rvBookTags)
    RecyclerView rvBookTags;
    @BindView(R.id.tvAuthor)
    TextView tvAuthor;
    @BindView(R.id.tvAuthorReport)
    TextView tvAuthorReport;
    @BindView(R.id.ivAuthorAvatar)
    ImageView ivAuthorAvatar;
    @BindView(R.id.tv_gifts_count)
    TextView tvGiftsCount;
    @BindView(R.id.ll_send_gift_users)
    LinearLayout llSendGiftUsers;
    /**
     * Serves the detail, comment-list, shelf-add and chapter-table requests, and also the two
     * like-toggle calls made from comment rows.
     */
    @Inject
    BookDetailPresenter presenter;
    /**
     * Used only for reportUser, at the end of the report dialog chain.
     */
    @Inject
    ReportUserPresenter commentPresenter;
    /**
     * Passed into the batch pay dialog; its results come back through the BatchView callbacks
     * below.
     */
    @Inject
    BatchPresenter bookPresenter;
    @BindView(R.id.tv_expand)
    TextView tvExpand;
    @BindView(R.id.tv_expand_bg)
    View tvExpand_bg;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_bottom_content)
    LinearLayout llBottomContent;
    @BindView(R.id.iv_book_cover)
    ImageView mIvBookCover;
    @BindView(R.id.tv_book_title)
    TextView mTvBookTitle;
    @BindView(R.id.tv_category)
    TextView mTvCategory;
    @BindView(R.id.tv_word_count)
    TextView mTvWordCount;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_chapters_count)
    TextView tvChaptersCount;
    @BindView(R.id.tv_status)
    TextView tagStatus;
    @BindView(R.id.rv_similar_book)
    RecyclerView rvSimilarBook;
    @BindView(R.id.tv_recommend_book_list)
    TextView mTvRecommendBookList;
    @BindView(R.id.rl_comment_detail)
    RelativeLayout rl_comment_detail;
    @BindView(R.id.cmt_count)
    TextView cmt_count;
    @BindView(R.id.comment_list)
    RecyclerView comment_list;
    @BindView(R.id.tv_empty_comment)
    TextView tvEmptyComment;
    @BindView(R.id.tv_join_collection)
    TextView tvJoinCollection;
    @BindView(R.id.btn_read)
    Button mBtnRead;
    @BindView(R.id.rl_catelog)
    RelativeLayout mRlCatelog;
    @BindView(R.id.tv_add_comments)
    TextView tvAddComments;
    @BindView(R.id.pb_comment_loading)
    ProgressBar pbCommentLoading;
    @BindView(R.id.tv_comment_more)
    TextView tvCommentMore;
    /**
     * Comes from the "bookId" intent extra in initData and is used as the key for every presenter
     * request.
     */
    private String bookId = null;
    private String authorId = null;
    /**
     * Rebuilt on each detail load; until then it is null, and the read, catalog, shelf and
     * download handlers check for that before acting.
     */
    private LReco.RemBooks recoBook;
    /**
     * Obtained in initData and used only to decrypt chapter content that is flagged as encrypted.
     */
    private AES aesCipher;
    private LDataBean bookData;
    /**
     * Written only through setJoinCollection, which keeps the shelf button and recoBook in step
     * with it.
     */
    private boolean isJoinCollection=false;
    /**
     * The tag adapter holds this same list, so it is refilled in place rather than replaced; the
     * same applies to recommendBooks and comments.
     */
    private final List<LBookTag> bookTags = new ArrayList<>();
    private TagAdapter tagAdapter;
    private final List<LHomeBook> recommendBooks = new ArrayList<>();
    private final List<LComment> comments = new ArrayList<>();

    private BookListAdapter recommendAdapter;

    private CommentAdapter commentAdapter;

    /**
     * True while the intro is treated as collapsed; both intro click handlers read and flip it.
     */
    private boolean introCollapsed = true;

    private LoadingDialog loadingDialog;
    private ReportUserDlg reportUserDlg;
    private ReportContextDlg reportContextDlg;
    private LBatchPayDialog batchPayDialog;
    /**
     * Taken from the ad config's legal email; while it is empty, the author report link does
     * nothing.
     */
    private String authorEmail = "";
    /**
     * Set just before a report request; removeCommentLocally matches rows against its uid.
     */
    private LComment pendingComment = null;
    /* 打开拷贝板块详情 */
    private void toggleCopyrightDetail(View v) {
        // The arrow points down while the content is hidden and up while it is shown.
        if (rlCRContent.getVisibility() == View.VISIBLE) {
            rlCRContent.setVisibility(View.GONE);
            ivCopyRightArrow.setImageDrawable(getResources().getDrawable(
                    R.mipmap.ic_arrow_down));
        } else {
            rlCRContent.setVisibility(View.VISIBLE);
            ivCopyRightArrow.setImageDrawable(getResources().getDrawable(
                    R.mipmap.ic_arrow_up));
        }
    }
    private void openAuthorDetail(View view) {
        if (authorId !=null && authorId.length() !=0)
            LAuthorDetailActivity.start(this, authorId);
    }


    /**
     * Stores the author id for openAuthorDetail. An empty id hides both the name and the avatar
     * and skips the image load; otherwise the avatar is loaded circle-cropped, with the default
     * head image as placeholder.
     */
    private void showAuthor(LDataBean book) {
        authorId=book.getAuthorId();
        if (TextUtils.isEmpty(authorId)) {
            tvAuthor.setVisibility(View.GONE);
            ivAuthorAvatar.setVisibility(View.GONE);
            return;
        }
        tvAuthor.setText(book.getBookAuthor());
        final RequestOptions options = new RequestOptions()
                .transform(new CircleTransform());
        Glide.with(context)
                .load(book.getAuthorAvatar())
                .placeholder(R.mipmap.icon_default_head)
                .apply(options)
                .into(ivAuthorAvatar);
    }
    /**
     * Switches the intro between 20 and 5 maximum lines. On expanding, the expand hint and its
     * background are hidden; on collapsing, they come back only when the text's current layout has
     * 5 or more lines, so a short intro never shows the hint.
     */
    @OnClick(R.id.tv_intro)
    public void collapseLongIntro() {
        if (introCollapsed) {
            tvIntro.setMaxLines(20);
            introCollapsed = false;
            tvExpand.setVisibility(View.GONE);
            tvExpand_bg.setVisibility(View.GONE);
        } else {
            tvIntro.setMaxLines(5);
            introCollapsed = true;
            int lineCount = tvIntro.getLayout().getLineCount();
            if (lineCount >= 5) {
                tvExpand.setVisibility(View.VISIBLE);
                tvExpand_bg.setVisibility(View.VISIBLE);
            }
        }
    }

   /**
    * Fills cover, title, category and a compactly formatted word count. The expand hint is shown
    * when the intro's estimated line count at the usable width is 5 or more, matching the 5-line
    * threshold used when collapsing.
    */
   private void showBookInfo(LDataBean book) {
        ImageLoader.loadImage(context, book.getCover(), R.drawable.ic_book_cover, mIvBookCover);
        mTvBookTitle.setText(book.getBookName());
        mTvCategory.setText(book.getCateString());
        mTvWordCount.setText(getString(R.string._words, NumberFormatUtils.formatCompact(book.getWordCount())));
        tvIntro.setText(book.getIntro());
        int maxLine = getIntroLineLimit();
        if (maxLine >= 5) {
            tvExpand.setVisibility(View.VISIBLE);
            tvExpand_bg.setVisibility(View.VISIBLE);
        } else {
            tvExpand.setVisibility(View.GONE);
            tvExpand_bg.setVisibility(View.GONE);
        }
    }
    /**
     * Usable width is the screen width minus 60dp. For example, if dpToPx(60) gives 180 on a
     * 1080px-wide screen, 900px is passed to calcMaxLines.
     */
    private int getIntroLineLimit() {
        int maxHeightPx = ScreenUtils.dpToPx(60);
        int widthPx = ScreenUtils.getScreenWidth() - maxHeightPx;
        return TextLayoutUtils.calcMaxLines(tvIntro, widthPx);
    }
    /**
     * State 0 shows the end status string and 1 shows the start status string; any other value
     * blanks the label. The chapter count is written in every case.
     */
    private void showCompleteState(int completeState, int chapterSize) {
        switch (completeState){
            case 0:
                tagStatus.setText(context.getResources().getString(R.string.reading_end_status));
                break;
            case 1:
                tagStatus.setText(context.getResources().getString(R.string.reading_start_status));
                break;
            default:
                tagStatus.setText("");
                break;
        }

        tvChaptersCount.setText(getString(R.string._chapters, chapterSize));
    }

    /**
     * A null or empty list hides the tag row and leaves the previous tags in the list; otherwise
     * the shared list is replaced and the adapter refreshed.
     */
    private void showBookTags(List<LBookTag> tags) {
        if (tags == null || tags.isEmpty()) {
            rvBookTags.setVisibility(View.GONE);
            return;
        }
        rvBookTags.setVisibility(View.VISIBLE);
        bookTags.clear();
        bookTags.addAll(tags);
        tagAdapter.notifyDataSetChanged();
    }


    private void hideCopyrightDetail(LDataBean.CopyrightInfo ci) {
            rlCRDetail.setVisibility(View.GONE);
    }



    /**
     * A count of zero or less shows the invitation text and adds only the placeholder icon.
     * Otherwise the count text is set, up to three avatars are drawn, and then a placeholder is
     * added. For example, a count of 5 with 2 users gives two avatars plus one placeholder.
     */
    private void showGifts(int count,List<LDataBean.RewardItem> rewardUsers) {
        if(count<=0){
            tvGiftsCount.setText(getString(R.string.be_the_first_to_send_gift));
            addGiftUserPlaceholder(rewardUsers.size());
            return;
        }
        tvGiftsCount.setText(getString(R.string.gift_count,count));
        showGiftAvatars(rewardUsers);
        addGiftUserPlaceholder(rewardUsers.size());
    }

    /**
     * With no books, only the heading is hidden; the grid keeps whatever rows it already had.
     */
    private void showRecommendBooks(List<LHomeBook> books) {
        if (books == null || books.isEmpty()) {
            mTvRecommendBookList.setVisibility(View.GONE);
            return;
        }
        mTvRecommendBookList.setVisibility(View.VISIBLE);
        recommendBooks.clear();
        recommendBooks.addAll(books);
        recommendAdapter.notifyDataSetChanged();
    }

    /**
     * An empty list returns at once, leaving the count label and the empty-state view as they
     * were. Otherwise the label shows the server's total, which can exceed the number of rows
     * shown.
     */
    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    private void showComments(List<LComment> cmtList, int totalCmts) {
        if(cmtList.isEmpty()) return;
        cmt_count.setText(String.valueOf(totalCmts));
        tvEmptyComment.setVisibility(View.GONE);
        comment_list.setVisibility(View.VISIBLE);
        comments.clear();
        comments.addAll(cmtList);
        commentAdapter.notifyDataSetChanged();

    }
    /**
     * Guests are sent to login instead; a logged-in user opens the post screen for this book with
     * 0L as the third argument.
     */
    private void onClickAddComment(View v) {
        if (!UserAccount.getInstance().isLoggedIn()) {
            LoginActivity.start(this);
            return;
        }
        PostCmtActivity.start(this, bookId, 0L);
    }

    private void onClickMoreComments(View v) {
        CommentListActivity.start(this, bookId, 0L);
    }
    /**
     * Does nothing unless a legal email is configured. It sends an ACTION_SEND intent through a
     * chooser, with the complaints string as both subject and body.
     */
    private void sendAuthorReportEmail(View view) {
        if (authorEmail.length() > 0) {
            Intent data = new Intent(Intent.ACTION_SEND);
            data.putExtra(Intent.EXTRA_EMAIL, new String[] { authorEmail });
            data.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.complains_reports_email));
            data.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.complains_reports_email));
            data.setType("text/html");
            startActivity(Intent.createChooser(data, getResources().getString(R.string.app_name)));
        }
    }
    /**
     * An empty id starts nothing. The id travels as the "bookId" extra that initData reads.
     */
    public static void start(Context context, String bookId) {
        if (!bookId.isEmpty()) {
            context.startActivity(new Intent(context, LBookDetailActivity.class)
                    .putExtra("bookId", bookId));
        }
    }

    /**
     * Fired by the "TAG_UPDATE_COMMENT" bus event; the payload is ignored and the first comment
     * page is reloaded.
     */
    private void onCommentUpdated(Object o) {
        loadComments();
    }
    /**
     * A gift update reloads the whole detail, so the gift count and avatars are redrawn by
     * onBookDetailLoaded.
     */
    private void onGiftAboutUpdated(Object o) {
        presenter.openDetail(bookId);
    }


    /**
     * Shows only the spinner until showCommentList or showError(1002) decides between the list and
     * the empty text.
     */
    private void loadComments() {
        pbCommentLoading.setVisibility(View.VISIBLE);
        tvEmptyComment.setVisibility(View.GONE);
        comment_list.setVisibility(View.GONE);
        presenter.loadCommentList(bookId, 1,
                1, 0, true);
    }

    /**
     * Walks backwards so that removing an index does not skip the following row. Every row whose
     * uid matches the pending comment's uid, ignoring case, is removed. The count then shows the
     * remaining local rows rather than the server total, and an empty result switches to the
     * empty-state text.
     */
    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    private void removeCommentLocally() {
        if (pendingComment != null) {
            for (int i = comments.size() - 1; i >= 0; i--) {
                if (comments.get(i).getUid().equalsIgnoreCase(pendingComment.getUid())) {
                    comments.remove(i);
                }
            }
            commentAdapter.notifyDataSetChanged();
            cmt_count.setText(String.valueOf(comments.size()));
            if(comments.isEmpty()){
                tvEmptyComment.setVisibility(View.VISIBLE);
                comment_list.setVisibility(View.GONE);
            }
        }
    }


    /**
     * These static accessors let the inner listener classes create the report dialogs lazily and
     * reuse them on later taps.
     */
    static ReportContextDlg getReportContextDlg(LBookDetailActivity activity) {
        return activity.reportContextDlg;
    }
    static ReportUserDlg getReportUserDlg(LBookDetailActivity activity) {
        return activity.reportUserDlg;
    }
    static void setReportContextDlg(LBookDetailActivity activity, ReportContextDlg reportContextDlg) {
        activity.reportContextDlg = reportContextDlg;
    }
    static void setPendingComment(LBookDetailActivity activity, LComment beCommentDeleted) {
        activity.pendingComment = beCommentDeleted;
    }
    static void setReportUserDlg(LBookDetailActivity activity, ReportUserDlg reportUserDlg) {
        activity.reportUserDlg = reportUserDlg;
    }

    /**
     * Adds one extra icon only when there are fewer than three gift users; for 3 or more, nothing
     * is added. With 0 users, the inflated layout is used as is; otherwise it is resized to 26dp,
     * overlapped by a -4dp left margin and given the 1dp ring background, matching the avatars.
     */
    private void addGiftUserPlaceholder(int giftUserCount) {
        if (giftUserCount < 3) {
            LayoutInflater inflater = getLayoutInflater();
            View giftIcon = inflater.inflate(R.layout.gift_user_avator, llSendGiftUsers, false);
            if (giftUserCount != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(26), ScreenUtils.dpToPx(26));
                params.leftMargin = ScreenUtils.dpToPx(-4);
                giftIcon.setLayoutParams(params);
                ImageView ivGiftUserAvatar = giftIcon.findViewById(R.id.iv_gift_user_avatar);
                final int p = ScreenUtils.dpToPx(1);
                ivGiftUserAvatar.setPadding(p, p, p, p);
                ivGiftUserAvatar.setBackgroundResource(R.drawable.icon_gift_circle);
            }
            llSendGiftUsers.addView(giftIcon);
        }
    }

    /**
     * Clears the row and draws at most the first three users. Each avatar is 24dp with 1dp
     * padding, so the circle background shows as a ring; every avatar after the first overlaps the
     * previous one by 4dp.
     */
    private void showGiftAvatars(List<LDataBean.RewardItem> rewardUsers){
        llSendGiftUsers.removeAllViews();
        final int size = ScreenUtils.dpToPx(24);
        final int styleLineWidth = ScreenUtils.dpToPx(1);
        for (int i = 0; i < rewardUsers.size() && i < 3; ++i) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            if (i > 0) params.leftMargin = ScreenUtils.dpToPx(-4);
            imageView.setLayoutParams(params);
            llSendGiftUsers.addView(imageView);
            imageView.setPadding(styleLineWidth, styleLineWidth, styleLineWidth, styleLineWidth);
            imageView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_gift_circle, null));
            ImageLoader.loadCircleImage(context, rewardUsers.get(i).getAvatar(),
                    R.mipmap.icon_default_head, imageView);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_l_book_detail;
    }

    /**
     * Hides the loading dialog that CommentReportListener opened, then shows the server's message.
     */
    @Override
    public void onReportError(int e, String message) {
        hideLoadingDialog();
        ToastUtils.showLong(message);
    }

    @Override
    public void onReportSuccess(int errCode) {
        // For action 3 (block), the pending comment's author is also removed locally.
        if (errCode == 3) {
            removeCommentLocally();
        }
        hideLoadingDialog();
        ToastUtils.showLong(getResources().getString(R.string.report_user_success));
    }


    /**
     * First step for a comment row; guests go to login. Action 1 opens the report-user dialog for
     * the comment, chained to ContextReportListener. Any other action checks getILike and calls
     * presenter.deleteBook if it is true, or presenter.removeFromShelf if not, each with the
     * comment id.
     */
    class CommentActionListener implements OnItemActionListener<LComment> {

        @Override
        public void onItemAction(View item, int itemId, int actionId, LComment comment) {
            if (!UserAccount.getInstance().isLoggedIn()) {
                LoginActivity.start(LBookDetailActivity.this);
                return;
            }
            if (actionId == 1) {
                if (getReportUserDlg(LBookDetailActivity.this) == null) {
                    setReportUserDlg(LBookDetailActivity.this, new ReportUserDlg(LBookDetailActivity.this));
                }
                getReportUserDlg(LBookDetailActivity.this).setReportTarget(comment,
                        new ContextReportListener());
                DialogUtils.showDialog(getReportUserDlg(LBookDetailActivity.this));
            } else {
                if (comment.getILike()) {
                    presenter.deleteBook(comment.getCommentId());
                } else {
                    presenter.removeFromShelf(comment.getCommentId());
                }
            }
        }
    }

    /**
     * Second step: opens the report-context dialog for the same comment and item id, chained to
     * CommentReportListener.
     */
    class ContextReportListener implements OnItemEventListener<LComment> {

        @Override
        public void onItemEvent(View item, int itemId, LComment comment) {
            if (getReportContextDlg(LBookDetailActivity.this) == null) {
                setReportContextDlg(LBookDetailActivity.this, new ReportContextDlg(LBookDetailActivity.this));
            }
            getReportContextDlg(LBookDetailActivity.this).setReportTarget(comment, itemId, new CommentReportListener());
            DialogUtils.showDialog(getReportContextDlg(LBookDetailActivity.this));
        }
    }

    /**
     * Last step of the report chain; the loading dialog it opens stays until onReportSuccess or
     * onReportError hides it.
     */
    class CommentReportListener implements OnItemActionListener<LComment> {

        @Override
        public void onItemAction(View item, int itemId, int actionId, LComment comment) {
            // The target is recorded before the request so that onReportSuccess can remove it
            // locally.
            setPendingComment(LBookDetailActivity.this, comment);
            showLoadingDialog();
            commentPresenter.reportUser(actionId, comment.getCommentId(), itemId);
        }
    }

    /**
     * Binds the vertical comment list to the shared comments list; the adapter has to exist before
     * any detail or comment result arrives, since those callbacks notify it.
     */
    private void initCommentList() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        comment_list.setLayoutManager(layoutManager);
        commentAdapter = new CommentAdapter(this,comments, new CommentActionListener());
        comment_list.setAdapter(commentAdapter);
    }

    /**
     * Lays tags out in rows, aligned to the start and centred vertically.
     */
    private void initTagList() {
        final FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setAlignItems(AlignItems.CENTER);
        rvBookTags.setLayoutManager(layoutManager);
        tagAdapter = new TagAdapter(context, bookTags);
        rvBookTags.setAdapter(tagAdapter);
    }

    /**
     * Reads the book id, legal email and cipher, attaches all three presenters, then sets up the
     * recommendation grid with 3 columns and 10dp spacing, without top or bottom edge spacing.
     */
    @Override
    public void initData() {
        bookId = getIntent().getStringExtra("bookId");
        authorEmail = AdConfigManager.getInstance().getConfigData().getLegalEmail();
        aesCipher = CryptoUtils.getAesCipher();

        presenter.attachView(this);
        commentPresenter.attachView(this);
        bookPresenter.attachView(this);

        // The grid's size does not depend on its contents, so adapter changes do not trigger a
        // re-measure.
        rvSimilarBook.setHasFixedSize(true);
        final int columnCount = 3;
        final GridLayoutManager layoutManager = new GridLayoutManager(
                this, columnCount);


        rvSimilarBook.setLayoutManager(layoutManager);

        SpaceItemDecoration decoration = new SpaceItemDecoration(ScreenUtils.dpToPx(10));
        decoration.setIncludeTopEdge(false);
        decoration.setIncludeBottomEdge(false);
        rvSimilarBook.addItemDecoration(decoration);

        recommendAdapter = new BookListAdapter(context, recommendBooks);
        rvSimilarBook.setAdapter(recommendAdapter);

    }

    @Override
    public void setupToolbar() {
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_white_back);
    }
    /**
     * Skipped while finishing, so no dialog is shown on a window that is going away;
     * hideLoadingDialog uses the same guard.
     */
    public void showLoadingDialog() {
        if (!isFinishing()) DialogUtils.showDialog(loadingDialog);
    }

    /**
     * Order matters here. Adapters are built before the first request, the loading dialog is
     * created before onRetryClick starts loading, and the bus observers are tied to this
     * activity's lifecycle.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void bindViews() {
        // Pads the bottom bar by the system bottom inset so the buttons stay clear of the
        // navigation area.
        StatusBarUtils.setBottomInsetPadding(llBottomContent, 0);


        initTagList();
        initCommentList();

        mRlCatelog.setOnClickListener(this::onClickCatalog);
        tvAddComments.setOnClickListener(this::onClickAddComment);
        tvCommentMore.setOnClickListener(this::onClickMoreComments);
        tvAuthorReport.setOnClickListener(this::sendAuthorReportEmail);
        tvAuthor.setOnClickListener(this::openAuthorDetail);
        rlCRDetail.setOnClickListener(this::toggleCopyrightDetail);

        LiveEventBus.get("TAG_UPDATE_COMMENT").observe(this, this::onCommentUpdated);
        LiveEventBus.get("EVENT_UPDATE_GIFT_ABOUT_DETAIL").observe(this, this::onGiftAboutUpdated);

         loadingDialog = new LoadingDialog(this);

        onRetryClick();


    }

    /**
     * Builds the activity component from the user's app component and injects the three
     * presenters.
     */
    @Override
    public void onUserInfoReady(AppComponent userComponent) {
        ActivityComponent.builder().appComponent(userComponent).build()
                .inject(this);
    }

    /**
     * The batch callbacks unwrap the result and pass the data to batchPayDialog, which runs the
     * download flow.
     */
    @Override
    public void showBatchOrderResult(ReusltOK<LBatchOrderBean> orderData) {
        batchPayDialog.onOrderResult(orderData.getData());
    }

    @Override
    public void showBatchContent(ReusltOK<LBatchContent> batchContent) {
        batchPayDialog.onBatchContent(batchContent.getData());
    }

    /**
     * Flagged content is AES-decrypted with the configured key, then cached under the book id and
     * chapter id. The dialog receives the chapter object, whose content field is not replaced by
     * the decrypted text.
     */
    @Override
    public void showBatchChapterDetail(ReusltOK<LChapterDetail> chapterData) {
        LChapterDetail chapter = chapterData.getData();
        String content;
        content = chapter.getContent();
        if (chapter.isEncrypted()) {
            content = aesCipher.decryptStr(content, CryptoConfig.KEY);
        }
        // Save chapter cache file
        BookStorage.getInstance().saveCacheFile(recoBook._id, chapter.getStringId(), content);
        batchPayDialog.onChapterDetail(chapter);
    }

    @Override
    public void onOrgOpen(int level) {
        batchPayDialog.onOrgOpen(level);
    }

    @Override
    public void showItemConfig(ReusltOK<LItemConfigBean> itemConfig) {
        batchPayDialog.showItem(itemConfig.getData());
    }

    /**
     * Does nothing until a detail load has built recoBook.
     */
    private void onClickCatalog(View v) {
        if (recoBook != null) {
            LBookCatelogActivity.start(this, recoBook);
        }
    }

    /**
     * Also runs from bindViews for the first load. State 0 is set before the request, 2 on content
     * and 1 on a page-level error.
     */
    @Override
    protected void onRetryClick() {
        switchState(0);
        presenter.openDetail(bookId);
    }

    /**
     * Acts only while the book is not on the shelf and recoBook exists. newChaptersCount is copied
     * into chaptersCount before the login check, so a guest's tap still makes that change.
     */
    @OnClick(R.id.tv_join_collection)
    public void onClickCollection() {
        if (!isJoinCollection && recoBook != null) {
                recoBook.chaptersCount = recoBook.newChaptersCount;
                if (!UserAccount.getInstance().isLoggedIn()) {
                    LoginActivity.start(this);
                    return;
                }
                presenter.addToShelf(bookId);

        }
    }

   /**
    * Stores recoBook in the local collection, posts an empty refresh event for other screens,
    * shows a toast with the title, and marks the book as joined.
    */
   @Override
    public void onCollectionAdded(ReusltOK result) {
        BookCollectionStore.getInstance().addBook(recoBook);
        LiveEventBus.get("EVENT_REFRESH_COLLECTION").post("");
       ToastUtils.showLong(String.format(getString(R.string.joined_bookshelf), recoBook.title));
        setJoinCollection(true);
    }

    /**
     * State 2 plus showing both content containers reveals the loaded page.
     */
    @Override
    public void showContent() {
        switchState(2);
        llContent.setVisibility(View.VISIBLE);
        llBottomContent.setVisibility(View.VISIBLE);
    }
    /**
     * Disables the button once joined, so no tap can remove the book from here even though the
     * label reads "remove". It also mirrors the flag into recoBook when one exists.
     */
    public void setJoinCollection(boolean joinCollection) {
        tvJoinCollection.setEnabled(!joinCollection);
        isJoinCollection =joinCollection;
        if(recoBook != null) {
            recoBook.isJoinCollection = joinCollection;
        }
        if (joinCollection) {
            tvJoinCollection.setText(getString(R.string.remove_from_bookshelf));
        } else {
            tvJoinCollection.setText(getString(R.string.join_bookshelf));
        }
    }

    /**
     * A total of zero shows the empty text and returns without clearing the local rows. Otherwise
     * the rows are replaced by this page and the label shows the server total; sortIndex and
     * refresh are not read.
     */
    @Override
    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    public void showCommentList(ReusltOK<LCommentListBean> page, int sortIndex, boolean refresh) {
        pbCommentLoading.setVisibility(View.GONE);
        if (page.getData().getTotalSize() == 0) {
            tvEmptyComment.setVisibility(View.VISIBLE);
            comment_list.setVisibility(View.GONE);
            return;
        } else {
            tvEmptyComment.setVisibility(View.GONE);
            comment_list.setVisibility(View.VISIBLE);
        }
        comments.clear();
        comments.addAll(page.getData().getList());
        commentAdapter.notifyDataSetChanged();
        cmt_count.setText(String.valueOf(page.getData().getTotalSize()));
    }


    /**
     * Needs recoBook from a detail load; it logs the OpenRead event before opening the reader.
     */
    @OnClick(R.id.btn_read)
    public void onClickRead() {
        if (recoBook == null) {
            return;
        }
        AnalyticsLogger.logEnumEvent(LEventEnums.OpenRead);
        ReadActivity.start(this, recoBook);
    }

    /**
     * 1002 is a failed comment load: the spinner is hidden and existing rows stay visible. 1003 is
     * a failed shelf add, shown as a toast. Any other code switches to the page-level error state
     * and hides the content and the bottom bar.
     */
    @Override
    public void showError(int code) {
        switch (code) {
            case 1002:
                pbCommentLoading.setVisibility(View.GONE);
                if(comments.size() == 0){
                    tvEmptyComment.setVisibility(View.VISIBLE);
                    comment_list.setVisibility(View.GONE);
                }else {
                    tvEmptyComment.setVisibility(View.GONE);
                    comment_list.setVisibility(View.VISIBLE);
                }
                break;
            case 1003:
                hideLoadingDialog();
                ToastUtils.showLong(getResources().getString(R.string.add_failed));
                break;
            default:
                hideLoadingDialog();
                switchState(1);
                llContent.setVisibility(View.GONE);
                llBottomContent.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Only result code 101 is handled. A true "RESULT_IS_COLLECTED" extra marks the book as
     * joined; false leaves the state unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 101){
            boolean isCollection = (Boolean) data.getSerializableExtra("RESULT_IS_COLLECTED");
            if(isCollection){
                setJoinCollection(true);
            }
        }
    }
    /**
     * Guests go to login, and a book without an id is ignored. On the first call the dialog does
     * not exist yet, so the chapter table is requested and the method returns; onCatalogLoaded
     * creates the dialog and calls this again. That second pass sets up payment from index 0 with
     * the first chapter's id.
     */
    @OnClick(R.id.tv_download)
    public void showDownLoadDialog() {
        if (!UserAccount.getInstance().isLoggedIn()) {
            LoginActivity.start(this);
            return;
        }
        if (recoBook == null || TextUtils.isEmpty(recoBook._id)) {
            return;
        }
        if (this.batchPayDialog == null) {
              showLoadingDialog();
            presenter.loadBookTable(recoBook._id);
            return;
        }
        this.batchPayDialog.setupPayment(0, this.batchPayDialog.getChapters().get(0).getId(),recoBook._id);
        DialogUtils.showDialog(this.batchPayDialog);

    }

    /**
     * Creates a new dialog on each table load and stores the table's upload-content error value in
     * UserAccount.
     */
    @Override
    public void onCatalogLoaded(ReusltOK<LTableBean> tbBean) {
        hideLoadingDialog();
        batchPayDialog = new LBatchPayDialog(this, bookPresenter);
        batchPayDialog.setChapters(tbBean.getData().getChapters());
        showDownLoadDialog();
        int contentError = tbBean.getData().getCanUploadContentError();
        UserAccount.getInstance().setUploadContentError(contentError);

    }

    /**
     * setJoinCollection runs before buildRecoBook so that the new record copies the current shelf
     * flag. buildRecoBook runs before anything that reads recoBook. Each reload, including one
     * triggered by a gift event, replaces recoBook and discards earlier changes to its counts.
     */
    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    @Override
    public void onBookDetailLoaded(ReusltOK<LDataBean> book) {
        bookData = book.getData();
        setJoinCollection(bookData.isHasAddShelf());
        showBookInfo(bookData);
        showCompleteState(bookData.getBookCompleteState(), bookData.getChapterSize());
        buildRecoBook(bookData);
        showRecommendBooks(bookData.getRecommendBooks());
        showBookTags(bookData.getTags());
        showComments(bookData.getComments(), bookData.getCommentTotalSize());
        showAuthor(bookData);
        LDataBean.CopyrightInfo ci=bookData.getCopyrightInfo();
        hideCopyrightDetail(ci);
        showGifts(bookData.getPresentCount(),bookData.getPresentTopList());

    }
    /**
     * Both chapter counts start at the book's chapter size, updated is the current time in
     * milliseconds, and lastReadChapter is set to the reading_protocol string.
     */
    private void buildRecoBook(LDataBean book) {
        recoBook = new LReco.RemBooks();
        recoBook.title = book.getBookName();
        recoBook._id=String.valueOf(book.getBookId());
        recoBook.cover = book.getCover();
        recoBook.lastChapter = book.getLastUpdateChapterName();
        recoBook.updated = String.valueOf(System.currentTimeMillis());
        recoBook.isJoinCollection = isJoinCollection;
        recoBook.lastReadChapter = getResources().getString(R.string.reading_protocol);
        recoBook.chaptersCount = book.getChapterSize();
        recoBook.shortIntro = book.getIntro();
        recoBook.newChaptersCount = book.getChapterSize();
        recoBook.showRefresh = false;
    }

    public void hideLoadingDialog() {
        if (!isFinishing()) DialogUtils.dismissDialog(loadingDialog);
    }

    /**
     * The null checks skip presenters that were never injected. Each dialog is dismissed and its
     * reference cleared before the base finish runs.
     */
    @Override
    public void finish() {
        if (presenter != null) {
            presenter.detachView();
        }

        if (commentPresenter != null) {
            commentPresenter.detachView();
        }
        if (bookPresenter != null) {
            bookPresenter.detachView();
        }
        DialogUtils.dismissDialog(reportUserDlg);
        reportUserDlg = null;
        DialogUtils.dismissDialog(reportContextDlg);
        reportContextDlg = null;
        DialogUtils.dismissDialog(batchPayDialog);
        batchPayDialog = null;
        hideLoadingDialog();
        loadingDialog = null;
        super.finish();
    }

    /**
     * Only expands. Collapsing again happens by tapping the intro itself, which runs
     * collapseLongIntro.
     */
    @OnClick(R.id.tv_expand)
    public void collapseExpand() {
        if (introCollapsed) {
            tvIntro.setMaxLines(20);
            introCollapsed = false;
            tvExpand.setVisibility(View.GONE);
            tvExpand_bg.setVisibility(View.GONE);
        }
    }
    /**
     * Needs a loaded detail and a book id; it passes the title, cover and present count to the
     * rank screen.
     */
    @OnClick(R.id.rvGifts)
    public void openBookGiftRankActivity() {
        if (bookData == null || TextUtils.isEmpty(bookId))
            return;
        LGiftRankActivity.start(this, bookId,bookData.getBookName(),bookData.getCover(),
                bookData.getPresentCount());
    }
    /**
     * Shows the gift dialog as a fragment tagged "sendGiftsDialog" for this book id.
     */
    @OnClick(R.id.tv_send_gifts)
    public void openSendGiftsDialog() {
        if (TextUtils.isEmpty(bookId))
            return;
        FragmentManager fm = getSupportFragmentManager();
        LSendGiftsDialog dialog = LSendGiftsDialog.newInstance(bookId);
        dialog.show(fm, "sendGiftsDialog");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
