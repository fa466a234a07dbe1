/*
 * Bottom-anchored dialog that shows the icon and quantity of a gift just sent. newInstance packs
 * the icon URL and count into arguments. onViewCreated binds views, runs injection, reads the
 * arguments back, loads the image and shows the count as "x" followed by the number. onStart
 * applies the same bottom, full-width window styling as the send dialog, and the close button only
 * dismisses.
 */
package com.pelrolor.luna.ui.gifts;

import app.di.ActivityComponent;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.R;

import app.bookshelf.ImageLoader;

import java.util.Locale;

import app.util2.DialogUtils;

/**
 * Dialog shown after a gift was sent
 */
public class LSendGiftsSuccessDialog extends DialogFragment {
    @BindView(R.id.iv_gifts)
    ImageView ivGifts;
    @BindView(R.id.tv_gift_count)
    TextView tvGiftCount;

    private String giftUrl;
    private int giftCount;

    /**
     * Arguments keep the URL and count across fragment re-creation; LSendGiftsDialog passes the
     * selected gift's icon and the quantity sent.
     */
    public static LSendGiftsSuccessDialog newInstance(String giftUrl, int giftCount) {
        LSendGiftsSuccessDialog dialog = new LSendGiftsSuccessDialog();
        Bundle bundle = new Bundle();
        bundle.putString("key_gift_url", giftUrl);
        bundle.putInt("key_gift_count", giftCount);
        dialog.setArguments(bundle);
        return dialog;
    }

    @OnClick(R.id.btn_close)
    public void closeDialog() {
        DialogUtils.dismissDialogFragment(this);
    }

    protected void injectDependencies() {
        ActivityComponent.builder()
                .appComponent(LunaApplication.getInstance().getAppComponent())
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_send_gifts_success, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Styles the window only once it exists in onStart: bottom gravity, full width, no decor
        // padding, no background and the DialogAnimation style.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(null);
        window.setWindowAnimations(R.style.DialogAnimation);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        injectDependencies();
        // Without arguments, giftUrl stays null and giftCount stays 0, so the label reads "x0".
        if (getArguments() != null) {
            giftUrl = getArguments().getString("key_gift_url");
            giftCount = getArguments().getInt("key_gift_count");
        }
        ImageLoader.loadImage(getContext(), giftUrl, 0, ivGifts);
        // A count of 3 is shown as "x3".
        tvGiftCount.setText(String.format(Locale.getDefault(), "x%d", giftCount));
    }
}
