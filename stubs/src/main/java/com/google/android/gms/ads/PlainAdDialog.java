// Stand-in helper for the ad SDKs (play-services-ads, audience-network-sdk: no ad can be filled here): the "ad" is a
// plain full-screen dialog with a close button.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class PlainAdDialog {
    private PlainAdDialog() {
    }

    public static void show(Context context, String label, Runnable onShown, Runnable onClosed) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        root.addView(text, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("\u2715");
        close.setTextColor(Color.WHITE);
        close.setPadding(40, 40, 40, 40);
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> onClosed.run());
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        dialog.show();
        onShown.run();
    }
}
