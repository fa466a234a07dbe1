/*
 * Bottom-anchored dialog that lets a signed-in user pick a gift from a four-column grid, choose a
 * quantity and send it for a book, paid in coins. onViewCreated binds the views, injects and
 * attaches both presenters, then loads the gift list. onGiftsLoaded computes the total for the
 * adapter's selected item and enables the controls. The coin balance is cached in preferences
 * under "bid_balance" and mirrored into a LiveData whose observer redraws the top-up label. Each
 * price or quantity change recomputes totalCost, which gates sending and is subtracted from the
 * cached balance after a successful send, before the success dialog opens.
 */
package com.pelrolor.luna.ui.gifts;

import app.di.ActivityComponent;

import decoration.SpaceItemDecoration;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;

import app.core.ThrottledClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.gifts.GiftsItemBean;
import com.pelrolor.luna.data.payment.LBalanceBean;
import com.pelrolor.luna.network.presenter.BalancePresenter;
import com.pelrolor.luna.network.presenter.GiftsPresenter;
import com.pelrolor.luna.ui.activity.LPurchaseActivity;
import com.pelrolor.luna.ui.activity.LoginActivity;
import com.pelrolor.luna.view.recyclerview.EasyRecyclerView;

import app.bookshelf.UserAccount;

import contract.GiftsView;
import contract.BalanceView;

import adapter.GiftsAdapter;

import app.util2.DialogUtils;
import app.util2.PrefsStore;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Send gift dialog
 */
public class LSendGiftsDialog extends DialogFragment implements GiftsView, BalanceView {
    @BindView(R.id.rv_amount)
    EasyRecyclerView rvAmount;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_top_up)
    TextView tvTopUp;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.iv_subtract)
    ImageView ivSubtract;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.btn_retry)
    Button btnRetry;

    /**
     * Grid adapter over gifts; its selected position decides which gift's price, id and icon the
     * total, the send request and the success dialog use.
     */
    private GiftsAdapter adapter;
    /**
     * Book the gift is sent for, read from the "bookId" argument in onViewCreated and passed
     * unchanged to sendGift.
     */
    private String bookId;

    /**
     * Quantity shown in tvAmount; starts at 1, and subtractAmount never lets it drop below 1.
     */
    private int amount = 1;
    /**
     * Selected gift's price times amount, set only by updateTotal; compared with the balance to
     * gate sending and subtracted from the cached balance after a successful send.
     */
    private int totalCost;
    @Inject
    GiftsPresenter sendPresenter;
    @Inject
    BalancePresenter giftPresenter;

    /**
     * List handed to the adapter at construction; Send returns early while it is empty.
     */
    private final List<GiftsItemBean> gifts = new ArrayList<>();

    /**
     * In-memory copy of the cached coin balance; every setValue triggers onBalanceChanged, which
     * redraws the top-up label.
     */
    private MutableLiveData<Integer> balance = new MutableLiveData<>();

    private void setupGiftList() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        rvAmount.setLayoutManager(manager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(ScreenUtils.dpToPx(16));
        itemDecoration.setIncludeEdge(false);
        rvAmount.addItemDecoration(itemDecoration);
        adapter = new GiftsAdapter(getContext(), gifts, this::onGiftClicked);
        rvAmount.setAdapterWithProgress(adapter);
    }

    /**
     * Recomputes the total with the tapped gift's price before marking it selected, so later
     * quantity changes read the new selection.
     */
    private void onGiftClicked(View view, int position, GiftsItemBean bean) {
        updateTotal(bean.getCount());
        adapter.setSelectedPosition(position);
    }

    /**
     * Handles EVENT_UPDATE_BALANCE, whose payload is ignored: the balance is re-read from the
     * "bid_balance" preference.
     */
    private void onBalanceEvent(Object ignored) {
        balance.setValue(PrefsStore.getInstance().getInt("bid_balance"));
    }

    /**
     * On EVENT_UPDATE_BALANCE_FOR_LOGIN the balance is requested through the balance presenter
     * instead; the answer arrives in onBalanceLoaded.
     */
    private void onLoginBalanceEvent(Object ignored) {
        giftPresenter.getBalance();
    }

    private void onBalanceChanged(Integer ignored) {
        updateTopUpLabel();
    }

    /**
     * A balance not yet known (null) counts as insufficient. Example: totalCost 150 against a
     * balance of 120 is insufficient; against 150 it is not.
     */
    private boolean isBalanceInsufficient() {
        return balance.getValue() == null || totalCost > balance.getValue();
    }

    /**
     * Stores the book id in the fragment arguments, which Android restores when it re-creates the
     * fragment.
     */
    public static LSendGiftsDialog newInstance(String bookId) {
        LSendGiftsDialog dialog = new LSendGiftsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("bookId", bookId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @OnClick(R.id.btn_close)
    public void closeDialog() {
        DialogUtils.dismissDialogFragment(this);
    }

    /**
     * Called from onStart, when the dialog's window exists; places it at the bottom at full width
     * with no decor padding or window background, and applies the DialogAnimation style. Returns
     * early when the fragment has no dialog.
     */
    private void setupWindow() {
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(null);
        window.setWindowAnimations(R.style.DialogAnimation);
    }

    /**
     * Signed-out users see the sign-in prompt; signed-in users see the top-up prompt when the
     * balance can't cover totalCost, otherwise their balance, e.g. "<your_balance> 350 <coins>".
     */
    private void updateTopUpLabel() {
        if (UserAccount.getInstance().isLoggedIn()) {
            if (isBalanceInsufficient()) {
                tvTopUp.setText(getString(R.string.top_up));
            } else {
                tvTopUp.setText(String.format(Locale.getDefault(), "%s %d %s", getString(R.string.your_balance), balance.getValue(), getString(R.string.coins)));
            }
        } else {
            tvTopUp.setText(getString(R.string.sign_in));
        }
    }

    /**
     * Example: price 50 with amount 3 gives totalCost 150. Re-setting the cached balance at the
     * end fires onBalanceChanged even when the value is unchanged, so the top-up label reflects
     * the new total.
     */
    private void updateTotal(int price) {
        totalCost = price * amount;
        tvTotal.setText(String.format(Locale.getDefault(), "%s %d %s", getString(R.string.total), totalCost, getString(R.string.coins)));
        balance.setValue(PrefsStore.getInstance().getInt("bid_balance"));
    }

    @Override
    public void onLoading() {

    }

    /**
     * Builds a component on the application's AppComponent and field-injects sendPresenter and
     * giftPresenter; must run before either presenter is used.
     */
    protected void injectDependencies() {
        ActivityComponent.builder()
                .appComponent(LunaApplication.getInstance().getAppComponent())
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_send_gifts, container);
    }

    /**
     * Detaches both presenters attached in onViewCreated and removes every balance observer owned
     * by this fragment, so a re-created view does not add a second onBalanceChanged observer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sendPresenter.detachView();
        giftPresenter.detachView();
        balance.removeObservers(this);
    }

    /**
     * The quantity stops at 1; the total is recomputed from the selected gift's price.
     */
    @OnClick(R.id.iv_subtract)
    public void subtractAmount() {
        if (amount <= 1) return;
        amount -= 1;
        tvAmount.setText(String.valueOf(amount));
        updateTotal(adapter.getItem(adapter.getSelectedPosition()).getCount());
    }

    /**
     * Same recomputation as subtractAmount, with no upper limit on the quantity.
     */
    @OnClick(R.id.iv_plus)
    public void plusAmount() {
        amount += 1;
        tvAmount.setText(String.valueOf(amount));
        updateTotal(adapter.getItem(adapter.getSelectedPosition()).getCount());
    }

    @Override
    public void onStart() {
        super.onStart();
        setupWindow();
    }

    /**
     * Order matters: views must be bound before listeners are set, and injection must come before
     * attachView and loadGifts.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        injectDependencies();
        sendPresenter.attachView(this);
        giftPresenter.attachView(this);
        if (getArguments() != null) {
            bookId = getArguments().getString("bookId");
        }
        // The top-up label sends signed-out users to login and everyone else to the purchase
        // screen.
        tvTopUp.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v) {
                if (!UserAccount.getInstance().isLoggedIn()) {
                    LoginActivity.start(getContext());
                    return;
                }
                LPurchaseActivity.launch(getContext());
            }
        });

        // Send checks, in order, that gifts exist, that the user is signed in and that the balance
        // covers the total; the first failing check returns, opening login or purchase where
        // relevant.
        btnSend.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v) {
                if (gifts.isEmpty()) return;
                if (!UserAccount.getInstance().isLoggedIn()) {
                    LoginActivity.start(getContext());
                    return;
                }
                if (isBalanceInsufficient()) {
                    LPurchaseActivity.launch(getContext());
                    return;
                }
                // Stays disabled until onSendResult re-enables it, so a second request cannot
                // start while one is pending.
                btnSend.setEnabled(false);
                int giftId = adapter.getItem(adapter.getSelectedPosition()).getId();
                sendPresenter.sendGift(bookId, giftId, amount);
            }
        });

        // Retry puts the grid back in its progress state and reloads the gift list after
        // onGiftsError.
        btnRetry.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v) {
                rvAmount.showProgress();
                sendPresenter.loadGifts();
            }
        });

        // Quantity and Send controls stay disabled until onGiftsLoaded finds a selectable gift.
        ivSubtract.setEnabled(false);
        ivPlus.setEnabled(false);
        btnSend.setEnabled(false);

        setupGiftList();

        sendPresenter.loadGifts();

        // Both bus observers and the balance observer are tied to this fragment's lifecycle;
        // seeding balance from the cache afterwards draws the top-up label once at start.
        LiveEventBus.get("EVENT_UPDATE_BALANCE").observe(this, this::onBalanceEvent);
        LiveEventBus.get("EVENT_UPDATE_BALANCE_FOR_LOGIN").observe(this, this::onLoginBalanceEvent);
        balance.observe(this, this::onBalanceChanged);
        balance.setValue(PrefsStore.getInstance().getInt("bid_balance"));
    }

    /**
     * In both branches Send is re-enabled, this dialog is dismissed and the success dialog opens
     * with the selected gift's icon and the current amount. When no purchase is needed, the cached
     * balance is reduced locally: 500 cached minus totalCost 150 stores 350.
     */
    @Override
    public void onSendResult(boolean needPurchase) {
        if (needPurchase) {
            LPurchaseActivity.launch(getContext());
        } else {
            int nowBalance = PrefsStore.getInstance().getInt("bid_balance") - totalCost;
            PrefsStore.getInstance().putInt("bid_balance", nowBalance);
            // Observers of EVENT_UPDATE_BALANCE re-read the cache, including this dialog's own
            // onBalanceEvent; the next line then sets the same value directly.
            LiveEventBus.get("EVENT_UPDATE_BALANCE", String.class).post(null);
            balance.setValue(nowBalance);
            // Publishes the coins just spent to observers of the gift detail event.
            LiveEventBus.get("EVENT_UPDATE_GIFT_ABOUT_DETAIL", Integer.class).post(totalCost);
        }
        btnSend.setEnabled(true);
        DialogUtils.dismissDialogFragment(this);
        FragmentManager parentFragmentManager = getParentFragmentManager();
        LSendGiftsSuccessDialog.newInstance(adapter.getItem(adapter.getSelectedPosition()).getIcon(), amount)
                .show(parentFragmentManager, "giftSuccessDialog");
    }

    /**
     * The guard leaves every control disabled when the list is empty or shorter than the selected
     * position; otherwise it shows the selected gift's total and enables quantity and Send.
     */
    @Override
    public void onGiftsLoaded(List<GiftsItemBean> datas) {
        adapter.setData(datas);
        if (adapter.getSelectedPosition() < datas.size()) {
            updateTotal(datas.get(adapter.getSelectedPosition()).getCount());
            ivSubtract.setEnabled(true);
            ivPlus.setEnabled(true);
            btnSend.setEnabled(true);
        }
    }

    /**
     * Shows the grid's error state, from which btnRetry reloads, together with a network error
     * toast.
     */
    @Override
    public void onGiftsError(int error) {
        rvAmount.showError();
        ToastUtils.showResShort(R.string.network_error);
    }

    /**
     * Caches the coin balance, coupon balance and ads flag from the response, then publishes the
     * coin balance, which redraws the top-up label.
     */
    @Override
    public void onBalanceLoaded(ReusltOK<LBalanceBean> okResult) {
        LBalanceBean balanceBean = okResult.getData();
        PrefsStore.getInstance().putInt("bid_balance", balanceBean.getBidBalance());
        PrefsStore.getInstance().putInt("bid_beans", balanceBean.getCouponBalance());
        PrefsStore.getInstance().putBoolean("bid_ads", balanceBean.isEnableAds());
        balance.setValue(balanceBean.getBidBalance());
    }
}
