/*
 * Shows one page of book text so a reader can long-press to pick a passage and report it. start
 * passes a serialized TxtPage, the text size, the book id and the chapter id. initData copies the
 * page's body lines into the TextView and builds a ContentSelector whose popup Report button opens
 * LReportBookActivity with the selected text and a 1-based page number. The touch listener stores
 * the last touch point, and the long-click handler hands it to the selector. When the report
 * screen returns RESULT_OK, this screen finishes too.
 */
package com.pelrolor.luna.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.ui.reader.TxtPage;

import java.io.Serializable;

import app.core.ThrottledClickListener;
import app.di.AppComponent;
import app.text.ContentSelector;
import app.util2.PrefsStore;
import app.util2.ScreenUtils;

public class LReportBookSelectContentActivity extends OrgActivity {

    /**
     * Last touch position in view pixels. Every touch event overwrites it, and onLongPress reads
     * it.
     */
    int touchX = 0;
    int touchY = 0;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rl_guide)
    RelativeLayout rlGuide;
    @BindView(R.id.iv_guide_ok)
    ImageView ivGuideOk;

    private ContentSelector selector;
    private int pageNumber;

    @Override
    public void initData() {
        // Anything other than a TxtPage, including a missing extra, leaves the text empty and
        // pageNumber at 0, but the selector is still built.
        Serializable data = getIntent().getSerializableExtra("contentPageData");
        if (data instanceof TxtPage){
            TxtPage txtPage = (TxtPage) data;
            for (int i = txtPage.titleLines; i < txtPage.lines.size(); i++){
                tvContent.append(txtPage.lines.get(i));
            }
            // Turns the 0-based position into the page number the report sends, so position 0 is
            // reported as page 1.
            pageNumber = txtPage.position + 1;
        }
        setupSelector();
    }

    @Override
    public void setupToolbar() {
        setTitleText(getString(2131886721));
    }

    @Override
    public void bindViews() {
        setupContentView();
        showGuideIfNeeded();
    }

    @Override
    protected void onUserInfoReady(AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.l_activity_select_content;
    }

    private void showGuideIfNeeded() {
        // Defaults to true so the guide shows on the first visit. The flag is set to false as soon
        // as the guide is shown, so it appears only once even if OK is never tapped.
        boolean shouldShow = PrefsStore.getInstance().getBooleanWithDefault("show_report_guide", true);
        if (shouldShow){
            rlGuide.setVisibility(View.VISIBLE);
            PrefsStore.getInstance().putBoolean("show_report_guide", false);
            ivGuideOk.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onThrottledClick(View v) {
                    rlGuide.setVisibility(View.GONE);
                }
            });
        }
    }

    private boolean recordTouch(View view, MotionEvent event){
        touchX = (int) event.getX();
        touchY = (int) event.getY();
        // Returning false leaves the event unconsumed, so the TextView can still scroll and still
        // detect the long click.
        return false;
    }

    private boolean onLongPress(View view){
        // Starts a selection at the point recordTouch saved from the touch that began this long
        // press.
        selector.select(tvContent,touchX, touchY);
        return false;
    }

    private void setupContentView(){
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Defaults to 39 px when the extra is missing. The pixel size is converted to sp for
        // setTextSize, and half of it is added as extra line spacing; 39 gives 19 because of
        // integer division.
        int textSize = getIntent().getIntExtra("contentTextSize", 39);
        tvContent.setTextSize(ScreenUtils.pxToSp(textSize));
        tvContent.setLineSpacing(textSize / 2, 1);
        tvContent.setOnTouchListener((v, event) -> recordTouch(v, event));
        tvContent.setOnLongClickListener(v -> onLongPress(v));
    }

    private void setupSelector() {
        // Inflated with no parent because it becomes the content of the selector's popup rather
        // than part of this layout.
        View v = LayoutInflater.from(this).inflate(R.layout.l_popup_select_content, null);
        TextView tvReport = v.findViewById(R.id.tv_report);
        tvReport.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v) {
                // Reads the selection when Report is clicked, so the text sent is whatever is
                // selected at that moment.
                LReportBookActivity.start(
                        LReportBookSelectContentActivity.this,
                        getIntent().getStringExtra("bookId"),
                        getIntent().getLongExtra("chapterId", 0),
                        selector.getSelectedText(),
                        pageNumber
                        );
            }
        });

        selector = new ContentSelector(v, R.drawable.l_shape_oval_report);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK closes this screen and a successful
        // report returns the user past it.
        if (resultCode == RESULT_OK){
            finish();
        }
    }

    public static void start(Context context, TxtPage txtPage, int textSize, String bid, long chapterId){
        context.startActivity(new Intent(context, LReportBookSelectContentActivity.class)
                .putExtra("contentPageData", txtPage)
                .putExtra("contentTextSize", textSize)
                .putExtra("bookId", bid)
                .putExtra("chapterId", chapterId)
        );
    }
}
