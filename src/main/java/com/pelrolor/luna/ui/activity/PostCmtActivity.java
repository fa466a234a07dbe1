/*
 * Screen where a reader gives a book a star rating and a written comment, optionally tied to a
 * chapter, and posts it through the injected CommentPresenter. initData reads the book and chapter
 * ids from the launching Intent. bindViews attaches the presenter, which must already be injected
 * by onUserInfoReady, and wires the character counter, send button, back arrow and a tappable
 * feedback link. submitComment checks the input, shows the loading dialog and posts. The presenter
 * then reports back through onPostSuccess, onRequestError or showError, and each of these
 * dismisses that dialog.
 */
package com.pelrolor.luna.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.network.presenter.CommentPresenter;
import com.pelrolor.luna.ui.mine.LProfileFragment;
import com.pelrolor.luna.view.ColorClickableSpan;
import com.pelrolor.luna.view.dialog.LoadingDialog;

import contract.PostCommentView;

import app.di.AppComponent;
import app.di.ActivityComponent;
import app.util2.DialogUtils;
import app.util2.ToastUtils;

import javax.inject.Inject;

public class PostCmtActivity extends OrgActivity implements PostCommentView, TextView.OnEditorActionListener {

    /**
     * Intent extra keys written by start and read by initData. They are not final, so reassigning
     * either one would break the match between sender and reader.
     */
    public static String EXTRA_BOOK_ID = "bookId";
    public static String EXTRA_CHAPTER_ID = "chapterId";
    /**
     * Stays null when the launcher passed chapter 0, and submitComment then forwards that null to
     * the presenter.
     */
    public  String bookId;
    public  String chapterId;
    /**
     * Its length drives the counter text in tv_post_count.
     */
    @BindView(R.id.et_feedback)
    EditText et_feedback; //当前/200
    @BindView(R.id.tv_post_btn)
    TextView tv_post_btn;
    @BindView(R.id.tv_post_count)
    TextView tv_post_count;
    @BindView(R.id.iv_post_back)
    ImageView iv_post_back;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tv_comment_issue)
    TextView tv_comment_issue;
    @Inject
    CommentPresenter presenter;
    /**
     * Created in bindViews and shown only while a post is in flight. onDestroy dismisses it and
     * then drops the reference.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onViewCreated() {

    }

    /**
     * Joins three string resources and makes only the middle one clickable. For example, parts of
     * length 10, 4 and 6 give a span over characters 10 to 14. Tapping that span opens the
     * feedback screen.
     */
    private void setupIssueLink() {

        String part1 = getResources().getString(R.string.targetUrlPart1);
        String part2 = getResources().getString(R.string.targetUrlPart2);
        String part3 = getResources().getString(R.string.targetUrlPart3);

        int len1 = part1.length();
        int partIndex2 = part1.length() + part2.length();

        final SpannableString span = new SpannableString(String.format("%s%s%s", part1, part2, part3));

        ColorClickableSpan colorSpan = new ColorClickableSpan(this, getResources().getColor(R.color.pink_500), false) {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                LProfileFragment.openFeedback(PostCmtActivity.this);
            }
        };
        span.setSpan(colorSpan, len1, partIndex2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A ClickableSpan only receives taps when the TextView has LinkMovementMethod. Without it
        // the text is coloured but inert.
        tv_comment_issue.setMovementMethod(LinkMovementMethod.getInstance());
        tv_comment_issue.setHintTextColor(Color.TRANSPARENT);
        tv_comment_issue.setText(span);
    }

    @Override
    public void initData() {
        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        // Read as a long, where 0 means no chapter, both when the extra is absent and when start
        // was given 0. Only a non-zero id becomes the string chapterId.
        long chapterId = getIntent().getLongExtra(EXTRA_CHAPTER_ID, 0);
        if (chapterId != 0) {
            this.chapterId = String.valueOf(chapterId);
        }

    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void bindViews() {
        // Throws NullPointerException if presenter was not injected before this runs.
        presenter.attachView(this);
        loadingDialog = new LoadingDialog(PostCmtActivity.this);
        et_feedback.setOnEditorActionListener(this);
        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 200, e.g. 37 characters gives "37/200". No
                // limit is enforced in this code.
                tv_post_count.setText( et_feedback.getText().length()+"/200");
            }
        });

        tv_post_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitComment();
            }
        });

        iv_post_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setupIssueLink();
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
        return R.layout.activity_post_cmt;
    }

    @Override
    public void onDestroy() {
        // presenter can still be null if injection never happened.
        if (presenter != null) {
            presenter.detachView();
        }
        DialogUtils.dismissDialog(loadingDialog);
        loadingDialog = null;
        super.onDestroy();
    }

    @Override
    public void onRequestError(int code) {
        DialogUtils.dismissDialog(loadingDialog);
        ToastUtils.showShort(getResources().getString(R.string.network_error));
    }

    @Override
    public void showError(int errorCode, String errorMessage) {
        DialogUtils.dismissDialog(loadingDialog);
        ToastUtils.showShort(errorMessage);
    }

    /**
     * Submits on the keyboard's Send action. It returns true for every action id, so other editor
     * actions are consumed as well.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEND){
            submitComment();
        }
        return true;
    }

    /**
     * Needs a positive rating and text that is not blank after trimming, but the untrimmed text is
     * what gets posted. The star value is doubled and truncated to an int, so 3.5 stars sends 7
     * and 5 stars sends 10.
     */
    private void submitComment() {
        if (ratingBar.getRating() <= 0) {
            ToastUtils.showShort(getString(R.string.post_cmt_empty_rating_tip));
            return;
        }
        if (et_feedback.getText().toString().trim().length() > 0) {
            DialogUtils.showDialog(loadingDialog);
            int rating = (int) (ratingBar.getRating() * 2);
            presenter.postComment(bookId, rating, et_feedback.getText().toString(),chapterId);
        } else {
            ToastUtils.showShort(getString(R.string.post_cmt_empty_tip));
        }
    }

    @Override
    public void onPostSuccess() {
        DialogUtils.dismissDialog(loadingDialog);
        LiveEventBus.get("TAG_UPDATE_COMMENT").post(""); // 发送刷新评论的Event
        ToastUtils.showShort(getString(R.string.post_cmt_success));
        finish();
    }

    /**
     * Opens the screen only for a non-empty book id. An empty id does nothing, and a null id
     * throws on isEmpty.
     */
    public static void start(Context context,String bookId,long chapterId) {
        if (!bookId.isEmpty()) {
            Intent intent = new Intent(context, PostCmtActivity.class)
                    .putExtra(EXTRA_BOOK_ID, bookId)
                    .putExtra(EXTRA_CHAPTER_ID, chapterId);
            context.startActivity(intent);
        }
    }
}
