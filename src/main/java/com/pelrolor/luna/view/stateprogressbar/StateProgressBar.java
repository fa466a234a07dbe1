/*
 * Measures to a fixed 56dp height plus padding and draws everything in onDraw from the current
 * fields; each setter stores its value and invalidates. The number of circles is the larger of the
 * progress text and description counts, at least two, spaced evenly between 20dp insets from the
 * padded edges. Circle fill comes from currentState, while the coloured line's length comes
 * separately from lineProgress, so the two are set independently. With the foreground turned off,
 * everything is drawn in the background colour.
 */
package com.pelrolor.luna.view.stateprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of state circles joined by a line. States up to the current one are filled; the
 * foreground line is drawn over the line up to lineProgress (0..1 of its length). Each state has
 * a text above it (progress text) and a description below.
 */
public class StateProgressBar extends View {

    public enum StateNumber {
        ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5);

        private final int value;

        StateNumber(int value) {
            this.value = value;
        }

        /**
         * Read here only as the 1-based current state.
         */
        public int getValue() {
            return value;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * 1-based: state 1 fills the first circle and state 3 fills the first three.
     */
    private int currentState = 1;
    private float lineProgress;
    private boolean needDrawForeGround = true;
    private List<String> progressText = new ArrayList<>();
    private String[] descriptions = new String[0];
    private int backgroundColor = Color.parseColor("#E0E0E0");
    private int foregroundColor = Color.parseColor("#FF7A45");
    private int textColor = Color.parseColor("#666666");

    public StateProgressBar(Context context) {
        this(context, null);
    }

    public StateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * density);
    }

    public void setCurrentStateNumber(StateNumber stateNumber) {
        currentState = stateNumber.getValue();
        invalidate();
    }

    public void setLineProgress(float progress) {
        // Clamped so the foreground line never runs past the track: 1.4 becomes 1 and -0.2 becomes
        // 0.
        lineProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setNeedDrawForeGround(boolean need) {
        needDrawForeGround = need;
        invalidate();
    }

    public void setProgressText(ArrayList<String> texts) {
        progressText = texts != null ? texts : new ArrayList<>();
        invalidate();
    }

    public void setStateDescriptionData(String[] data) {
        descriptions = data != null ? data : new String[0];
        invalidate();
    }

    private int stateCount() {
        // At least two, so the spacing division in onDraw never divides by zero.
        return Math.max(2, Math.max(progressText.size(), descriptions.length));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (56 * density) + getPaddingTop() + getPaddingBottom();
        // Width follows the parent's spec. Height asks for the fixed size, but resolveSize lets an
        // EXACTLY spec, or a smaller AT_MOST limit, win.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = stateCount();
        float radius = 6 * density;
        float left = getPaddingLeft() + 20 * density;
        float right = getWidth() - getPaddingRight() - 20 * density;
        float cy = getHeight() / 2f;
        // Example: a 300px track with three states gives a step of 150, placing circles at the
        // start, middle and end.
        float step = (right - left) / (count - 1);
        paint.setStrokeWidth(3 * density);
        paint.setColor(backgroundColor);
        canvas.drawLine(left, cy, right, cy, paint);
        if (needDrawForeGround) {
            paint.setColor(foregroundColor);
            canvas.drawLine(left, cy, left + (right - left) * lineProgress, cy, paint);
        }
        for (int i = 0; i < count; i++) {
            float cx = left + step * i;
            // i is 0-based and currentState is 1-based, so i < currentState fills states 1 through
            // currentState.
            paint.setColor(needDrawForeGround && i < currentState ? foregroundColor : backgroundColor);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(textColor);
            if (i < progressText.size()) {
                // Text is centred on the circle because of the alignment set in the constructor.
                // The progress text baseline sits 6dp above the circle and the description
                // baseline 16dp below it, leaving room for the text's height below the circle.
                canvas.drawText(progressText.get(i), cx, cy - radius - 6 * density, paint);
            }
            if (i < descriptions.length) {
                canvas.drawText(descriptions[i], cx, cy + radius + 16 * density, paint);
            }
        }
    }
}
