/*
 * Screen that shows a title, a description and a time, all passed in by start as intent extras.
 * bindViews fills the three bound text views; the time is formatted as dd/MM/yyyy HH:mm and then
 * turned into a relative-time string by DateTimeUtils.
 */
package com.pelrolor.luna.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.base.OrgActivity;

import app.di.ActivityComponent;
import app.di.AppComponent;
import app.util2.DateTimeUtils;
import app.util2.LogUtils;

public class TextActivity extends OrgActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvDesc)
    TextView tvDesc;

    /**
     * The extra keys title, desc and time must match the ones bindViews reads back.
     */
    public static void start(Context ctx, String title, String desc, long time) {
        ctx.startActivity(new Intent(ctx, TextActivity.class)
                .putExtra("title", title)
                .putExtra("desc", desc)
                .putExtra("time", time));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setupToolbar() {
        setTitleText("");
    }

    @Override
    public void bindViews() {
        Intent intent = getIntent();
        tvTitle.setText(intent.getStringExtra("title"));
        tvDesc.setText(intent.getStringExtra("desc"));

        // Stays empty if formatting throws, so tvTime then shows no text and the error is only
        // logged.
        String txt = "";
        try {
            // A missing time extra defaults to 0, which is formatted like any other timestamp.
            txt = DateTimeUtils.formatRelativeTime(
                    DateTimeUtils.formatTimestamp(intent.getLongExtra("time", 0), "dd/MM/yyyy HH:mm"),
                    "dd/MM/yyyy HH:mm",
                    context
            );
        } catch (Exception e) {
            LogUtils.logError(e.toString());
        }
        tvTime.setText(txt);
    }

    @Override
    protected void onUserInfoReady(AppComponent appComponent) {
        ActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }
}
