/*
 * Binds one chapter row in the table of contents. Each row shows the title, a lock icon for
 * chapters whose pay state is -1, a download icon for downloaded chapters that are not locked, and
 * day or night colors taken from the reader settings. Premium accounts hide both icons.
 * markCurrent is applied after bindData to recolor and select the row of the chapter being read.
 */
package com.pelrolor.luna.ui.reader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.bookDetail.LChaptersBean;

import app.bookshelf.UserAccount;

public class ChapterItemHolder extends BaseItemHolder<LChaptersBean> {

    private TextView titleView;
    private ImageView lockIcon;
    private View divider;
    private ImageView downloadIcon;

    @Override
    protected int getLayoutRes() {
        return R.layout.item_chapter_list;
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.item_name_tv);
        lockIcon = findViewById(R.id.item_lock_iv);
        divider = findViewById(R.id.item_divider);
        downloadIcon = findViewById(R.id.item_download_iv);
    }


    @Override
    public void bindData(LChaptersBean bean, int i) {
        // Clears a selection left by markCurrent on a reused view, and the theme branch below
        // resets the text color; the adapter re-marks the current row after binding.
        titleView.setSelected(false);
        titleView.setText(bean.getTitle());
        int visibility = bean.getPayState() == -1 ? View.VISIBLE : View.GONE;
        lockIcon.setVisibility(visibility);

        if (ReadSettingManager.getInstance().isNightMode()) {
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.luna_main_light));
            divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.luna_cccccc_2));
        } else {
            titleView.setTextColor(ContextCompat.getColor(getContext(),R.color.luna_primary_text));
            divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.luna_common_splitter_color));
        }

        // The download icon appears only when the chapter is downloaded and the lock is hidden, so
        // the two icons are not shown together.
        if (bean.isDownload) {
            if (visibility == View.GONE) {
                downloadIcon.setVisibility(View.VISIBLE);
            } else {
                downloadIcon.setVisibility(View.GONE);
            }
        } else {
            downloadIcon.setVisibility(View.GONE);
        }
        // This runs last, so it overrides both icon choices made above.
        if (UserAccount.getInstance().isPremium()) {
            lockIcon.setVisibility(View.GONE);
            downloadIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 当章节为当前阅读章节时，
     * 设置相对应样式
     */
    public void markCurrent() {
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.google_green));
        titleView.setSelected(true);
    }
}
