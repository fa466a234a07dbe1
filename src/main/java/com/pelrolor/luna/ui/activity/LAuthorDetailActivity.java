/*
 * Shows an author profile loaded through AuthorPresenter. onRetryClick switches to state 0 and
 * requests the author by id, and the presenter answers through the AuthorView callbacks
 * showAuthorInfo, showContent and showError. The activity keeps its own copies of the follow flag
 * and follower count, so follow and unfollow results update the button and counter without
 * reloading. Taps switch the intro between 5 and 20 lines. The presenter is attached in initData
 * and detached in onDestroy.
 */
package com.pelrolor.luna.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.data.bookDetail.LAuthorBean;
import com.pelrolor.luna.data.homeData.LHomeBook;
import com.pelrolor.luna.network.presenter.AuthorPresenter;

import app.adapter.BookListAdapter;
import app.bookshelf.UserAccount;
import contract.AuthorView;
import decoration.SpaceItemDecoration;
import app.di.ActivityComponent;
import app.di.AppComponent;
import transform.CircleTransform;
import app.util2.LogUtils;
import app.util2.NumberFormatUtils;
import app.util2.ScreenUtils;
import app.util2.StatusBarUtils;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows one author's profile and the books owned by that author.
 */
public class LAuthorDetailActivity extends OrgActivity implements AuthorView {

    /**
     * Intent extra key, written by start and read by initData.
     */
    public static String AUTHOR_ID_KEY = "authorId";

    @Inject
    AuthorPresenter presenter;

    @BindView(R.id.ll_parent)
    FrameLayout ll_parent;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tvExpand)
    TextView tvExpand;
    @BindView(R.id.mTvlongIntro)
    TextView mTvlongIntro;
    @BindView(R.id.iv_author)
    ImageView iv_author;
    @BindView(R.id.tvAuthor_name)
    TextView tvAuthor_name;
    @BindView(R.id.tv_stories_value)
    TextView tv_stories_value;
    @BindView(R.id.tv_follow_value)
    TextView tv_follow_value;
    @BindView(R.id.rv_authorBooks)
    RecyclerView rvAuthorBooks;
    @BindView(R.id.tvAuthorBooks)
    TextView tvAuthorBooks;
    @BindView(R.id.btn_follow)
    Button btnFollow;

    /**
     * Overwritten from the intent extra in initData; if the extra is absent it becomes null and is
     * passed on to the presenter as is.
     */
    private String authorId = "";
    /**
     * While true, a tap on the intro or on the expand label raises the limit to 20 lines and sets
     * this false; while false, a tap on the intro lowers the limit to 5 and sets it true.
     */
    private boolean isExpanded = true;

    /**
     * Handed to the adapter in initData; showAuthorInfo refills this same list in place and then
     * notifies that adapter.
     */
    private final List<LHomeBook> bookList = new ArrayList<>();
    private BookListAdapter adapter;
    /**
     * Taken from the server result in showAuthorInfo and then changed only by the follow and
     * unfollow success callbacks.
     */
    private boolean isFollowing = false;
    /**
     * Starts from the server's follower count and is adjusted locally by one on each successful
     * follow or unfollow.
     */
    private int followerCount = 0;

    /**
     * Starts the activity with the author identifier.
     */
    public static void start(Context context, String authorId) {
        Intent intent = new Intent(context, LAuthorDetailActivity.class);
        intent.putExtra(AUTHOR_ID_KEY, authorId);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // The presenter must be attached before the load in onRetryClick, which calls back
        // into this view.
        presenter.attachView(this);
        authorId = getIntent().getStringExtra(AUTHOR_ID_KEY);
        // Three-column grid, with a 10 dp SpaceItemDecoration between the book cells.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvAuthorBooks.setLayoutManager(layoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(ScreenUtils.dpToPx(10));
        spaceItemDecoration.setIncludeEdge(false);
        spaceItemDecoration.setVerticalOnly(false);
        rvAuthorBooks.addItemDecoration(spaceItemDecoration);
        adapter = new BookListAdapter(context, bookList);
        rvAuthorBooks.setAdapter(adapter);
    }

    @Override
    public void bindViews() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .titleBar(toolbar)
                .navigationBarColor(com.just.agentweb.R.color.white)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(false)
                .init();
        StatusBarUtils.setLightStatusAndNavBars(getWindow(), false, true);
        setLayoutBackground(getResources().getColor(2131100591));
        // The first load starts here, after initData has attached the presenter and read the
        // author id.
        onRetryClick();
    }

    @Override
    public void onUserInfoReady(AppComponent appComponent) {
        ActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void setupToolbar() {
        // The title is left empty; the author's name appears in the profile card instead.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(2131689473);
    }

    @Override
    public int getLayoutId() {
        return 2131492894;
    }

    @Override
    protected void onRetryClick() {
        // State 0 is set before the request; showError and showContent later switch to 1 or 2.
        switchState(0);
        presenter.loadAuthor(authorId);
    }

    /**
     * Fills the profile card and the author's book list.
     */
    @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void showAuthorInfo(LAuthorBean info) {
        // The avatar is drawn as a circle through CircleTransform, with a placeholder drawable
        // shown until the image is loaded.
        RequestOptions requestOptions = new RequestOptions().transform(new CircleTransform());
        RequestBuilder<Drawable> drawableTypeRequest = Glide.with(context)
                .load(info.getAvatar())
                .placeholder(context.getResources().getDrawable(2131689486));
        drawableTypeRequest.apply(requestOptions).into(iv_author);
        tvAuthor_name.setText(info.getNickname());
        String desc = info.getIntro();
        // TextUtils.isEmpty treats null and "" alike, so an author without an intro shows "-" and
        // the expand label stays hidden.
        if (TextUtils.isEmpty(desc)) {
            mTvlongIntro.setText("-");
            tvExpand.setVisibility(View.GONE);
        } else {
            mTvlongIntro.setText(desc);
            // The line count is only known after layout, so the check runs 100 ms later instead of
            // right after setText.
            mTvlongIntro.postDelayed(this::checkIntroExpandable, 100);
        }
        tv_stories_value.setText(NumberFormatUtils.formatCompact(info.getBookCount()));
        // Stored so that follow and unfollow can adjust the count from the server value without a
        // reload.
        followerCount = info.getFollowerCount();
        tv_follow_value.setText(NumberFormatUtils.formatCompact(followerCount));
        isFollowing = info.getHasFollow();
        updateFollowButton(isFollowing);
        tvAuthorBooks.setText(getResources().getString(2131886164) + " " + info.getNickname());
        // bookList is cleared and refilled only when books are present; an empty result just hides
        // the heading.
        if (info.getBookList().size() > 0) {
            tvAuthorBooks.setVisibility(View.VISIBLE);
            bookList.clear();
            bookList.addAll(info.getBookList());
            adapter.notifyDataSetChanged();
        } else {
            tvAuthorBooks.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the expand label only when the intro has at least 5 lines: 4 lines hides it, 5 shows
     * it.
     */
    private void checkIntroExpandable() {
        int lineCount = mTvlongIntro.getLineCount();
        LogUtils.logError("mTvlongIntro.post(=====" + lineCount);
        if (lineCount < 5) {
            tvExpand.setVisibility(View.GONE);
        } else {
            tvExpand.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(int code) {
        switchState(1);
        // Content stays hidden while in the error state; showContent makes it visible again.
        ll_content.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        switchState(2);
        ll_content.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_follow)
    public void onClickFollow() {
        if (!UserAccount.getInstance().isLoggedIn()) {
            LoginActivity.start(this);
            return;
        }
        if (isFollowing) {
            presenter.unsubscribeAuthor(authorId);
        } else {
            presenter.subscribeAuthor(authorId);
        }
    }

    @OnClick(R.id.tvExpand)
    public void collapseExpand() {
        if (isExpanded) {
            mTvlongIntro.setMaxLines(20);
            isExpanded = false;
            tvExpand.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.mTvlongIntro)
    public void collapseLongIntro() {
        if (isExpanded) {
            mTvlongIntro.setMaxLines(20);
            isExpanded = false;
            tvExpand.setVisibility(View.GONE);
        } else {
            mTvlongIntro.setMaxLines(5);
            isExpanded = true;
            // setMaxLines only requests a new layout, so this count still comes from the 20-line
            // layout; for example, a 7-line intro gives 7 and brings the label back.
            int lineCount = mTvlongIntro.getLayout().getLineCount();
            if (lineCount >= 5) {
                tvExpand.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFollowSuccess() {
        isFollowing = true;
        // Adjusted locally instead of reloaded; for example, 41 becomes 42 and is shown through
        // formatCompact.
        followerCount++;
        updateFollowButton(true);
        tv_follow_value.setText(NumberFormatUtils.formatCompact(followerCount));
        ToastUtils.showLong(getResources().getString(2131886165));
    }

    @Override
    public void onUnfollowSuccess() {
        isFollowing = false;
        // Clamped so that a local count of 0 never shows as -1 after an unfollow.
        followerCount--;
        if (followerCount < 0) {
            followerCount = 0;
        }
        updateFollowButton(false);
        tv_follow_value.setText(NumberFormatUtils.formatCompact(followerCount));
        ToastUtils.showLong(getResources().getString(2131886167));
    }

    /**
     * Changes only the label text, choosing between two string resources by follow state.
     */
    private void updateFollowButton(boolean isFollowed) {
        if (isFollowed) {
            btnFollow.setText(getResources().getString(2131886166));
        } else {
            btnFollow.setText(getResources().getString(2131886337));
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with attachView in initData; the check skips detaching when injection left the
        // field null.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
