/*
 * Text view that is measured as a square and drawn rotated about its centre by an angle taken from
 * a layout attribute or from setmDegrees.
 */
package com.pelrolor.luna.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelrolor.luna.R;

public class LeanTextView extends AppCompatTextView {
    private int degrees;

    public LeanTextView(Context context) {
        super(context, null);
    }

    public int getmDegrees() {
        return degrees;
    }

    protected void onDraw(Canvas canvas) {
        // Saving and restoring the canvas limits the shift and the rotation to this draw, so later
        // drawing on the same canvas is unaffected.
        canvas.save();
        canvas.translate((float) this.getCompoundPaddingLeft(), (float) this.getExtendedPaddingTop());
        canvas.rotate((float) degrees, this.getWidth() / 2.0F, this.getHeight() / 2.0F);
        super.onDraw(canvas);
        canvas.restore();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = this.getMeasuredWidth();
        // Height is taken from the measured width, so text measured 200 pixels wide gives a 200 by
        // 200 view.
        int measureHeight = this.getMeasuredWidth();
        this.setMeasuredDimension(measureWidth, measureHeight);
    }

    public void setmDegrees(int i) {
        degrees = i;
        // invalidate makes the view redraw with the new angle.
        invalidate();
    }

    public LeanTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        this.setGravity(Gravity.CENTER);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.LeanTextView);
        // Only the two-argument constructor reads the angle, so a view built in code starts at 0
        // degrees.
        degrees = styledAttributes.getDimensionPixelSize(0, 0);
        styledAttributes.recycle();


    }


}
