/*
 * select maps a touch to a character offset, widens it to the surrounding sentence and passes the
 * bounds to setRange. setRange stores the text, moves the single highlight span and shows the
 * popups. Dragging a handle feeds new offsets back into setRange, so every change to the selection
 * goes through that one method. The selector follows one TextView at a time and closes its popups
 * when that view leaves the window.
 */
package app.text;

import android.annotation.SuppressLint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Selects a passage of a TextView for a report: a long press selects the sentence under the finger,
 * highlights it and shows the action popup above it; the two handles (cursorRes) move its ends.
 */
public class ContentSelector {
    private final PopupWindow actionPopup;
    private final int cursorRes;
    /**
     * Holds the current bounds and the selected text; its bounds are read against the current text
     * each time.
     */
    private final SelectionRange range = new SelectionRange();
    /**
     * One span instance is reused for every selection, so removing it clears the old highlight
     * before the new one is set.
     */
    private final BackgroundColorSpan highlight = new BackgroundColorSpan(0x5566AAFF);
    private TextView textView;
    private PopupWindow startHandle;
    private PopupWindow endHandle;
    /**
     * Dismisses the popups when the text view is detached, so they do not stay on screen after the
     * view they point at is gone.
     */
    private final View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            dismissPopups();
        }
    };

    public ContentSelector(View popupView, int cursorRes) {
        this.cursorRes = cursorRes;
        actionPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // With no background drawable, the popup shows only its content view.
        actionPopup.setBackgroundDrawable(null);
    }

    public void select(TextView textView, int x, int y) {
        // The detach listener moves to the new view, so at most one view holds it at a time.
        if (this.textView != textView) {
            if (this.textView != null) {
                this.textView.removeOnAttachStateChangeListener(detachListener);
            }
            textView.addOnAttachStateChangeListener(detachListener);
        }
        this.textView = textView;
        CharSequence text = textView.getText();
        Layout layout = textView.getLayout();
        // With no layout yet or no text there is nothing to select, but the view is already
        // tracked by this point.
        if (layout == null || text.length() == 0) {
            return;
        }
        // Touch coordinates are relative to the view; subtracting the padding and adding the
        // scroll gives layout coordinates.
        int line = layout.getLineForVertical(y - textView.getTotalPaddingTop() + textView.getScrollY());
        int offset = layout.getOffsetForHorizontal(line, x - textView.getTotalPaddingLeft() + textView.getScrollX());
        int start = offset;
        // For "Hi. Go now! Ok" with a press on the 'n' at offset 7, start walks back to 3, just
        // after the '.', and end stops on the '!' at offset 10.
        while (start > 0 && !isSentenceEnd(text.charAt(start - 1))) {
            start--;
        }
        int end = offset;
        while (end < text.length() && !isSentenceEnd(text.charAt(end))) {
            end++;
        }
        // The terminator is included, so the example's end becomes 11 and the range is " Go now!".
        // At the end of the text nothing is added.
        if (end < text.length()) {
            end++;
        }
        setRange(start, end);
    }

    /**
     * Gives an empty string before the first selection; trimming drops the space after the
     * previous sentence's terminator, so the example returns "Go now!".
     */
    public String getSelectedText() {
        return range.text == null ? "" : range.text.trim();
    }

    /**
     * The handles are nulled so that the next showPopups rebuilds them with the current view's
     * context.
     */
    private void dismissPopups() {
        actionPopup.dismiss();
        if (startHandle != null) {
            startHandle.dismiss();
            endHandle.dismiss();
            startHandle = null;
            endHandle = null;
        }
    }

    private static boolean isSentenceEnd(char c) {
        return c == '.' || c == '!' || c == '?' || c == '\n' || c == '\u3002' || c == '\uff01' || c == '\uff1f';
    }

    private void setRange(int start, int end) {
        CharSequence text = textView.getText();
        // min and max let callers pass the two ends in either order, so dragging the start handle
        // past the end just swaps them.
        range.setStart(Math.min(start, end));
        range.setEnd(Math.max(start, end));
        int s = range.getStart(text);
        int e = range.getEnd(text);
        range.text = text.subSequence(s, e).toString();
        // Plain text is wrapped in a SpannableString and set back with BufferType.SPANNABLE, so
        // later calls find a Spannable in getText.
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        spannable.removeSpan(highlight);
        spannable.setSpan(highlight, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (spannable != text) {
            textView.setText(spannable, TextView.BufferType.SPANNABLE);
        }
        showPopups(s, e);
    }

    private void showPopups(int start, int end) {
        Layout layout = textView.getLayout();
        // showAtLocation needs a view attached to a window, so nothing is shown before layout or
        // after the view is detached.
        if (layout == null || textView.getWindowToken() == null) {
            return;
        }
        int[] location = new int[2];
        textView.getLocationInWindow(location);
        // Window position of the text's origin, after padding and scroll are taken into account.
        int baseX = location[0] + textView.getTotalPaddingLeft() - textView.getScrollX();
        int baseY = location[1] + textView.getTotalPaddingTop() - textView.getScrollY();
        int startLine = layout.getLineForOffset(start);
        int endLine = layout.getLineForOffset(end);
        int startX = baseX + (int) layout.getPrimaryHorizontal(start);
        int endX = baseX + (int) layout.getPrimaryHorizontal(end);
        actionPopup.dismiss();
        // The action popup sits at the selection's start x, two line heights above the top of its
        // first line, and is clamped at 0. For example, base y 300, line top 40 and line height 50
        // give y 240.
        actionPopup.showAtLocation(textView, Gravity.NO_GRAVITY, startX,
                Math.max(0, baseY + layout.getLineTop(startLine) - textView.getLineHeight() * 2));
        // Both handles are created together, so checking one covers the other; dismissPopups
        // relies on this.
        if (startHandle == null) {
            startHandle = createHandle(true);
            endHandle = createHandle(false);
        }
        // Each popup is dismissed first so showAtLocation places it again at the new position.
        startHandle.dismiss();
        endHandle.dismiss();
        // The handles hang below their lines: the start handle under the first line and the end
        // handle under the last.
        startHandle.showAtLocation(textView, Gravity.NO_GRAVITY, startX, baseY + layout.getLineBottom(startLine));
        endHandle.showAtLocation(textView, Gravity.NO_GRAVITY, endX, baseY + layout.getLineBottom(endLine));
    }

    @SuppressLint("ClickableViewAccessibility")
    private PopupWindow createHandle(boolean isStart) {
        // The touch lambda reads the textView field when the event arrives, so it acts on
        // whichever view is current then.
        ImageView handle = new ImageView(textView.getContext());
        handle.setImageResource(cursorRes);
        PopupWindow popup = new PopupWindow(handle, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(null);
        handle.setOnTouchListener((v, event) -> {
            // DOWN does not move anything, but it is still consumed below, which keeps the MOVE
            // and UP events coming.
            if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
                int[] location = new int[2];
                textView.getLocationOnScreen(location);
                // Screen coordinates become layout coordinates. Subtracting the handle height
                // makes the finger point at the text line above the handle, since the handle hangs
                // below that line.
                int x = (int) event.getRawX() - location[0] - textView.getTotalPaddingLeft() + textView.getScrollX();
                int y = (int) event.getRawY() - location[1] - textView.getTotalPaddingTop() + textView.getScrollY()
                        - v.getHeight();
                int current = isStart ? range.getStart(textView) : range.getEnd(textView);
                int offset = TextLayoutUtils.getOffsetForPosition(textView, x, y, current);
                // A negative offset leaves the range unchanged.
                if (offset >= 0) {
                    if (isStart) {
                        // Only the dragged end moves, and setRange reorders the ends if it crosses
                        // the other one.
                        setRange(offset, range.getEnd(textView));
                    } else {
                        setRange(range.getStart(textView), offset);
                    }
                }
            }
            return true;
        });
        return popup;
    }
}
