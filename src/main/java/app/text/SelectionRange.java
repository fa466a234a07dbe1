/*
 * Holds a selection's start and end offsets and clamps each one into the bounds of a given text or
 * TextView when it is read, so stored values may lie out of range.
 */
package app.text;

import android.widget.TextView;

public class SelectionRange {
    private int   start;
    private int   end;
    public String text;

    /**
     * Clamps end to the range from 0 to the view's length, for example end 12 against length 10
     * gives 10 and end -3 gives 0; a null view gives 0.
     */
    public int getEnd(TextView textView) {
        if (null == textView) return 0;
        if (end > textView.length()) {
            return textView.length();
        }
        if (end < 0) {
            return 0;
        }
        return end;
    }

    public int getEnd(CharSequence charSequence) {
        if (null == charSequence) return 0;
        if (end > charSequence.length()) {
            return charSequence.length();
        }
        if (end < 0) {
            return 0;
        }
        return end;
    }

    /**
     * Applies the same clamping as getEnd to start, so a range read against shorter text can
     * collapse, for example 12..15 on length 10 gives 10..10.
     */
    public int getStart(TextView textView) {
        if (null == textView) return 0;
        if (start > textView.length()) {
            return textView.length();
        }
        if (start < 0) {
            return 0;
        }
        return start;
    }

    public int getStart(CharSequence charSequence) {
        if (null == charSequence) return 0;
        if (start > charSequence.length()) {
            return charSequence.length();
        }
        if (start < 0) {
            return 0;
        }
        return start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
