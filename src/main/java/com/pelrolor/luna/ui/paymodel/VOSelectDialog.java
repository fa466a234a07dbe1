/*
 * A bottom-anchored dialog lists coupon offers for a product and reports the chosen one to a
 * SelectionListener, but only while the agreement checkbox is ticked. The caller must pass the
 * list, the source tag and the product through setData before the first show(), because onCreate
 * builds the adapter from them. onCreate binds the views, sizes the window, builds the list and
 * the agreement text with two clickable spans, and wires the close controls. After that, each
 * show() re-ticks the checkbox and refreshes the product counts.
 */
package com.pelrolor.luna.ui.paymodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.payment.LDataVO;
import com.pelrolor.luna.data.payment.LProduct;
import com.pelrolor.luna.ui.activity.LWebViewActivity;
import com.pelrolor.luna.view.ColorClickableSpan;

import java.util.List;

import p3.CouponAdapter;

import app.util2.DialogUtils;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;

import app.core.OnItemEventListener;
import app.core.ThrottledClickListener;

public class VOSelectDialog extends Dialog {


    //初始化数据
    List<LDataVO.OtherItem> otherItems = null;
    CouponAdapter adapter;
    int selectedIndex = 0;
    LProduct product;
    String source;

    @BindView(R.id.cb_user_check)
    CheckBox cb_user_check;
    @BindView(R.id.tv_user_check)
    TextView tv_user_check;
    @BindView(R.id.tv_product_conis)
    TextView tv_product_conis;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.flBg)
    FrameLayout flBg;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;


    /**
     * A null listener is allowed, because item taps check for it before calling.
     */
    public VOSelectDialog(@NonNull Activity activity, SelectionListener listener) {
        super(activity, R.style.dialog);
        this.listener = listener;
    }

    /**
     * The background frame and the close icon both dismiss through DialogUtils; the background
     * uses a throttled listener, so rapid repeated taps are filtered.
     */
    private void bindListeners() {
        flBg.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View view) {
                DialogUtils.dismissDialog(VOSelectDialog.this);
            }
        });
        ivClose.setOnClickListener(this::closeDialog);
    }

    private void initData(){

    }

    /**
     * The window fills the full width, sits at the bottom and takes three quarters of the screen
     * height, e.g. 2000 px gives 1500 px; back and outside taps also cancel it.
     */
    private void applyWindowLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = (int) (ScreenUtils.getScreenHeight() * 0.75);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void setupContent() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(linearLayoutManager);

        // The product is read here, so setData must have supplied one before onCreate; these
        // starting counts are replaced by bindProductInfo on every show.
        adapter = new CouponAdapter(getContext(), otherItems, product.getTotalCouponCount(), product.getTotalGifts(), new ItemClickHandler());
        mRvList.setAdapter(adapter);

        String frist_msg = getContext().getResources().getString(R.string.policy_ts_frist);
        int frist_msg_len = frist_msg.length();
        String terms_of_use = getContext().getResources().getString(R.string.policy_ts);
        int terms_of_use_len = terms_of_use.length();
        String policy_ts_two = getContext().getResources().getString(R.string.policy_ts_two);
        String privacy_policy = getContext().getResources().getString(R.string.privacy_policy);


        // Span offsets follow the concatenation order below: with part lengths 10, 6, 3 and 8, the
        // terms span covers [10,16) and the privacy span covers [19,27). The lead-in and the
        // joining text stay unclickable.
        int starIter_one = frist_msg_len+terms_of_use_len;
        int starIter_two = starIter_one+policy_ts_two.length();
        int endIter_one = starIter_two+privacy_policy.length();


        String text = frist_msg+terms_of_use + policy_ts_two + privacy_policy;
        SpannableString ss = new SpannableString(text);
        // 为《使用条款》和《隐私政策》设置点击事件
        ss.setSpan(new ColorClickableSpan(getContext(), getContext().getResources().getColor(R.color._B8A26D), false) {
            @Override
            public void onClick(@NonNull View widget) {
                // Each span opens the in-app web page, passing its title and the matching policy
                // address as intent extras.
                super.onClick(widget);
                Intent intent = new Intent(getContext(), LWebViewActivity.class);
                //传递参数
                intent.putExtra("title", getContext().getString(R.string.policy_ts));
                intent.putExtra("url", termsUrl);
                getContext().startActivity(intent);
            }
        }, frist_msg_len,starIter_one , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ColorClickableSpan(getContext(), getContext().getResources().getColor(R.color._B8A26D), false) {
            @Override
            public void onClick(@NonNull View widget) {
                super.onClick(widget);
                Intent intent = new Intent(getContext(), LWebViewActivity.class);
                //传递参数
                String title = getContext().getString(R.string.privacy_policy);
                intent.putExtra("title", title);
                intent.putExtra("url", privacyPolicyUrl);
                getContext().startActivity(intent);
            }
        },starIter_two , endIter_one, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置 TextView 支持点击事件
        tv_user_check.setMovementMethod(LinkMovementMethod.getInstance());
        tv_user_check.setHintTextColor(Color.TRANSPARENT);
        tv_user_check.setText(ss);
    }

    private void closeDialog(View view) {
        DialogUtils.dismissDialog(this);
    }

    /**
     * While the agreement box is unchecked, a tap only shows a toast and the dialog stays open.
     * Otherwise the dialog is dismissed first, and then the listener, if set, gets the position,
     * the item and the source from setData.
     */
    class ItemClickHandler implements OnItemEventListener<LDataVO.OtherItem> {
        @Override
        public void onItemEvent(View view, int position, LDataVO.OtherItem data) {
            if (!cb_user_check.isChecked()){
                ToastUtils.showShort(getContext().getResources().getString(R.string.module_luna_welfare_tip_privacy_policy));
                return;
            }
            DialogUtils.dismissDialog(VOSelectDialog.this);
            if (listener != null){
                listener.onCouponSelected(position, data, source);
            }
        }
    }

    /**
     * Dialog runs this once, on the first show(). Binding comes before setupContent and
     * bindListeners because both use the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_luna_paymodel_pop_vo_select);
        ButterKnife.bind(this);
        applyWindowLayout();
        initData();
        setupContent();
        bindListeners();
    }

    /**
     * super.show() runs first so that, on the first showing, onCreate has already bound the views
     * and created the adapter that bindProductInfo uses.
     */
    @Override
    public void show() {
        super.show();
        bindProductInfo();
    }

    /**
     * This runs on every show, so the checkbox starts ticked each time and the coin label and
     * adapter counts match the current product, e.g. a bid count of 30 shows "30", a space, then
     * the unit string.
     */
    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    private void bindProductInfo() {
        cb_user_check.setChecked(true);
        tv_product_conis.setText(product.getBidCount()+" "+getContext().getResources().getString(R.string.dialog_lebi));
        adapter.updateCounts(product.getTotalCouponCount(), product.getTotalGifts());
        adapter.notifyDataSetChanged();
    }


    /**
     * This only stores the values; the product is read again on each show.
     */
    public void setData(List<LDataVO.OtherItem> otherItems, String source, LProduct product) {
        this.otherItems = otherItems;
        this.source = source;
        this.product = product;
    }

    private SelectionListener listener;

    /**
     * The callback fires only after the dialog has been dismissed.
     */
    public interface SelectionListener {
        void onCouponSelected(int position, LDataVO.OtherItem offer, String source);
    }

    // 隐私政策 URL
    public final String privacyPolicyUrl = "https://policies.example/privacy-policy";

    // 使用条款 URL
    public final String termsUrl = "https://policies.example/terms-of-service";

}
