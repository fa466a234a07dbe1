/*
 * Shows a book's gift leaderboard: a header with cover, name and running gift total taken from the
 * launch intent, two GiftRankFragment pages (types 0 and 1) under tabs, the current user's avatar
 * and rank, and a button that opens LSendGiftsDialog for the book. initData must run before
 * bindViews, because it reads the bookId that the pages and the dialog receive. Three LiveEventBus
 * keys, observed for this activity's lifecycle, update the rank text, add to the total and reload
 * the avatar. totalGiftAmount is the state shared by initBookInfo and those event handlers.
 */
package com.pelrolor.luna.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.ui.gifts.LSendGiftsDialog;

import app.adapter.StorePagerAdapter;
import app.bookshelf.ImageLoader;
import app.bookshelf.UserAccount;
import app.core.ThrottledClickListener;
import app.di.ActivityComponent;
import app.di.AppComponent;
import app.giftrank.GiftRankFragment;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 描述：打赏榜界面
 */
public class LGiftRankActivity extends OrgActivity {

    @BindView(R.id.iv_book_cover)
    ImageView ivBookCover;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.tl_gifts_rank)
    TabLayout tlGiftsRank;
    @BindView(R.id.vp_gifts_rank)
    ViewPager vpGiftsRank;
    @BindView(R.id.tv_user_rank)
    TextView tvUserRank;
    @BindView(R.id.iv_user_photo)
    ImageView ivUserPhoto;
    @BindView(R.id.btn_send)
    Button btnSend;

    private String bookId;
    /**
     * Running total shown in tvTotalAmount; seeded from the intent, then increased by gift events.
     */
    private int totalGiftAmount;

    /**
     * Titles indexed by tab position; updateTabStyle reads them to relabel the custom tab view, so
     * the list must be filled before any tab event fires.
     */
    private ArrayList<String> tabTitles;//Tab 标题集合

    private void initBookInfo() {
        String bookName = getIntent().getStringExtra("book_name");
        String bookCover = getIntent().getStringExtra("book_cover");
        // A missing extra falls back to 0, which becomes the base that addGiftAmount adds to.
        totalGiftAmount = getIntent().getIntExtra("book_gift_amount", 0);
        tvBookName.setText(bookName);
        tvTotalAmount.setText(String.valueOf(totalGiftAmount));
        // Loads the cover through ImageLoader with rounding on all corners and the default
        // placeholder.
        ImageLoader.loadCornerImage(this,bookCover, R.mipmap.default_placeholder, 4, RoundedCornersTransformation.CornerType.ALL, ivBookCover);
    }

    private void initTabsAndPager() {
        ArrayList<Fragment> fragments = new ArrayList<>(2);
        // Both pages use the same bookId and differ only in the second argument, 0 for the first
        // tab and 1 for the second; this order must match tabTitles.
        fragments.add(GiftRankFragment.newInstance(bookId, 0));
        fragments.add(GiftRankFragment.newInstance(bookId, 1));
        tabTitles = new ArrayList<>(2);
        tabTitles.add(getString(R.string.Contribute_to_gift_rankings));
        tabTitles.add(getString(R.string.yesterday_leaderboard));
        StorePagerAdapter pagerAdapter = new StorePagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        vpGiftsRank.setAdapter(pagerAdapter);
        // Builds the tabs from the adapter's page titles before the listener below exists, so
        // custom styling only comes from later tab events.
        tlGiftsRank.setupWithViewPager(vpGiftsRank);
        tlGiftsRank.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true, R.color.text_red, 18f);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false, R.color.text_gray, 16f);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting also needs the selected style, because the select() call below
                // usually targets the tab that setupWithViewPager already selected, and TabLayout
                // reports that as a reselect.
                updateTabStyle(tab, true, R.color.text_red, 18f);
            }
        });
        // Forces a tab event for tab 0 so that it gets the red 18f custom view; tab 1 keeps
        // TabLayout's default look until it is first selected or unselected.
        TabLayout.Tab tabAt = tlGiftsRank.getTabAt(0);
        if (tabAt != null) {
            tabAt.select();
        }
    }

    /**
     * Inflates item_tab once per tab and then reuses it; the cast requires that layout's root to
     * be a TextView. The text is reset from tabTitles because the custom view replaces the tab's
     * own label.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean isBold, int color, float textSize) {
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.item_tab);
        }
        TextView tabView = (TextView) tab.getCustomView();
        tabView.getPaint().setFakeBoldText(isBold);
        tabView.setTextColor(getResources().getColor(color));
        tabView.setTextSize(textSize);
        tabView.setText(tabTitles.get(tab.getPosition()));
    }

    private void loadUserAvatar() {
        ImageLoader.loadCircleImage(this,UserAccount.getInstance().getPhotoUrl(), R.drawable.__picker_img_preview_placehodler, ivUserPhoto);
    }

    /**
     * A null rank shows the placeholder "- -"; any other value is shown as its decimal string, so
     * 7 shows "7".
     */
    private void showUserRank(Integer rank) {
        if (rank == null) {
            tvUserRank.setText("- -");
        } else {
            tvUserRank.setText(rank.toString());
        }
    }

    /**
     * Expects a non-null Integer, since the value is unboxed; with a total of 120 and an event of
     * 30, the header shows 150.
     */
    private void addGiftAmount(Integer addAmount) {
        totalGiftAmount += addAmount;
        tvTotalAmount.setText(String.valueOf(totalGiftAmount));
    }

    /**
     * The payload is ignored; the event only triggers a fresh avatar load from UserAccount.
     */
    private void onBalanceUpdated(Object obj) {
        loadUserAvatar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_rank;
    }

    @Override
    protected void onUserInfoReady(AppComponent appComponent) {
        ActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initData() {
        bookId = getIntent().getStringExtra("book_id");
        // Observers are bound to this activity's lifecycle, so they stop with it and need no
        // manual removal.
        LiveEventBus.get("UPDATE_USER_RANK", Integer.class).observe(this, this::showUserRank);
        LiveEventBus.get("EVENT_UPDATE_GIFT_ABOUT_DETAIL", Integer.class).observe(this, this::addGiftAmount);
        LiveEventBus.get("EVENT_UPDATE_BALANCE_FOR_LOGIN").observe(this, this::onBalanceUpdated);
    }

    /**
     * Extra keys must match those read in initData and initBookInfo; bookHearts becomes the
     * starting gift total.
     */
    public static void start(Context context, String bookId, String bookName, String bookCover, int bookHearts) {
        context.startActivity(new Intent(context, LGiftRankActivity.class)
                .putExtra("book_id", bookId)
                .putExtra("book_name", bookName)
                .putExtra("book_cover", bookCover)
                .putExtra("book_gift_amount", bookHearts));
    }

    @Override
    public void setupToolbar() {
        setTitleText(getResources().getString(R.string.the_Gift_Rankings));
    }

    @Override
    public void bindViews() {
        // Pages are created here with bookId, which initData must already have set.
        initTabsAndPager();
        loadUserAvatar();
        initBookInfo();
        // Each accepted click shows a new send-gifts dialog for this book under the tag
        // sendGiftsDialog.
        btnSend.setOnClickListener(new ThrottledClickListener() {

            @Override
            protected void onThrottledClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                LSendGiftsDialog.newInstance(bookId).show(fragmentManager, "sendGiftsDialog");
            }
        });
    }

}
