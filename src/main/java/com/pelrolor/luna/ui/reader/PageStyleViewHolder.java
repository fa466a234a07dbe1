/*
 * Draws one page-style swatch whose background color comes from the PageTypeStyle constant at the
 * row's position. bindData builds a fresh selector background with a white border normally and an
 * orange border when pressed or selected, then clears the selection. The adapter calls
 * markSelected after binding for the chosen row.
 */
package com.pelrolor.luna.ui.reader;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.pelrolor.luna.R;

import app.util2.ScreenUtils;

public class PageStyleViewHolder extends BaseItemHolder<Drawable> {
    private View container;
    private ImageView checkMark;

    @Override
    public void initViews() {
        container = findViewById(R.id.tvPageStyle);
        checkMark = (ImageView) findViewById(R.id.iv_circle);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.pagestyle_view;
    }

    @Override
    public void bindData(Drawable drawable, int position) {
        // Position is used as an ordinal, so position 0 gives the first constant; a position past
        // the last constant throws ArrayIndexOutOfBoundsException.
        PageTypeStyle type = PageTypeStyle.values()[position];
        int normalBorderColor = ContextCompat.getColor(getContext(), com.just.agentweb.R.color.white);
        int highlightBorderColor = ContextCompat.getColor(getContext(), R.color.commonOrange);
        int bgColor = ContextCompat.getColor(getContext(), type.getBgColor());

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(bgColor);
        normalDrawable.setCornerRadius(ScreenUtils.dpToPx(2));
        normalDrawable.setStroke(ScreenUtils.dpToPx(1), normalBorderColor);
        normalDrawable.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(bgColor);
        pressedDrawable.setCornerRadius(ScreenUtils.dpToPx(2));
        pressedDrawable.setStroke(ScreenUtils.dpToPx(1), highlightBorderColor);
        pressedDrawable.setShape(GradientDrawable.RECTANGLE);


        // A StateListDrawable uses the first entry whose states match, so the empty catch-all
        // state set must be added last or it would hide the pressed and selected looks.
        StateListDrawable selector = new StateListDrawable();

// 按压状态效果与选中时一样
        selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        selector.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);

// 按压、选中外的其他状态使用普通效果
        selector.addState(new int[]{}, normalDrawable);

        container.setBackground(selector);

        // Holders are reused across positions, so the selected look and check mark are cleared on
        // every bind before markSelected may set them again.
        container.setSelected(false);
        checkMark.setVisibility(View.GONE); // 初始不显示选中标记
    }

    public void markSelected() {
        container.setSelected(true);
        checkMark.setVisibility(View.VISIBLE); // 显示选中标记
    }
}
