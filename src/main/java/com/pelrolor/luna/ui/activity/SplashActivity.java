/*
 * Splash screen that, 200 ms after its views are bound, either shows the user-agreement dialog or
 * moves straight on to MainActivity. proceedAfterAgreement runs at most once, guarded by the
 * launched flag, which onDestroy also sets so that a delayed run after destruction does nothing.
 * Only when the DEFAULT_NEW_USER preference is unset does it show DAgreeDialog, whose callbacks
 * either finish or open LangChangeActivity. Later launches forward the intent's extras and any
 * app-link target URL to MainActivity.
 */
package com.pelrolor.luna.ui.activity;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.applinks.AppLinkData;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.ui.discover.DAgreeDialog;

import app.di.AppComponent;
import app.util2.DialogUtils;
import app.util2.PrefsStore;

import java.util.Calendar;

public class SplashActivity extends OrgActivity implements DAgreeDialog.AgreeCallback {
    private boolean launched = false;
    private Runnable startRunnable;
    DAgreeDialog agreeDialog;

    private void hideStatusBar() {
        try {
            ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init();
        } catch (Throwable t) {
           t.printStackTrace();
        }
    }

    /**
     * Synchronized together with the launched check so that two runs cannot both get past it.
     */
    private synchronized void proceedAfterAgreement() {
        if (launched) return;
        launched = true;
        boolean isAgree = PrefsStore.getInstance().getBooleanWithDefault("DEFAULT_NEW_USER", false);
        // Saved before the dialog appears, so any later launch skips the dialog even if this one
        // ends in onDisagree.
        if ( !isAgree ) PrefsStore.getInstance().putBoolean("DEFAULT_NEW_USER", true);
        if (!isAgree) {
            agreeDialog = new DAgreeDialog(this, this);
            DialogUtils.showDialog(agreeDialog);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                intent.putExtras(extras);
            }
            AppLinkData appLinkData = AppLinkData.createFromAlApplinkData(getIntent());
            if (appLinkData != null) {
                intent.putExtra("target_url", appLinkData.getTargetUri());
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void initData() {
        hideStatusBar();
        // Stores the first-launch time in milliseconds only once; the default of -1 means no value
        // has been saved yet.
        long firstTime = PrefsStore.getInstance().getLong("FRIST_TIME", -1);
        if (firstTime == -1) {
            firstTime = Calendar.getInstance().getTimeInMillis();
            PrefsStore.getInstance().putLong("FRIST_TIME", firstTime);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void bindViews() {
        // Started again from the launcher while the app's task already exists
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String intentAction = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(intentAction)) {
                    BaseBundle bas = getIntent().getExtras();
                    // A launcher relaunch carrying a google.message_id extra is sent to onAgree;
                    // any other launcher relaunch just finishes this extra splash instance.
                    if (bas != null && bas.containsKey("google.message_id")) {
                        onAgree();
                    } else {
                        finish();
                    }
                    return;
                }
            }
        }
        startRunnable = () -> proceedAfterAgreement();
        new Handler().postDelayed(startRunnable, 200);
    }

    @Override
    protected void onUserInfoReady(AppComponent appComponent) {

    }

    @Override
    protected void onDestroy() {
        if (agreeDialog != null) {
            agreeDialog = null;
        }
        // Makes a still-pending startRunnable return immediately instead of launching anything
        // after destruction.
        launched = true;
        super.onDestroy();
    }

    @Override
    public void onDisagree() {
        finish();
    }

    @Override
    public void onAgree() {
        LangChangeActivity.start(this, true);
        finish();
    }
}
