/*
 * Bottom-aligned dialog that lets the reader buy a range of chapters in one order and, optionally,
 * fetch each chapter afterwards. show() asks the presenter for batch configs, and the presenter
 * answers through onBatchContent, which selects the first config on its own. Later replies arrive
 * through showItem, onOrderResult, onChapterDetail and onOrgOpen. The pay button opens the
 * purchase screen, requests an order, or, for a zero-price item, starts fetching at once. Fetching
 * is a loop in which payNextChapter requests one uncached chapter and onChapterDetail calls it
 * again, until the range [startIndex, startIndex + chapterCount) is used up.
 */
package com.pelrolor.luna.ui.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrolor.luna.R;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.data.bookDetail.LChaptersBean;
import com.pelrolor.luna.data.bookOrder.LBatchConfigBean;
import com.pelrolor.luna.data.bookOrder.LBatchContent;
import com.pelrolor.luna.data.bookOrder.LBatchOrderBean;
import com.pelrolor.luna.data.bookOrder.LItemConfigBean;
import com.pelrolor.luna.data.chapterDetail.LChapterDetail;
import com.pelrolor.luna.network.presenter.BatchPresenter;
import com.pelrolor.luna.ui.activity.LPurchaseActivity;
import com.pelrolor.luna.ui.activity.ReadActivity;
import com.pelrolor.luna.util.LEventEnums;

import app.bookshelf.BookStorage;
import app.bookshelf.UserAccount;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import app.util2.AnalyticsLogger;
import app.util2.DialogUtils;
import app.util2.ToastUtils;
import app.util2.ScreenUtils;
import decoration.SpaceItemDecoration;

public class LBatchPayDialog extends Dialog {


    @BindView(R.id.iv_batch_close)
    ImageView mIv_batch_close;
    @BindView(R.id.layout_bg)
    RelativeLayout layoutBg;
    @BindView(R.id.tv_pay_title)
    TextView tvPayTitle;
    @BindView(R.id.tv_item_original_coins)
    TextView tvItemOriginalCoins;
    @BindView(R.id.tv_discount_coins_title)
    TextView tvDiscountCoinsTitle;
    @BindView(R.id.tv_user_coins_title)
    TextView tvUserCoinsTitle;
    @BindView(R.id.tv_user_coins)
    TextView tvUserCoins;
    @BindView(R.id.tv_user_coins_currency)
    TextView tvUserCoinsCurrency;
    @BindView(R.id.tv_user_gift_beans)
    TextView tvUserGiftBeans;
    @BindView(R.id.tv_user_gift_beans_currency)
    TextView tvUserGiftBeansCurrency;
    @BindView(R.id.tv_unlock_chapters)
    TextView tvUnlockChapters;

    @BindView(R.id.tv_item_discount_coins)
    TextView tvItemDiscountCoins;
    @BindView(R.id.tv_item_discount_coins_currency)
    TextView tvItemDiscountCoinsCurrency;
    @BindView(R.id.ll_batch_des)
    LinearLayout llBatchDes;

    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    @BindView(R.id.tv_batch_pay)
    TextView tvBatchPay;

    @BindView(R.id.rv_bottom)
    RecyclerView mRvBg;
    @BindView(R.id.rl_start_sub)
    RelativeLayout rlStartSub;
    @BindView(R.id.cb_auto_download)
    CheckBox cb_auto_download;
    @BindView(R.id.tv_down_load_empty)
    TextView tvDownLoadEmpty;

    private BatchConfigAdapter adapter;
    /**
     * Configs from the last onBatchContent; requestBatch indexes into this list by grid position.
     */
    private List<LBatchConfigBean> batchConfigs;
    BatchPresenter presenter;
    private List<LChaptersBean> chapters;
    /**
     * Item config for the chosen grid entry, set only by showItem. It is null while a config
     * request is in flight or after resetState, and then the pay button shows a loading toast
     * instead of paying.
     */
    private LItemConfigBean selectedItem = null;
    private ReadActivity.OnBatchPayListener callback = null;
    /**
     * startIndex, chapterCount and currentIndex describe the zero-based half-open range
     * [startIndex, startIndex + chapterCount) being paid for and the fetch cursor inside it.
     * showItem, onOrderResult and markChaptersPaying overwrite them.
     */
    private int startIndex = 0;
    private int chapterCount = 0;
    private int currentIndex = 0;
    /**
     * Set by refreshCoins and showItem from the balance check; when true, the pay button opens the
     * purchase screen instead of ordering.
     */
    private boolean insufficientCoins = false;
    private long bookId = 0L;
    /**
     * Passed with each chapter id to BookStorage.cacheExists to decide which chapters in the range
     * still need fetching.
     */
    private String orderId = null;

    /**
     * The presenter may be null, and then show() and requestBatch skip their requests.
     */
    public LBatchPayDialog(@NonNull Activity activity, BatchPresenter presenter) {
        super(activity, R.style.alert_theme);
        this.presenter = presenter;
    }

    /**
     * Flags each chapter in the range with pay state 1 and stops at the list end. With 10
     * chapters, startIndex 8 and num 5, only indices 8 and 9 change. It also resets the range size
     * and cursor fields; the local chapterCount below is the list size and shadows the field.
     */
    private void markChaptersPaying(int startIndex, int num) {
        if (chapters == null) {
            return;
        }
        int endIndex = startIndex + num;
        this.chapterCount = num;
        this.currentIndex = startIndex;
        int chapterCount = chapters.size();
        for(int i = startIndex; i < endIndex; i++) {
            if (i < chapterCount) {
                chapters.get(i).setPayState(1);
            }
        }
    }

    /**
     * Ends the fetch loop: it reports the whole range to the callback as paid, then signals that
     * downloading is done, and closes the dialog. The callback is optional and is null-checked
     * before each call.
     */
    private void onBatchPayFinished() {
        if (callback != null) {
            callback.onPaySuccess(startIndex, chapterCount);
        }
        if (callback != null) {
            callback.onDownloadFinished();
        }
        ToastUtils.showResShort(R.string.p_se_auto_pay);
        resetState();
        resetLoadingState();
        DialogUtils.dismissDialog(LBatchPayDialog.this);
    }

    /**
     * Turns the zero-based start into a one-based inclusive range for the format string, so start
     * 0 and size 10 give 1 and 10.
     */
    private String formatUnlockText(int start, int size) {
        Resources res = getContext().getResources();
        String unlocked = res.getString(R.string.p_batch_unlock);
        return String.format(unlocked, (start + 1), (start + size));
    }

    /**
     * Uses the adapter, so it must run after initRecycler.
     */
    private void bindListeners() {
        mIv_batch_close.setOnClickListener(this::onCloseClick);
        adapter.setOnItemClickListener(this::onItemClick);
        rlStartSub.setOnClickListener(this::onStartSubClick);
    }

    private void initRecycler() {
        refreshCoins();
        adapter = new BatchConfigAdapter();

        // Two columns of config cards, spaced 16 dp apart after conversion to pixels.
        GridLayoutManager gm = new GridLayoutManager(getContext(), 2);
        mRvBg.setLayoutManager(gm);

        int space = ScreenUtils.dpToPx(16);
        SpaceItemDecoration sid = new SpaceItemDecoration(space);
        mRvBg.addItemDecoration(sid);

        mRvBg.setAdapter(adapter);
    }

    private void onCloseClick(View view) {
        resetState();
        DialogUtils.dismissDialog(this);
    }
    private void onItemClick(View view, int pos) {
            requestBatch(pos, view);
    }

    /**
     * The checks run in order: a low balance takes precedence, then a missing item config, then a
     * zero discounted price, which skips the order request and fetches the range at once.
     */
    private void onStartSubClick(View view) {
        if (insufficientCoins) {
            LPurchaseActivity.launch(getContext());
            return;
        }
        if (selectedItem == null) {
            ToastUtils.showResShort(R.string.p_se_loading);
        } else if (selectedItem.getDiscountResourceCount() == 0) {
                AnalyticsLogger.logEnumEventWithParam(LEventEnums.batchDownload, "type", "3");
                payNextChapter();
        } else {
            // Locks the dialog and sets the pay label before the order request; onOrderResult or
            // onOrgOpen unlocks it.
            setLoading(false);
            presenter.getBatchOrder(selectedItem.getStringId(), selectedItem.getCode());
        }
    }

    /**
     * Taps are ignored while the progress bar is visible, so only one item-config request runs at
     * a time. Clearing selectedItem first makes the pay button wait for showItem.
     */
    private void requestBatch(int pos, View view) {
        if (pb_loading.getVisibility() != View.VISIBLE) {
            selectedItem = null;
            if ((presenter != null) && (chapters != null)) {

                LBatchConfigBean bean = batchConfigs.get(pos);
                setLoading(true);
                presenter.getItemConfig(String.valueOf(bookId), bean.getCode());
            }
        }
    }


    /**
     * Full width, height of the content, pinned to the bottom of the screen.
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        param.width = width;
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.gravity = Gravity.BOTTOM;
        window.setAttributes(param);
    }

    /**
     * Disables the close button, the pay button and the grid and shows the progress bar; isStart
     * only picks which of two labels the pay button shows.
     */
    private void setLoading(boolean isStart) {
        mIv_batch_close.setEnabled(false);
        rlStartSub.setEnabled(false);
        pb_loading.setVisibility(View.VISIBLE);
        mRvBg.setEnabled(false);
        if (isStart) {
            tvBatchPay.setText(getContext().getResources().getString(R.string.p_batch_get_item));
        }else{
            tvBatchPay.setText(getContext().getResources().getString(R.string.p_batch_pay));
        }
    }

    /**
     * Reverses setLoading. The label chosen here depends only on whether the total balance is
     * zero; showItem replaces it right afterwards with a check against the item's price.
     */
    private void resetLoadingState() {
        mIv_batch_close.setEnabled(true);
        rlStartSub.setEnabled(true);
        pb_loading.setVisibility(View.GONE);
        mRvBg.setEnabled(true);
        if (UserAccount.getInstance().getTotalBid() == 0) {
            tvBatchPay.setText(getContext().getResources().getString(R.string.p_batch_recharge));
        } else {
            tvBatchPay.setText(getContext().getResources().getString(R.string.p_batch_unlock_now));
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void refreshCoins() {
        // Views are null until onCreate binds them, so calls made before the dialog is first shown
        // do nothing.
        if (tvUserCoins == null) {
            return;
        }
        // Hiding the progress bar also lets requestBatch accept taps again; show() turns it back
        // on afterwards.
        pb_loading.setVisibility(View.GONE);
        int totalCoins = UserAccount.getInstance().getTotalBid();
        tvUserCoins.setText(String.valueOf(UserAccount.getInstance().getBidBalance()));
        tvUserGiftBeans.setText(String.valueOf(UserAccount.getInstance().getBidBeans()));

        // With an item selected, the total balance is compared to the discounted price: a total of
        // 50 against a price of 80 gives the recharge label and sets insufficientCoins. Without an
        // item, only a zero balance counts as insufficient.
        if (selectedItem != null) {
            int needCoins = selectedItem.getDiscountResourceCount();
            if(totalCoins < needCoins) {
                tvBatchPay.setText(getContext().getResources().getString(R.string.p_batch_recharge));
                insufficientCoins = true;
            } else {
                tvBatchPay.setText(getContext().getResources().getString(R.string.p_batch_unlock_now));
                insufficientCoins = false;
            }
        } else {
            if (totalCoins == 0) {
                tvBatchPay.setText(getContext().getResources().getString(R.string.p_batch_recharge));
                insufficientCoins = true;
            } else {
                tvBatchPay.setText(getContext().getResources().getString(R.string.p_batch_unlock_now));
                insufficientCoins = false;
            }
        }

    }

    @Override
    public void dismiss() {
        // Clears the selection on every dismissal, not only those that go through onCloseClick.
        resetState();
        super.dismiss();

    }

    /**
     * Error path from the presenter: it unlocks the dialog and passes the code to
     * OrgActivity.handleErrorCode.
     */
    public void onOrgOpen(int code){
        resetLoadingState();
        OrgActivity.handleErrorCode(getContext(), code);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void resetState() {
        // The null checks let this run from dismiss() even when the dialog was never shown and the
        // views and adapter were never created.
        selectedItem = null;
        if (llBatchDes != null) {
            llBatchDes.setVisibility(View.GONE);
        }

        if (adapter != null) {
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
        }
    }

    public List<LChaptersBean> getChapters() {
        return chapters;
    }

    /**
     * Each fetched chapter triggers the next fetch; the detail itself is not used here.
     */
    public void onChapterDetail(LChapterDetail detail) {
        payNextChapter();
    }

    /**
     * Also updates the account's two balances and premium status from the response before the
     * coins are redrawn.
     */
    public void onBatchContent(LBatchContent batchContent) {
        batchConfigs = batchContent.getConfig();
        UserAccount.getInstance().setBidBeans(batchContent.getCouponBalance());
        UserAccount.getInstance().setBidBalance(batchContent.getBidBalance());
        UserAccount.getInstance().updatePremium(batchContent.getVip());
        adapter.setItems(batchConfigs);
        // An empty config list hides the grid, the auto-download box, the pay button and the
        // description, so only the empty message remains.
        if (batchConfigs.isEmpty()) {
            tvDownLoadEmpty.setVisibility(View.VISIBLE);
            mRvBg.setVisibility(View.GONE);
            cb_auto_download.setVisibility(View.GONE);
            rlStartSub.setVisibility(View.GONE);
            llBatchDes.setVisibility(View.GONE);
        }else{
            tvDownLoadEmpty.setVisibility(View.GONE);
            mRvBg.setVisibility(View.VISIBLE);
            llBatchDes.setVisibility(View.GONE);
            cb_auto_download.setVisibility(View.VISIBLE);
            rlStartSub.setVisibility(View.VISIBLE);
        }
        refreshCoins();
        // resetLoadingState must come before requestBatch because it hides the progress bar, which
        // requestBatch treats as a busy flag. Without it, the first config would never be
        // requested.
        resetLoadingState();
        if (!batchConfigs.isEmpty()){
            // 默认选中第一个
            requestBatch(0, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before the window setup and the recycler init, which use the bound
        // views.
        setContentView(R.layout.layout_batch_pay);
        ButterKnife.bind(this);
        //设置大小
        setupWindow();
        initRecycler();
        bindListeners();
    }

    /**
     * Reply to getItemConfig. Replaces the range fields with the item's values and shows the
     * original price. When the item has a discount, it also shows the discounted price and strikes
     * through the original; setting the paint flags to 0 removes the strike-through again.
     */
    public void showItem(LItemConfigBean itemConfig) {
        selectedItem = itemConfig;
        resetLoadingState();
        startIndex = itemConfig.getStartIndex();
        chapterCount = itemConfig.getSize();
        currentIndex = startIndex;
        tvUnlockChapters.setText(formatUnlockText(itemConfig.getStartIndex(), itemConfig.getSize()));

        int discountCount = itemConfig.getDiscountResourceCount();
        int originalCount = itemConfig.getOriginResourceCount();
        tvItemOriginalCoins.setText(String.format(Locale.getDefault(), "%d %s", originalCount, getContext().getString(R.string.chapter_currency)));
        tvItemDiscountCoins.setText(String.valueOf(discountCount));
        if (itemConfig.haveDiscount()) {
            tvItemDiscountCoins.setVisibility(View.VISIBLE);
            tvItemDiscountCoinsCurrency.setVisibility(View.VISIBLE);
            tvItemOriginalCoins.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            tvItemDiscountCoins.setVisibility(View.GONE);
            tvItemDiscountCoinsCurrency.setVisibility(View.GONE);
            tvItemOriginalCoins.getPaint().setFlags(0);
        }

        // Compares the combined balance from getTotalBid, not only the balance shown in
        // tvUserCoins, with the discounted price.
        if (UserAccount.getInstance().getTotalBid() < discountCount) {
            tvBatchPay.setText(getContext().getResources().getString(R.string.p_batch_recharge));
            insufficientCoins = true;
        } else {
            tvBatchPay.setText(getContext().getResources().getString(R.string.p_batch_unlock_now));
            insufficientCoins = false;
        }
        llBatchDes.setVisibility(View.VISIBLE);
    }

    /**
     * Reply to getBatchOrder. The server's start index and size replace those from showItem and
     * the chapters get marked. The auto-download box then decides whether to fetch them now or
     * only report success and close.
     */
    public void onOrderResult(LBatchOrderBean orderBean) {
        UserAccount.getInstance().setBidBeans(orderBean.getCouponBalance());

        UserAccount.getInstance().setBidBalance(orderBean.getBidBalance());
        startIndex = orderBean.getChapterIndex();
        currentIndex = startIndex;

        chapterCount = orderBean.getSize();
        markChaptersPaying(startIndex, orderBean.getSize());

        if (cb_auto_download.isChecked()) {
            AnalyticsLogger.logEnumEventWithParam(LEventEnums.batchDownload, "type", "2");
            payNextChapter();
        } else {
            ToastUtils.showResShort(R.string.p_se_batch_pay);
            resetState();
            resetLoadingState();
            if (callback != null) {
                callback.onPaySuccess(startIndex, orderBean.getSize());
            }
            DialogUtils.dismissDialog(LBatchPayDialog.this);
        }
    }

    /**
     * Opened from the offline button: the chapters unlocked here are also downloaded.
     */
    public void showDownloadTab() {
        if (cb_auto_download != null) {
            cb_auto_download.setChecked(true);
        }
    }

    public void setCallback(ReadActivity.OnBatchPayListener callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so the views used below are bound by then.
        super.show();
        setLoading(true);
        refreshCoins();

        if (presenter != null) {
            // refreshCoins has just hidden the progress bar, so it is shown again for the config
            // request.
            pb_loading.setVisibility(View.VISIBLE);
            presenter.getBatchConfig(bookId);
        }

    }

    public void setChapters(List<LChaptersBean> chapterList) {
        this.chapters = chapterList;
    }

    /**
     * Stores one past the given index; showItem and onOrderResult later overwrite startIndex.
     */
    public void setupPayment(int startIndex, long bookId, String orderId) {
        this.startIndex = startIndex+1;
        this.orderId = orderId;
        this.bookId = bookId;
    }

    @SuppressLint("SetTextI18n")
    public void payNextChapter() {
        // Finishes when the cursor reaches the end of the list or the end of the range.
        if ((currentIndex >= chapters.size()) || (currentIndex >= (chapterCount+startIndex))) {
            onBatchPayFinished();
        } else {
            int nextIndex = currentIndex;
            LChaptersBean chaptersBean = null;
            // when every remaining chapter in the range is cached, nothing is requested
            while((nextIndex < chapters.size()) && (nextIndex < (chapterCount+startIndex))) {
                LChaptersBean bean = chapters.get(nextIndex);
                if (!BookStorage.cacheExists(orderId, bean.getStringId())) {
                    chaptersBean = bean;
                    currentIndex = nextIndex;
                    break;
                }
                nextIndex++;
            }
            if (chaptersBean == null) {
                onBatchPayFinished();
                return;
            }
            // Progress counts the chapter just requested and any cached chapters skipped before
            // it. With startIndex 10, chapterCount 5 and the first uncached chapter at 12, the
            // cursor moves to 13, so rate is 3 / 5 = 0.6 and the label ends in 60% with no
            // decimals. The clamp keeps it at 100% if the cursor goes past the range.
            currentIndex++;
            float rate = (currentIndex - startIndex);
            rate = rate/chapterCount;
            if (rate > 1) {
                rate = 1;
            }
            Resources res = getContext().getResources();
            String text = res.getString(R.string.p_se_auto_pay_ing);
            NumberFormat format = NumberFormat.getPercentInstance();
            format.setMaximumFractionDigits(0);
            String styleString = format.format(rate);
            String payText = text + styleString;
            pb_loading.setVisibility(View.VISIBLE);
            tvBatchPay.setText(payText);
            // The reply arrives in onChapterDetail, which calls this method again.
            presenter.getChapterDetail(chaptersBean.getStringId());
        }
    }

    /**
     * Reads the night-mode setting and recolors the header background and texts; the adapter must
     * already exist, so call this after onCreate.
     */
    public void applyTheme() {
        boolean isDark = ReadSettingManager.getInstance().isNightMode();
        if (isDark) {
            layoutBg.setBackgroundResource(R.drawable.icon_bg_se_top_dark);

            tvPayTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvDownLoadEmpty.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary_night));
            tvUnlockChapters.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary_night));
            tvDiscountCoinsTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary_night));
            tvItemDiscountCoinsCurrency.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary_night));
            tvItemOriginalCoins.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary_night));
            tvUserCoinsTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary_night));
            tvUserCoinsCurrency.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary_night));
            tvUserGiftBeansCurrency.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary_night));
            cb_auto_download.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary_night));
        } else {
            layoutBg.setBackgroundResource(R.drawable.icon_bg_se_top);
            tvPayTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
            tvDownLoadEmpty.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary));
            tvUnlockChapters.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary));
            tvDiscountCoinsTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary));
            tvItemDiscountCoinsCurrency.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary));
            tvItemOriginalCoins.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary));

            tvUserCoinsTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary));
            tvUserCoinsCurrency.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary));
            tvUserGiftBeansCurrency.setTextColor(ContextCompat.getColor(getContext(),R.color.secondary));
            cb_auto_download.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary));
        }

        // The same night-mode flag goes to the adapter, and every card is redrawn.
        adapter.setShowDiscount(isDark);
        adapter.notifyDataSetChanged();
    }

}
