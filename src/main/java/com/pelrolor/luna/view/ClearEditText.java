/*
 * Text field with a clear icon in its right compound-drawable slot that shows only while the field
 * is focused and holds text, and a tap released over the icon empties the field. The focus and
 * text callbacks both call setDrawableVisible and share the hasFocus flag, while the touch handler
 * checks the right slot to tell whether the icon is showing.
 */
package com.pelrolor.luna.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable clearDrawable;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearDrawable();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearDrawable();
    }

    //初始化点击删除的drawable
    private void initClearDrawable() {
        // Index 2 is the right drawable, so an icon set in the layout is kept and a built-in
        // resource is used only when that slot is empty.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(2131689490);
        }
        // Bounds must be set here because setCompoundDrawables, unlike its intrinsic-bounds
        // variant, draws with whatever bounds the drawable already has.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        // The icon starts out visible, before any focus event has run.
        setDrawableVisible(true);
    }

    /**
     * 打开和关闭删除（按钮）
     */
    protected void setDrawableVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                right, getCompoundDrawables()[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            if (getText().length() > 0) {
                setDrawableVisible(true);
            } else {
                setDrawableVisible(false);
            }
        } else {
            setDrawableVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            setDrawableVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // While the icon is hidden the slot is null, so taps then never clear the text.
            if (getCompoundDrawables()[2] == null) {
                return super.onTouchEvent(event);
            }
            // The icon zone starts where the right padding area begins, minus the plain padding:
            // with width 600, total right padding 80 and padding 20, a tap released between x 540
            // and 600 clears the field.
            int startX = getWidth() - getTotalPaddingRight() + getPaddingRight();
            int stopX = getWidth();
            if (event.getX() > startX && event.getX() < stopX) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }
}
