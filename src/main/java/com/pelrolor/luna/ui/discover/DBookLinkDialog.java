/*
 * Dialog fragment that shows one book passed as the serializable "applinkBook" argument: its
 * cover, title and short intro. The read button opens that book in ReadActivity and the close icon
 * dismisses the fragment; each of these actions logs an analytics event before dismissing.
 * onStart, which runs once the dialog exists, gives it a transparent background and a width of the
 * screen minus 42 dp.
 */
package com.pelrolor.luna.ui.discover;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.bookshelf.ImageLoader;
import app.di.AppComponent;
import app.fragment.BaseDialogFragment;
import app.util2.AnalyticsLogger;
import app.util2.DialogUtils;
import app.util2.ScreenUtils;

import butterknife.BindView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.bookshelf.LReco;
import com.pelrolor.luna.ui.activity.ReadActivity;
import com.pelrolor.luna.util.LEventEnums;

public class DBookLinkDialog extends BaseDialogFragment {

    @BindView(R.id.iv_close_dialog)
    ImageView iv_close_dialog;
    @BindView(R.id.tv_book_des)
    TextView tv_des;
    @BindView(R.id.tv_go_read)
    TextView tv_go_read;
    @BindView(R.id.tv_link_book_name)
    TextView tv_book_name;
    @BindView(R.id.iv_sub_cate_cover)
    ImageView ivSubCateCover;

    /**
     * Logs the event first, starts the reader with the book, then dismisses this fragment.
     */
    private void openBook(LReco.RemBooks item, View v) {
        AnalyticsLogger.logEnumEvent(LEventEnums.aLinkDlgOpenBook);
        ReadActivity.start(activity, item);
        DialogUtils.dismissDialogFragment(DBookLinkDialog.this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.l_dlg_booklink;
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
    }

    @Override
    public void initView() {
        tv_des.scrollTo(0, 0);
        tv_des.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void initData() {
        // With no arguments, nothing is bound and no show event is logged. With arguments but no
        // book, the views keep their layout defaults and the read button gets no listener, yet the
        // show event is still logged.
        if (getArguments() != null) {
            LReco.RemBooks book = (LReco.RemBooks) getArguments().getSerializable("applinkBook");
            if (book != null) {
                ImageLoader.loadImage(context, book.cover, R.drawable.l_ic_default_head, ivSubCateCover);
                tv_book_name.setText(book.title);
                tv_des.setText(book.shortIntro);
                tv_go_read.setOnClickListener(v -> openBook(book, v));
            }
            AnalyticsLogger.logEnumEvent(LEventEnums.aLinkDlgShow);
        }
    }

    @Override
    public void initListener() {
        setCancelable(false);
        iv_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEnumEvent(LEventEnums.aLinkDlgClose);
                DialogUtils.dismissDialogFragment(DBookLinkDialog.this);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart, where getDialog has a window to configure; outside touches do not
        // close the dialog.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final Window window = getDialog().getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // For example, on a 1080 px wide screen where dpToPx(42) returns 126, the dialog is 954 px
        // wide.
        int maxWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(42);
        layoutParams.width = maxWidth;
        window.setAttributes(layoutParams);

        // Returning false leaves every key event to the dialog's default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }

}
