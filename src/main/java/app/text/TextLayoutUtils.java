/*
 * Static helpers that map touch coordinates to character offsets in a TextView's Layout, convert
 * units and measure text. The offset methods return -1 while the view has no layout yet.
 */
package app.text;

import android.text.StaticLayout;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.util2.ScreenUtils;

public class TextLayoutUtils {

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel, for example 3dp at density
        // 2.625 is 7.875 and becomes 8.
        return (int) (dp * scale + 0.5f);
    }

    public static int getOffsetForPosition(TextView textView, int x, int y, int touchOffset) {
        Layout layout = textView.getLayout();
        if (layout == null)
            return -1;
        int line = layout.getLineForVertical(y);

        // Detect whether touchOffset is at a line start.
        if (isAtLineStart(layout, touchOffset)) {
            int startEdge = (int) layout.getPrimaryHorizontal(touchOffset - 1);
            int endEdge = (int) layout.getLineRight(line);
            int threshold = endEdge - ((endEdge - startEdge) / 2);
            if (x > threshold)
                touchOffset--;  // Select the last character in the previous line.
        }

        int offset;
        int currOffset = layout.getLineForOffset(touchOffset);
        int top = layout.getLineTop(currOffset);
        int bottom = layout.getLineBottom(currOffset);
        int threshold = (bottom - top) / 2;

        // Applies vertical hysteresis. If y falls in the line next to touchOffset's line but
        // within half a line height of their shared boundary, the offset stays on touchOffset's
        // line. For example, with top 100, bottom 140 and threshold 20, y = 150 lies 10 below the
        // boundary and stays put.
        if ((line == currOffset + 1 && (y - bottom) < threshold) ||
                (line == currOffset - 1 && (top - y) < threshold))
            offset = layout.getOffsetForHorizontal(currOffset, x);
        else
            offset = layout.getOffsetForHorizontal(line, x);


        if (offset > textView.getText().length())
            return textView.getText().length();

        return offset;
    }

    public static int getOffsetForRightTap(TextView textView, int x, int y) {
        Layout layout = textView.getLayout();
        if (layout != null) {
            int line = layout.getLineForVertical(y);
            // Asks for the offset at the screen width, i.e. the rightmost offset on the tapped
            // line. If its trailing edge lies right of x, the offset just to its right is
            // returned.
            int rightOffset = layout.getOffsetForHorizontal(line, ScreenUtils.getScreenWidth());
            int rightOffsetXCoordinate = (int) layout.getSecondaryHorizontal(rightOffset);
            if (rightOffsetXCoordinate > x) {
                return layout.getOffsetToRightOf(rightOffset);
            } else {
                return rightOffset;
            }
        }
        return -1;
    }

    public static int getOffsetForLeftTap(TextView textView, int x, int y) {
        Layout layout = textView.getLayout();
        if (layout != null) {
            int line = layout.getLineForVertical(y);
            // Asks for the offset at x = 0, the first offset on the line. If its leading edge lies
            // right of x, the offset just to its left is returned.
            int leftOffset = layout.getOffsetForHorizontal(line, 0);
            int leftOffsetXCoordinate = (int) layout.getPrimaryHorizontal(leftOffset);
            if (leftOffsetXCoordinate > x) {
                return layout.getOffsetToLeftOf(leftOffset);
            } else {
                return leftOffset;
            }
        }
        return -1;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    private static boolean isAtLineStart(Layout layout, int offset) {
        // Offset 0 never counts, and otherwise the offset must lie exactly one line below the
        // character before it.
        return offset > 0 && layout.getLineForOffset(offset) == layout.getLineForOffset(offset - 1) + 1;
    }

    public static boolean isTouchInView(View view, MotionEvent e) {
        int[] location = new int[]{0, 0};
        // The view's rectangle is in window coordinates, so the event's x and y must be in the
        // same frame for the test to hold.
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        float x = e.getX();
        float y = e.getY();
        Rect rect = new Rect(left, top, right, bottom);
        return rect.contains((int) x, (int) y);
    }

    /** Lines the view's text takes when laid out at the given width. */
    public static int calcMaxLines(TextView textView, int width) {
        CharSequence text = textView.getText();
        // Uses the view's own paint, spacing and font padding so the count matches what the view
        // would draw; a negative width is clamped to 0.
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), textView.getPaint(), Math.max(0, width))
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .build();
        return layout.getLineCount();
    }
}
