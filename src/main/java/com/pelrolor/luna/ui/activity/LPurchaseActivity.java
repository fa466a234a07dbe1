/*
 * Shows a store of one-time in-app products and runs their purchase, server verification and
 * consumption. bindViews attaches the shared BillingManager and calls onRetryClick, which asks
 * IapPresenter for the product list. onProductsLoaded either shows the server prices directly when
 * billing is unavailable, or queries Google Play product details, whose callback
 * onProductDetailsLoaded fills adapterItems and productDetailsMap. A tap either opens
 * VOSelectDialog for other payment methods or launches the Play flow. onPurchaseComplete sends the
 * purchase for verification, and onBalanceLoaded consumes the token, updates UserAccount and
 * closes the page. initData can preset productId and pendingPurchase so that one product is bought
 * right after the list loads.
 */
package com.pelrolor.luna.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gyf.immersionbar.ImmersionBar;
import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.LPaySignBean;
import com.pelrolor.luna.data.payment.LBalanceBean;
import com.pelrolor.luna.data.payment.LDataVO;
import com.pelrolor.luna.data.payment.LProduct;
import com.pelrolor.luna.data.payment.LProductsBean;
import com.pelrolor.luna.data.payment.LRecProduct;
import com.pelrolor.luna.network.presenter.IapPresenter;
import com.pelrolor.luna.ui.mine.LProfileFragment;
import com.pelrolor.luna.ui.paymodel.VOSelectDialog;
import com.pelrolor.luna.util.LEventEnums;
import com.pelrolor.luna.view.dialog.LoadingDialog;

import common.Constants;
import app.core.OnItemEventListener;
import app.core.ThrottledClickListener;

import contract.IapView;

import app.di.AppComponent;
import app.di.ActivityComponent;

import app.bookshelf.BillingManager;
import app.bookshelf.UserAccount;

import purchase.AdapterItem;
import purchase.PaySignItem;
import purchase.ProductAdapter;
import purchase.ProductItem;
import app.purchase.PurchaseListener;

import app.util2.AnalyticsLogger;
import app.util2.DialogUtils;
import app.util2.LogUtils;
import app.util2.PrefsStore;
import app.util2.ScreenUtils;
import app.util2.StatusBarUtils;
import app.util2.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Receives billing callbacks as PurchaseListener, presenter results as IapView and the
 * payment-method choice from VOSelectDialog, and routes all of them into the shared fields below.
 */
public class LPurchaseActivity extends OrgActivity implements PurchaseListener, IapView, VOSelectDialog.SelectionListener {

    @BindView(R.id.rv_buy_show)
    RecyclerView rv_buy_show;
    @BindView(R.id.llContent)
    RelativeLayout llContent;
    @BindView(R.id.btn_purchase_line)
    TextView btn_purchase_line;

    @BindView(R.id.tv_restore_btn)
    TextView tv_restore_btn;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.ivTopBg)
    ImageView ivTopBg;
    @BindView(R.id.nslContent)
    NestedScrollView nslContent;
    @BindView(R.id.cdrRoot)
    CoordinatorLayout cdrRoot;
    private TextView balanceView;
    /**
     * Play details keyed by the server product id, filled in onProductDetailsLoaded and
     * onProductDetailsRetrieved; it stays empty on the path where billing is unavailable.
     */
    private Map<String, ProductDetails> productDetailsMap = new HashMap<>();
    private ProductAdapter adapter;
    /**
     * The current product: set from the intent JSON, a tapped row or the first product of a
     * purchase state, and read by addPaySignItem and queryPendingProduct.
     */
    private String productId = "";
    /**
     * Used only as the price of the placeholder product built in onProductDetailsRetrieved; the
     * intent JSON can replace it.
     */
    private String defaultPrice = "29.99";
    private LoadingDialog loadingDialog;
    /**
     * Flat list of every shown product, searched by getBidDescription; it is separate from the
     * rows in adapterItems.
     */
    private final List<LProduct> products = new ArrayList<>();
    private LDataVO dataVO = null;
    private VOSelectDialog selectDialog = null;
    /**
     * Rows rendered by the adapter, which holds this same list, so every change must be followed
     * by notifyDataSetChanged.
     */
    private final List<AdapterItem> adapterItems = new ArrayList<>();
    private boolean pendingPurchase = false;
    private BillingManager billingManager = null;
    @Inject
    IapPresenter purchasePresenter;
    /**
     * Token of the last completed purchase, kept until the server confirms it and then passed to
     * consumeProduct.
     */
    private String purchaseToken = "";
    /**
     * Starts at -1, which no real ratio equals, so the first app bar offset is always applied.
     */
    private float lastScrollOffset = -1f;
    // 预先计算常量
    private final int topMarginOffset = -ScreenUtils.dpToPx(50);

    /**
     * The id "gp" marks Google Play. When billing is unavailable, that choice falls back to the
     * same web page as every other method. The page URL gets "&productId=<id>&uid=<user>"
     * appended, so each item url is expected to already carry a query string.
     */
    @Override
    public void onCouponSelected(int position, LDataVO.OtherItem otherItem, String skuDetails) {
        if (TextUtils.equals(otherItem.getID(), "gp")) {
            if (billingManager.isBillingUnavailable()) {
                Intent intent = new Intent(LPurchaseActivity.this, LEasyWebActivity.class);
                intent.putExtra("title", otherItem.getName());
                String url = otherItem.url + "&productId=" + skuDetails;
                intent.putExtra("url", url + "&uid=" + UserAccount.getInstance().getUserId());
                startActivity(intent);
            } else {
                // The loading dialog stays up until a billing, purchase or verification callback
                // hides it.
                showLoading();
                billingManager.launchPurchaseFlow(this, productDetailsMap.get(skuDetails));
            }

        } else {
            Intent intent = new Intent(LPurchaseActivity.this, LEasyWebActivity.class);
            intent.putExtra("title", otherItem.getName());
            String url = otherItem.url + "&productId=" + skuDetails;
            intent.putExtra("url", url + "&uid=" + UserAccount.getInstance().getUserId());
            startActivity(intent);
        }

    }

    /**
     * Handles taps on product rows and forwards them to the payment-method dialog or to the Play
     * purchase flow.
     */
    class ProductSelectListener implements OnItemEventListener<LProduct> {
        @Override
        public void onItemEvent(View itemView, int position, LProduct purchaseTarget) {

            // Position -2 is not a row index. It asks the billing manager to re-query existing
            // purchases.
            if (position == -2) {
                billingManager.queryPurchases();
                return;
            } else if (productDetailsMap.isEmpty() && !billingManager.isBillingUnavailable()) {
                LPurchaseActivity.this.onError(0);
                return;
            }
            productId = purchaseTarget.getId();
            //若存在其它支付方式
            if (dataVO != null && !dataVO.otherItems.isEmpty() && dataVO.firstV) {
                showSelectDialog(productId, purchaseTarget);
            } else {
                // With billing unavailable and no dialog to show, the tap does nothing.
                if (!billingManager.isBillingUnavailable()) {
                    showLoading();
                    billingManager.launchPurchaseFlow(LPurchaseActivity.this, productDetailsMap.get(productId));
                }
            }
        }
    }

    /**
     * Shows the same failed page state (1) as onError 1001 and logs BillingFail with the code; 103
     * marks an exception while building the query or the list.
     */
    private void showBillingError(int code) {
        switchState(1);
        llContent.setVisibility(View.GONE);
        hideLoading();
        AnalyticsLogger.logEnumEventWithParam(LEventEnums.BillingFail, "code", code + "");
    }

    /**
     * 启动支付页
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LPurchaseActivity.class);
        context.startActivity(intent);
    }

    /**
     * The extra must be a JSON string with "productId" and "price" keys; initData parses it.
     */
    public static void launchWithProduct(Context context, String productId) {
        Intent intent = new Intent(context, LPurchaseActivity.class);
        intent.putExtra("PRODUCT_ID", productId);
        context.startActivity(intent);
    }

    /**
     * Builds one Play query for all server products as one-time "inapp" items. Recommended ids are
     * inserted at index i, so they end up ahead of the regular ones: dProduct [a,b] and recProduct
     * [r1] give [r1,a,b]. The original lists go along so onProductDetailsLoaded can match details
     * back to products.
     */
    private void loadProductDetails(LProductsBean productsBean) {
        List<LProduct> dProduct = productsBean.getDProduct();
        List<LRecProduct> recProduct = productsBean.getRecProduct();
        dataVO = productsBean.getO();
        try {
            ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            for (int i = 0; i < dProduct.size(); i++) {
                productList.add(i, QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(dProduct.get(i).getId())
                        .setProductType("inapp").build()
                );
            }
            if (recProduct != null) {
                for (int i = 0; i < recProduct.size(); i++) {
                    productList.add(i, QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(recProduct.get(i).getId())
                            .setProductType("inapp").build()
                    );
                }
            }

            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();
            billingManager.loadProducts(queryProductDetailsParams, dProduct, recProduct);
        } catch (Exception e) {
            e.printStackTrace();
            showBillingError(103);
        }
    }

    /**
     * Fallback listing used when Play billing is unavailable. Prices come straight from the server
     * with a "$" prefix, so a price of "4.99" shows as "$4.99".
     */
    @SuppressLint("NotifyDataSetChanged")
    private void showProducts(LProductsBean bean) {
        List<LProduct> dProduct = bean.getDProduct();
        List<LRecProduct> recProduct = bean.getRecProduct();
        dataVO = bean.getO();
        // Removes only the first "gp" entry, so the method dialog does not offer Google Play while
        // it is unusable.
        if (billingManager.isBillingUnavailable() && dataVO != null && !dataVO.otherItems.isEmpty()) {
            for (int i = 0; i < dataVO.otherItems.size(); i++) {
                if (TextUtils.equals(dataVO.otherItems.get(i).getID(), "gp")) {
                    dataVO.otherItems.remove(i);
                    break;
                }
            }
        }
        try {
            products.clear();
            if (recProduct != null) {
                for (int i = 0; i < recProduct.size(); i++) {
                    LRecProduct recProduct1 = recProduct.get(i);
                    recProduct1.setPriceGP("$" + recProduct1.getPrice());
                    // Recommended items become row type 1 and countdown items type 3. Any other
                    // recommended product is added to products but gets no row of its own.
                    if (recProduct1.isRec()) {
                        ProductItem productItem = new ProductItem();
                        productItem.setType(1);
                        productItem.setProduct(recProduct1);
                        adapterItems.add(productItem);
                    } else if (recProduct1.isCountdown()) {
                        ProductItem productItem = new ProductItem();
                        productItem.setType(3);
                        productItem.setProduct(recProduct1);
                        adapterItems.add(productItem);
                    }
                    products.add(recProduct1);
                }
            }
            List<LProduct> subItems = new ArrayList<>();
            for (int i = 0; i < dProduct.size(); i++) {
                LProduct product = dProduct.get(i);
                product.setPriceGP("$" + product.getPrice());
                subItems.add(product);
            }
            // All regular products share one grouped row, appended after the recommended rows.
            AdapterItem adapterItem = new AdapterItem();
            adapterItem.setProducts(subItems);
            adapterItems.add(adapterItem);
            products.addAll(subItems);

            adapter.notifyDataSetChanged();
            // State 2 shows the content, matching the loading state 0 set in onRetryClick.
            switchState(2);
            llContent.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
            showBillingError(103);
        }
    }

    /**
     * Queries Play for the single productId taken from the intent; the answer arrives in
     * onProductDetailsRetrieved.
     */
    private void queryPendingProduct() {
        try {
            ArrayList<QueryProductDetailsParams.Product> product = new ArrayList<>(1);

            product.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType("inapp").build());

            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(product)
                            .build();
            billingManager.querySkuDetails(queryProductDetailsParams);
        } catch (Exception e) {
            e.printStackTrace();
            showBillingError(103);
        }
    }

    private void openProfile() {
        LProfileFragment.openFacebookHelp(this);
    }

    /**
     * Finds the first product whose id matches, ignoring case, and builds "<bidCount> <unit>".
     * When couponCount > 0, the formatted add_bid_beans text is appended. For example, 100 bids
     * with 20 coupons gives "100 <unit> " plus that text filled with 20. It returns "" when no
     * product matches.
     */
    private String getBidDescription(String productId) {
        for (int i = 0; i < products.size(); i++) {
            LProduct purchaseTarget = products.get(i);
            if (productId.equalsIgnoreCase(purchaseTarget.getId())) {
                String tip = purchaseTarget.getBidCount() + " "
                        + getResources().getString(R.string.bid_beans_unit);
                String beanDes = "";
                if (purchaseTarget.getCouponCount() > 0) {
                    beanDes = " " + String.format(getResources().getString(R.string.add_bid_beans), purchaseTarget.getCouponCount());
                }
                return tip + beanDes;
            }
        }
        return "";
    }


    /**
     * Gives the adapter the live adapterItems list and lets each row report its own span size
     * through getSpanSize.
     */
    private void setupAdapter() {
        adapter = new ProductAdapter(adapterItems, new ProductSelectListener());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_buy_show.setLayoutManager(layoutManager);
        adapter.setSpanSizeProvider(this::getSpanSize);
        rv_buy_show.setAdapter(adapter);

    }

    private void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::adjustTopMargin);
    }

    /**
     * The position indexes adapterItems directly, so it must match the adapter's row order.
     */
    private int getSpanSize(GridLayoutManager layoutManager, int position) {
        return adapterItems.get(position).getSpanSize();
    }

    /**
     * Shifts the scroll content up by up to 50dp while the app bar is expanded and removes the
     * shift as it collapses. ratio = |offset| / totalScrollRange, and margin = -50dp × (1 −
     * ratio). With a range of 200 and an offset of -100, the ratio is 0.5 and the margin is -25dp
     * in pixels. Repeated ratios are skipped so no extra layout pass runs.
     */
    private void adjustTopMargin(AppBarLayout appBarLayout, int verticalOffset) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) nslContent.getLayoutParams();
        if (layoutParams != null) {
            float topMarginRatio = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
            if (topMarginRatio != lastScrollOffset) {
                lastScrollOffset = topMarginRatio;
                // 使用预先计算的常量 topMarginOffset
                int newTopMargin = (int) (topMarginOffset * (1 - topMarginRatio));
                layoutParams.topMargin = newTopMargin;
                nslContent.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 购买成功的时候，用来统计Facebook广告转化的
     */
    public static void logPurchaseEvent(String productId, String amount) {
        // 创建事件记录器
        AppEventsLogger logger = AppEventsLogger.newLogger(LunaApplication.getInstance().getApplicationContext());
        BigDecimal bigDecimal = new BigDecimal(amount);

        // 记录购买事件
        logger.logPurchase(bigDecimal, Currency.getInstance(Locale.US));
    }

    /**
     * Reuses one dialog instance and refreshes its items for each tap; the user's choice comes
     * back through onCouponSelected.
     */
    private void showSelectDialog(String productId, LProduct product) {
        if (selectDialog == null) {
            selectDialog = new VOSelectDialog(this, this);
        }
        selectDialog.setData(dataVO.otherItems, productId, product);
        DialogUtils.showDialog(selectDialog);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy;
    }

    @Override
    public void setupToolbar() {
        setTitleText("");
        toolbar.setBackground(null);
        toolbar.setNavigationIcon(R.mipmap.icon_download_close);
    }

    /**
     * Order matters here. The billing manager is attached and connected, and the adapter is
     * created, before onRetryClick requests the list, because that request passes getBillingStatus
     * and its callbacks fill the adapter.
     */
    @Override
    public void bindViews() {
        ImmersionBar.with(this).transparentStatusBar()
                .titleBar(toolbar)
                .statusBarDarkFont(false).init();
        StatusBarUtils.setBottomInsetPadding(cdrRoot, 0);
        billingManager = BillingManager.getInstance();
        billingManager.attach(this, this);
        // Starts a connection only when the shared manager has no client yet, so reopening the
        // page does not start a second one.
        if (billingManager.isClientNull()) {
            billingManager.startConnection();
        }
        setupAppBarListener();
        btn_purchase_line.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v) {
                openProfile();
            }
        });

        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        tv_restore_btn.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v) {
                billingManager.restorePurchases();
            }
        });

        loadingDialog = new LoadingDialog(this);
        setLayoutBackground(getResources().getColor(R.color.l_app_backgroundbg));
        setupAdapter();
        onRetryClick();
    }


    /**
     * Reads the optional PRODUCT_ID JSON. If "price" is missing, getString throws after productId
     * is already overwritten, so pendingPurchase stays false while productId is changed.
     */
    @Override
    public void initData() {
        purchasePresenter.attachView(this);
        Intent intent = getIntent();
        String productInfo = intent.getStringExtra("PRODUCT_ID");
        if (!TextUtils.isEmpty(productInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(productInfo);
                productId = jsonObject.getString("productId");
                defaultPrice = jsonObject.getString("price");

                pendingPurchase = true;
            } catch (Exception e) {
                LogUtils.logError(e.toString());
            }

        }
        try {
            // Tags crash reports with the user id; a failure here is only logged.
            FirebaseCrashlytics.getInstance().setCustomKey("uid", UserAccount.getInstance().getUserId());
        } catch (Exception e) {
            LogUtils.logError(e.toString());
        }
    }

    /**
     * Fills the injected purchasePresenter from the activity component.
     */
    @Override
    protected void onUserInfoReady(AppComponent appComponent) {
        ActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    /**
     * Both loading helpers skip the dialog once the activity is finishing.
     */
    public void showLoading() {
        if (!isFinishing()) {
            DialogUtils.showDialog(loadingDialog);
        }
    }

    public void hideLoading() {
        if (!isFinishing()) {
            DialogUtils.dismissDialog(loadingDialog);
        }
    }

    public void onClick(View view) {
        int i = view.getId();
    }

    @Override
    public void onBillingError(int errorCode) {
        showBillingError(errorCode);
    }

    /**
     * Picks the path: server prices only when billing is unavailable, otherwise a Play details
     * query first.
     */
    @Override
    public void onProductsLoaded(ReusltOK<LProductsBean> productsBean) {
        if (billingManager.isBillingUnavailable()) {
            showProducts(productsBean.getData());
        } else {
            loadProductDetails(productsBean.getData());
        }
    }

    /**
     * Keeps only products that have matching Play details (ids compared ignoring case) with a
     * one-time offer, and shows the price Play formats. Products without a match are left out of
     * both the rows and the map.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onProductDetailsLoaded(List<ProductDetails> details, List<LProduct> dProduct, List<LRecProduct> recProduct) {
        this.products.clear();
        if (recProduct != null) {
            for (int i = 0; i < recProduct.size(); i++) {
                LRecProduct purchaseTarget = recProduct.get(i);
                for (int j = 0; j < details.size(); j++) {
                    ProductDetails skuDetails = details.get(j);
                    ProductDetails.OneTimePurchaseOfferDetails priceInfo = skuDetails.getOneTimePurchaseOfferDetails();
                    if (purchaseTarget.getId().equalsIgnoreCase(skuDetails.getProductId()) && priceInfo != null) {
                        purchaseTarget.setPriceGP(priceInfo.getFormattedPrice());
                        productDetailsMap.put(purchaseTarget.getId(), skuDetails);
                        if (purchaseTarget.isRec()) {
                            ProductItem productItem = new ProductItem();
                            productItem.setType(1);
                            productItem.setProduct(purchaseTarget);
                            adapterItems.add(productItem);
                        } else if (purchaseTarget.isCountdown()) {
                            ProductItem productItem = new ProductItem();
                            productItem.setType(3);
                            productItem.setProduct(purchaseTarget);
                            adapterItems.add(productItem);
                        }
                        this.products.add(purchaseTarget);
                        break;
                    }
                }
            }
        }

        List<LProduct> subItems = new ArrayList<>();
        for (int i = 0; i < dProduct.size(); i++) {
            LProduct purchaseTarget = dProduct.get(i);
            for (int j = 0; j < details.size(); j++) {
                ProductDetails skuDetails = details.get(j);
                ProductDetails.OneTimePurchaseOfferDetails priceInfo = skuDetails.getOneTimePurchaseOfferDetails();
                if (purchaseTarget.getId().equalsIgnoreCase(skuDetails.getProductId()) && priceInfo != null) {
                    purchaseTarget.setPriceGP(priceInfo.getFormattedPrice());
                    productDetailsMap.put(purchaseTarget.getId(), skuDetails);
                    subItems.add(purchaseTarget);
                    break;
                }
            }
        }
        AdapterItem adapterItem = new AdapterItem();
        adapterItem.setProducts(subItems);
        adapterItems.add(adapterItem);
        products.addAll(subItems);
        adapter.notifyDataSetChanged();
        switchState(2);
        llContent.setVisibility(View.VISIBLE);
        // The intent product is bought only after the list has loaded, and only once, because the
        // flag is cleared first.
        if (pendingPurchase) {
            pendingPurchase = false;
            queryPendingProduct();
        }

    }

    /**
     * Only the first returned detail is used, stored under productId. A placeholder product with
     * defaultPrice is added so getBidDescription can find it later. An empty result does nothing.
     */
    @Override
    public void onProductDetailsRetrieved(List<ProductDetails> skuDetails) {
        if (skuDetails.size() != 0) {
            ProductDetails skuDetail = skuDetails.get(0);
            productDetailsMap.put(productId, skuDetail);
            LProduct purchaseTarget = new LProduct();
            purchaseTarget.setId(productId);
            purchaseTarget.setPrice(defaultPrice);
            products.add(purchaseTarget);
            if (productId != null && productId.length() > 0) {
                showLoading();
                billingManager.launchPurchaseFlow(this, productDetailsMap.get(productId));
            }
        }
    }

    /**
     * Codes 2004 and 2005 are logged and then still show the generic error toast; the cancel code
     * shows its own toast and returns early.
     */
    public void showPurchaseError(int errorCode) {
        hideLoading();
        if (errorCode == 2004) {
            AnalyticsLogger.logEnumEvent(LEventEnums.BillingViewFail);
        } else if (errorCode == 2005) {
            AnalyticsLogger.logEnumEvent(LEventEnums.PurchaseFail);
        } else if (errorCode == Constants.PAY_CANCEL_CODE) {
            ToastUtils.showShort(getResources().getString(R.string.pay_ali_canceled));
            return;
        }
        ToastUtils.showShort(getResources().getString(R.string.purchase_error));
    }

    /**
     * 1001 shows the failed page. 1002 and 102 show the generic purchase error and add a pay-sign
     * row for the current productId. Any other code goes to the base handler.
     */
    @Override
    public void onError(int errorCode) {
        hideLoading();
        if (errorCode == 1001) {
            switchState(1);
            llContent.setVisibility(View.GONE);
            AnalyticsLogger.logEnumEventWithParam(LEventEnums.BillingFail, "code", errorCode + "");
        } else if (errorCode == 1002 || errorCode == 102) {
            showPurchaseError(1002);
            addPaySignItem();
        } else {
            OrgActivity.handleErrorCode(context, errorCode);
        }
    }

    /**
     * An empty product list clears the marked row. A PENDING state marks the first product's row
     * through setPurchaseToken, which receives a product id. Any other state inserts a pay-sign
     * row.
     */
    @Override
    public void onPurchaseState(Purchase purchase) {
        List<String> skus = purchase.getProducts();
        if (skus.size() == 0) {
            adapter.setPurchaseToken(null);
            return;
        } else {
            productId = skus.get(0);
        }
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            adapter.setPurchaseToken(productId);
        } else {
            addPaySignItem();
        }

    }

    @Override
    public void onPurchaseStart() {

    }

    @Override
    public void onPurchaseError(int errorCode) {
        showPurchaseError(errorCode);
    }

    /**
     * Keeps the token for consumption after the server answers, then sends the signature and
     * original JSON for verification. The answer arrives in onBalanceLoaded or onRequestError.
     */
    @Override
    public void onPurchaseComplete(Purchase purchase) {
        adapter.setPurchaseToken(null);

        purchaseToken = purchase.getPurchaseToken();
        purchasePresenter.getIapBalance(purchase.getSignature(), purchase.getOriginalJson());
    }

    @Override
    public void onPurchaseVerified(String productId) {
        adapter.setPurchaseToken(productId);
        hideLoading();
        ToastUtils.showShort(getResources().getString(R.string.purchase_state_tip));
    }

    /**
     * Inserts a type-4 row at the top describing productId's bids. Each call adds a new row;
     * nothing here removes earlier ones.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addPaySignItem() {
        PaySignItem paySignItem = new PaySignItem();
        paySignItem.setType(4);
        LPaySignBean paySignBean = new LPaySignBean(0, "", "");
        paySignBean.setPayDes(getBidDescription(productId));
        paySignBean.setSkuId(productId);
        paySignItem.setBean(paySignBean);
        adapterItems.add(0, paySignItem);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPurchaseFinished(boolean flag) {
        if (flag) {
            //提示不能进行下单
            ToastUtils.showShort(getResources().getString(R.string.cannot_oder));
        } else {
            adapter.setPurchaseToken(null);
            ToastUtils.showShort(getResources().getString(R.string.ali_purchase_error));
        }

    }

    @Override
    public void onRequestError() {
        hideLoading();
        ToastUtils.showShort(getResources().getString(R.string.verify_fail));
    }

    /**
     * Consumes the saved token, so the same product can be bought again, then closes the page.
     */
    @Override
    public void onBalanceUpdated(ReusltOK<LBalanceBean> balance) {
        if (purchaseToken != null) {
            billingManager.consumeProduct(purchaseToken);
        }
        hideLoading();
        ToastUtils.showShort(getResources().getString(R.string.purchase_success_tip));
        finish();
    }

    /**
     * Consumes only when a token exists and productId is set. It then copies the VIP flag,
     * balances and paid status from the server reply, logs the purchase with the server price,
     * stores IS_PURCHASED and closes the page.
     */
    @Override
    public void onBalanceLoaded(ReusltOK<LBalanceBean> balance) {
        if (purchaseToken != null && productId.length() > 0) {
            billingManager.consumeProduct(purchaseToken);
        }
        UserAccount.getInstance().updatePremium(balance.getData().isVip());
        logPurchaseEvent(balance.getData().getProductId(), balance.getData().getPrice());
        UserAccount.getInstance().setBidBeans(balance.getData().getCouponBalance());
        UserAccount.getInstance().setBidBalance(balance.getData().getBidBalance());
        UserAccount.getInstance().setPaid(true);
        hideLoading();
        AnalyticsLogger.logEnumEvent(LEventEnums.BalanceSuccessful);
        PrefsStore.getInstance().putBoolean("IS_PURCHASED", true);
        ToastUtils.showShort(getResources().getString(R.string.purchase_success_tip));
        finish();
    }

    /**
     * Also serves as the retry action: shows loading state 0 and requests the list again with the
     * current billing status.
     */
    @Override
    protected void onRetryClick() {
        switchState(0);
        llContent.setVisibility(View.GONE);
        purchasePresenter.getProductList(billingManager.getBillingStatus());
    }

    /**
     * Detaches the presenter and the singleton billing manager so neither calls back into a
     * finished activity. hideLoading runs before super.finish(), while isFinishing() is still
     * false, so the dialog is really dismissed.
     */
    @Override
    public void finish() {
        if (purchasePresenter != null) {
            purchasePresenter.detachView();
        }
        DialogUtils.dismissDialog(selectDialog);
        selectDialog = null;
        billingManager.attach(null, null);
        hideLoading();
        loadingDialog = null;
        super.finish();
    }

    /**
     * Shows the cached balances from PrefsStore with locale grouping, so 12345 reads "12,345" in
     * an English locale.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_subscribe, menu);
        View view = menu.findItem(R.id.menu_item_balance).getActionView();

        balanceView = view.findViewById(R.id.tvBalance);
        int balance = PrefsStore.getInstance().getInt("bid_balance");
        int bidBean = PrefsStore.getInstance().getInt("bid_beans");
        balanceView.setText(String.format(Locale.getDefault(), "%s  %s",
                getString(R.string.bid_balance, String.format(Locale.getDefault(), "%,d", balance)),
                getString(R.string.bid_beans, String.format(Locale.getDefault(), "%,d", bidBean))));
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
