/*
 * Shows the app's version name and version code and opens the terms of service or privacy policy
 * in LWebViewActivity. bindViews reads both version values from the package manager and appends
 * them to their labels. It also wires each legal row to open its page, titled with that row's own
 * label text.
 */
package com.pelrolor.luna.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrolor.luna.base.OrgActivity;

import app.di.AppComponent;

public class LAboutActivity extends OrgActivity {

    private void openTermsOfService(TextView introView, View view) {
        Intent intent = new Intent(this, LWebViewActivity.class);
        intent.putExtra("title", introView.getText().toString());
        intent.putExtra("url", "https://legal.example/terms-of-service");
        startActivity(intent);
    }

    private void openPrivacyPolicy(TextView introView, View view) {
        Intent intent = new Intent(this, LWebViewActivity.class);
        intent.putExtra("title", introView.getText().toString());
        intent.putExtra("url", "https://legal.example/privacy-policy");
        startActivity(intent);
    }

    /**
     * Returns null when the package lookup fails, which then shows as " Vnull" in the label.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Prefixes the versionCode with a string resource; for versionCode 42 the result is that text
     * followed directly by 42. Returns null when the lookup fails.
     */
    public static String getVersionCodeText(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String featchCode = context.getResources().getString(2131886107);
            return featchCode + packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LAboutActivity.class));
    }

    @Override
    public void initData() {
    }

    @Override
    public void setupToolbar() {
        setTitleText(getResources().getString(2131886822));
    }

    @Override
    public void bindViews() {

        TextView version = findViewById(2131297266);
        TextView codeVersion = findViewById(2131297267);
        // Appends to the label's existing layout text instead of replacing it.
        String newVersion = version.getText().toString() + " V" + getVersionName(this);
        codeVersion.setText(getVersionCodeText(this));

        version.setText(newVersion);

        RelativeLayout termRelativeLayout = findViewById(2131297028);
        TextView termTextView = findViewById(2131297408);
        termRelativeLayout.setOnClickListener(it -> openTermsOfService(termTextView, it));

        RelativeLayout policyRelativeLayout = findViewById(2131297029);
        TextView policyTextView = findViewById(2131297373);
        policyRelativeLayout.setOnClickListener(it -> openPrivacyPolicy(policyTextView, it));
    }

    /**
     * Nothing is injected here, so this screen has no presenter.
     */
    @Override
    protected void onUserInfoReady(AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return 2131493065;
    }


}
