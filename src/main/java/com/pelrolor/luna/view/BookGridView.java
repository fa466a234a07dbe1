/*
 * Grid that, when its layout height is wrap_content, measures against a near-unbounded height so
 * it reports the full height of all its rows.
 */
package com.pelrolor.luna.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class BookGridView extends GridView {

    public BookGridView(Context context) {
        super(context);
    }

    public BookGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        // Integer.MAX_VALUE >> 1 is used because a measure spec keeps its mode in the top two
        // bits, so the size has to fit in the bits below them.
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 1, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
