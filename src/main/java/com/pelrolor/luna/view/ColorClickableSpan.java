/*
 * Text span that paints its text in a fixed color, with or without an underline, and does nothing
 * when clicked.
 */
package com.pelrolor.luna.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ColorClickableSpan extends ClickableSpan {

    private Context context;
    private int color;
    private boolean underline;

    public ColorClickableSpan(Context context, int color, boolean underline) {
        this.context = context;
        this.color = color;
        this.underline = underline;
    }

    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // This runs each time the span's text is drawn and replaces the link color and underline
        // that the base span would apply.
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }

}
