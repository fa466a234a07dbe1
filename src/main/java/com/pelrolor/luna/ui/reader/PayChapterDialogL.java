/*
 * Shows a bottom sheet that asks the reader to pay for one chapter. The caller passes the chapter,
 * its price configuration and its index to setChapter before show. show then fills in the title,
 * price, coin and gift balances and the auto-pay box from the user account. Pressing pay compares
 * the balance with the price: when the balance is lower the dialog closes and opens the purchase
 * screen, otherwise the chapter's string id and index go to the pay listener. applyTheme switches
 * every styled view between day and night colors and needs the views bound in onCreate.
 */
package com.pelrolor.luna.ui.reader;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.pelrolor.luna.R;
import com.pelrolor.luna.data.bookDetail.LChaptersBean;
import com.pelrolor.luna.data.chapterDetail.LChapterConfig;
import com.pelrolor.luna.ui.activity.LPurchaseActivity;
import com.pelrolor.luna.ui.activity.ReadActivity;
import com.pelrolor.luna.util.LEventEnums;

import app.bookshelf.UserAccount;
import app.util2.AnalyticsLogger;
import app.util2.DialogUtils;

public class PayChapterDialogL extends Dialog {


    @BindView(R.id.tv_pay_title)
    TextView mTv_pay_title;
    @BindView(R.id.tv_pay_hint)
    TextView tvPayHint;
    @BindView(R.id.tv_user_coins)
    TextView tvUserCoins;
    @BindView(R.id.tv_user_coins_currency)
    TextView tvUserCoinsCurrency;
    @BindView(R.id.tv_user_gifts)
    TextView tvUserGifts;
    @BindView(R.id.tv_user_gifts_currency)
    TextView tvUserGiftsCurrency;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_price_currency)
    TextView tvPriceCurrency;
    @BindView(R.id.tv_user_balance_des)
    TextView tvUserBalanceDes;
    @BindView(R.id.btn_pay)
    Button btnPay;

    @BindView(R.id.cb_auto)
    CheckBox cb_auto;

    @BindView(R.id.iv_batch_close)
    ImageView mIv_batch_close;

    @BindView(R.id.layout_bg)
    RelativeLayout layoutBg;


    /**
     * Receives the chapter id and index when the balance covers the price; if it is unset, a pay
     * press with enough balance does nothing.
     */
    private ReadActivity.OnPayChapterListener payListener;


    /**
     * Position of the chapter in the table of contents, passed back to the pay listener unchanged.
     */
    private int currentChapterIndex = 0;

    /**
     * 当前章节
     */
    private LChaptersBean currentChapter = null;

    /**
     * 当前章节配置
     */
    private LChapterConfig chapterConfig = null;


    /**
     * Kept as an Activity because applyTheme passes it to ImmersionBar to style the navigation
     * bar.
     */
    private Activity context;

    public PayChapterDialogL(@NonNull Activity context) {
        super(context, R.style.dialog_theme_bg_transparent);
        this.context = context;
    }

    /**
     * 绑定监听事件.
     */
    private void bindListeners() {
        mIv_batch_close.setOnClickListener(this::onCloseClick);
        btnPay.setOnClickListener(this::onPayClick);
        // Each toggle is stored in the user account rather than in the dialog; only switching on
        // is logged as an event.
        cb_auto.setOnCheckedChangeListener((compoundButton, b) -> {
            UserAccount.getInstance().setAutoSubscription(b);
            if (b) {

                AnalyticsLogger.logEnumEvent(LEventEnums.OpenAutoPaySet);
            }
        });
    }

    /**
     * 关闭dialog.
     *
     * @param view
     */
    private void onCloseClick(View view) {
        DialogUtils.dismissDialog(this);
    }

    /**
     * 点击支付按钮
     *
     * @param view
     */
    private void onPayClick(View view) {
        UserAccount userAccount = UserAccount.getInstance();
        //比较用户余额和价格
        if (userAccount.hasBidBelow(chapterConfig.getConsumeCount())) {
            //币余额不足
            DialogUtils.dismissDialog(this);
            // Dismissing first means the purchase screen opens without the pay sheet over it.
            LPurchaseActivity.launch(getContext());
            return;
        }
        if (payListener != null) {
            // currentChapter and chapterConfig come from setChapter, so pressing pay before that
            // call throws a NullPointerException.
            payListener.onPay(currentChapter.getStringId(), currentChapterIndex);
        }

    }


    /**
     * 设置支付监听.
     *
     * @param payListener
     */
    public void setPayListener(ReadActivity.OnPayChapterListener payListener) {
        this.payListener = payListener;
    }


    /**
     * 设置弹窗底部显示
     */
    private void setupWindow() {
        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();

        // 设置宽度为全屏
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置高度为包裹内容
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置底部显示
        params.gravity = Gravity.BOTTOM;
        // Writing the attributes back applies full width, content height and bottom gravity;
        // onCreate calls this after setContentView.
        window.setAttributes(params);
    }


    /**
     * 设置需要显示信息
     *
     * @param chapter       章节
     * @param chapterConfig 章节配置
     * @param index         目录索引位置
     */
    public void setChapter(LChaptersBean chapter, LChapterConfig chapterConfig, int index) {
        // Only stores the values; show, through refreshViews, puts them on screen.
        currentChapter = chapter;
        this.chapterConfig = chapterConfig;
        this.currentChapterIndex = index;
    }


    public void applyTheme(boolean night) {
        // The navigation bar color is chosen from the reader's saved night setting.
        ImmersionBar.with(context).navigationBarColor((ReadSettingManager.getInstance().isNightMode() ? R.color.luna_day_background : com.just.agentweb.R.color.white)).init();
        if (night) {
            layoutBg.setBackgroundResource(R.drawable.shape_rectangle_rect_white_leftand_rigth_angle_night_background);

            mTv_pay_title.setTextColor(ContextCompat.getColor(getContext(), R.color.luna_fast_pass));
            tvPayHint.setTextColor(ContextCompat.getColor(getContext(), R.color.luna_equipment_text));
            tvPriceCurrency.setTextColor(ContextCompat.getColor(getContext(), R.color.luna_equipment_text));


            tvUserBalanceDes.setTextColor(ContextCompat.getColor(getContext(), R.color.luna_equipment_text));
            tvPayPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.luna_fast_pass));
            tvUserCoinsCurrency.setTextColor(ContextCompat.getColor(getContext(), R.color.luna_equipment_text));
            tvUserGiftsCurrency.setTextColor(ContextCompat.getColor(getContext(), R.color.luna_equipment_text));


            // The check box drawable is swapped as well, so its ticked state matches the
            // background.
            cb_auto.setButtonDrawable(R.drawable.pay_check_night);
        } else {
            layoutBg.setBackgroundResource(R.drawable.shape_rectangle_rect_white_leftand_rigth_angle);

            mTv_pay_title.setTextColor(ContextCompat.getColor(getContext(), R.color.luna_primary_text));
            tvPayHint.setTextColor(ContextCompat.getColor(getContext(), R.color.luna_day_text));
            tvPriceCurrency.setTextColor(ContextCompat.getColor(getContext(), R.color.luna_day_text));


            tvUserBalanceDes.setTextColor(ContextCompat.getColor(getContext(), R.color.luna_day_text));
            tvPayPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.luna_primary_text));
            tvUserCoinsCurrency.setTextColor(ContextCompat.getColor(getContext(), R.color.luna_day_text));
            tvUserGiftsCurrency.setTextColor(ContextCompat.getColor(getContext(), R.color.luna_day_text));


            cb_auto.setButtonDrawable(R.drawable.pay_check);
        }

    }


    /**
     * 刷新数据
     */
    public void refreshViews() {
        // The views stay null until onCreate binds them, so a refresh before the first show is
        // skipped; show calls this again once the dialog exists.
        if (mTv_pay_title == null) {
            return;
        }
        // If the box's state differs, setChecked fires the listener from bindListeners, which
        // writes the value back and logs an event when the box becomes checked.
        cb_auto.setChecked(UserAccount.getInstance().isAutoSubscription());
        mTv_pay_title.setText(currentChapter.getTitle());

        tvPayPrice.setText(String.valueOf(chapterConfig.getConsumeCount()));

        tvUserCoins.setText(String.valueOf(UserAccount.getInstance().getBidBalance()));
        tvUserGifts.setText(String.valueOf(UserAccount.getInstance().getBidBeans()));

        //如果余额不足
        if (UserAccount.getInstance().hasBidBelow(chapterConfig.getConsumeCount())) {
            // Uses the same balance test as onPayClick, so the label matches what a press will do:
            // a balance below the price shows the buy-coins text, anything else shows the pay
            // text.
            btnPay.setText(getContext().getResources().getString(R.string.buy_coins));
        } else {
            btnPay.setText(getContext().getResources().getString(R.string.txt_pay));
        }

    }


    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: the layout must exist before ButterKnife looks up views, and
        // setupWindow and bindListeners use the window and the bound views.
        setContentView(R.layout.dialog_pay_chapter);
        ButterKnife.bind(this);
        setupWindow();
        bindListeners();
    }


    @Override
    public void show() {
        // super.show runs onCreate on first use, so the views are bound by the time refreshViews
        // reads them.
        super.show();
        refreshViews();
    }
}
