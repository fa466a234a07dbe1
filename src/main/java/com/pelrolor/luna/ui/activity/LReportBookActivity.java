/*
 * Lets a reader report a problem in a book's content. It is opened for a result by start, which
 * passes the book id, chapter id, page and selected text as extras, and it prefills the text box
 * with that text. Post sends those values and the chosen error type through the injected
 * presenter. The presenter answers through onReportSuccess or onReportFailed, and both close the
 * loading dialog. initData attaches this view to the presenter that onUserInfoReady injects, and
 * onDestroy detaches it again.
 */
package com.pelrolor.luna.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.network.presenter.FeedbackPresenter;
import com.pelrolor.luna.ui.mine.LProfileFragment;
import com.pelrolor.luna.view.dialog.LoadingDialog;

import javax.inject.Inject;

import app.core.ThrottledClickListener;
import app.di.ActivityComponent;
import app.di.AppComponent;
import app.util2.DialogUtils;
import app.util2.ToastUtils;
import contract.FeedbackView;

public class LReportBookActivity extends OrgActivity implements FeedbackView {
    @Inject
    FeedbackPresenter presenter;
    @BindView(R.id.rg_error_type)
    RadioGroup rgErrorType;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_post)
    TextView tvPost;

    @BindView(R.id.tv_report_line_service)
    TextView tvReportLineService;

    private LoadingDialog loadingDialog;


    /**
     * Lets the presenter make Post clickable again after the click handler disabled it on submit.
     */
    @Override
    public void enablePost(){
        tvPost.setEnabled(true);
    }

    @Override
    public void initData() {
        presenter.attachView(this);
    }

    @Override
    public void setupToolbar() {
        setTitleText(getString(R.string.str_bad_content));
    }


    @Override
    public void bindViews() {
        // Created here so the Post handler can show it, and so hideLoading and onDestroy can
        // dismiss it through DialogUtils.
        loadingDialog = new LoadingDialog(this);

        // Fills the box with the passage chosen on the previous screen so the user can edit it
        // before sending. A missing extra gives null, which TextView shows as empty text.
        etContent.setText(getIntent().getStringExtra("content"));

        tvReportLineService.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v) {
                LProfileFragment.openFacebookHelp(LReportBookActivity.this);
            }
        });

        tvPost.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v) {
                // Disabling Post before the request starts stops a double submit while one is
                // pending. onReportFailed and enablePost turn it back on.
                tvPost.setEnabled(false);
                // The dialog stays up until a presenter callback dismisses it. If no option is
                // checked, getCheckedRadioButtonId gives -1, findViewById finds nothing and
                // indexOfChild returns -1, so the error type sent is 0.
                DialogUtils.showDialog(loadingDialog);
                // -1 is the default when the extra is absent, and then a null page string is sent.
                // Any other value is sent as text, so page 3 becomes "3".
                int page = getIntent().getIntExtra("page", -1);
                String pageStr = null;
                if (page != -1){
                    pageStr = String.valueOf(page);
                }
                // the error type is the 1-based position of the checked option
                presenter.submitFeedback(getIntent().getStringExtra("bookId"), getIntent().getLongExtra("chapterId", 0),
                        pageStr,
                        etContent.getText().toString().trim(), rgErrorType.indexOfChild(rgErrorType.findViewById(rgErrorType.getCheckedRadioButtonId()))+1);
            }
        });
    }

    @Override
    public void onUserInfoReady(AppComponent appComponent) {
        ActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.l_activity_report_book;
    }

    @Override
    public void onReportSuccess() {
        hideLoading();
        // RESULT_OK answers the request-code-100 launch from start so that the caller can react,
        // then this screen closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onReportFailed(int code) {
        // Every failure code is handled the same way: Post is re-enabled so the user can retry,
        // and a generic failure toast is shown.
        tvPost.setEnabled(true);
        hideLoading();
        ToastUtils.showShort(getString(R.string._requestFail));
    }

    private void hideLoading(){
        DialogUtils.dismissDialog(loadingDialog);
    }

    /**
     * Always puts the "page" extra, so a caller with no page has to pass -1 to make the report
     * send a null page.
     */
    public static void start(Activity activity, String bid, long chapterId, String text, int page){
        activity.startActivityForResult(new Intent(activity, LReportBookActivity.class)
                .putExtra("bookId", bid)
                .putExtra("chapterId", chapterId)
                .putExtra("page", page)
                .putExtra("content", text), 100);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before teardown so it is not left showing over a destroyed
        // activity. The presenter null check covers destruction before injection ran.
        hideLoading();
        super.onDestroy();
        if (presenter!=null){
            presenter.detachView();
        }
    }
}
