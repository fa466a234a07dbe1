// Stand-in for RollingTextView (com.yy.mobile:rollingtextview, not served): a plain TextView that takes the
// animation settings; the new text shows at once instead of rolling.
package com.yy.mobile.rollingtextview;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;

import java.util.ArrayList;
import java.util.List;

public class RollingTextView extends TextView {
    private long animationDuration = 750L;
    private TimeInterpolator animationInterpolator;
    private CharOrderStrategy charStrategy;
    private final List<CharSequence> charOrders = new ArrayList<>();

    public RollingTextView(Context context) {
        super(context);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    public void setAnimationInterpolator(TimeInterpolator interpolator) {
        animationInterpolator = interpolator;
    }

    public void setCharStrategy(CharOrderStrategy strategy) {
        charStrategy = strategy;
    }

    /**
     * The library rolls each changed character through the orders added here; this stub only
     * appends them to a list.
     */
    public void addCharOrder(CharSequence order) {
        charOrders.add(order);
    }
}
