/*
 * Shows a privacy consent dialog whose text contains one clickable span that opens the privacy
 * policy in LWebViewActivity. onCreate inflates the layout, binds views through ButterKnife, sizes
 * the window, then calls setupViews, which relies on the bound fields. Each button writes the
 * DEFAULT_NEW_USER preference, dismisses the dialog and only then reports the choice through
 * AgreeCallback.
 */
package com.pelrolor.luna.ui.discover;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util2.DialogUtils;
import app.util2.PrefsStore;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrolor.luna.R;
import com.pelrolor.luna.ui.activity.LWebViewActivity;
import com.pelrolor.luna.view.ColorClickableSpan;

public class DAgreeDialog extends AlertDialog {

    @BindView(R.id.btn_agree_cancel)
    TextView btnAgree_cancel;
    @BindView(R.id.btn_agree)
    TextView btnAgree;
    @BindView(R.id.tv_des)
    TextView tv_des;

    /**
     * Must be non-null, since both buttons call it without a check.
     */
    private AgreeCallback listener;
    public DAgreeDialog(@NonNull Activity context, AgreeCallback listener) {
        super(context, R.style.CustomAlertDialogTheme);
        this.listener = listener;
    }

    /**
     * Called from onCreate after the content view is set; the dialog spans the screen width, wraps
     * its content height and is centered.
     */
    private void applyWindowLayout() {
        final Window window = getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    public void setupViews() {
        btnAgree.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Agree stores true and cancel stores false. The preference is written before
                // dismissal and before the callback, so the callback already sees the stored
                // value.
                PrefsStore.getInstance().putBoolean("DEFAULT_NEW_USER", true);
                DialogUtils.dismissDialog(DAgreeDialog.this);
                listener.onAgree();
            }
        });
        btnAgree_cancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                PrefsStore.getInstance().putBoolean("DEFAULT_NEW_USER", false);
                DialogUtils.dismissDialog(DAgreeDialog.this);
                listener.onDisagree();
            }
        });

        String s1 = getContext().getResources().getString(R.string.welcome_privacy1);
        String s2 = getContext().getResources().getString(R.string.welcome_privacy2);
        String s3 = getContext().getResources().getString(R.string.welcome_privacy3);
        tv_des.scrollTo(0, 0);
        tv_des.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The three strings are joined in order, so the second one occupies the range from s1len
        // up to s3start. For example, lengths 10 and 14 put the link on characters 10 through 23.
        int s1len = s1.length();
        int s2len = s2.length();
        final int s3start = s1len + s2len;
        SpannableString ss = new SpannableString(String.format("%s%s%s",s1, s2, s3));

        ColorClickableSpan billSpan = new ColorClickableSpan(getContext(), getContext().getResources().getColor(R.color.l_green), false){
            @Override
            public void onClick(@NonNull View widget) {
                super.onClick(widget);
                Intent intent = new Intent(DAgreeDialog.this.getContext(), LWebViewActivity.class);
                intent.putExtra("title", DAgreeDialog.this.getContext().getString(R.string.privacy_policy));
                intent.putExtra("url", "https://docs.example/privacy-policy");
                DAgreeDialog.this.getContext().startActivity(intent);
            }
        };
        // INCLUSIVE_EXCLUSIVE means text inserted at the span start joins the link, while text
        // inserted at its end stays outside it.
        ss.setSpan(billSpan, s1len, s3start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // This replaces the scrolling method set above. LinkMovementMethod extends
        // ScrollingMovementMethod, so the text still scrolls while the span becomes tappable.
        tv_des.setMovementMethod(LinkMovementMethod.getInstance());
        tv_des.setHintTextColor(Color.TRANSPARENT);
        tv_des.setText(ss);
        // Runs on every setup, so the stored flag reads false until the agree button is tapped.
        PrefsStore.getInstance().putBoolean("DEFAULT_NEW_USER", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.l_dlg_agree);
        ButterKnife.bind(this);

        applyWindowLayout();
        setCancelable(true);
        // Outside touches do not close the dialog, and with the empty onBackPressed the two
        // buttons are left as the way to close it.
        setCanceledOnTouchOutside(false);
        setupViews();
    }

    /**
     * Left empty so the back key neither cancels nor dismisses the dialog.
     */
    @Override
    public void onBackPressed() {

    }

    public interface AgreeCallback{
        void onAgree();
        void onDisagree();
    }
}
