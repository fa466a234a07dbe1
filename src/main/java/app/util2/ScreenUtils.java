/*
 * Converts between dp, sp and pixels using the display metrics, reports screen and status bar
 * sizes, and finds the display's rounded-corner radii. The radii come from window insets on
 * Android 12 and later when possible, then from the platform's radius array resource, then from
 * its single radius dimen, and stay zero when none of these is found.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.RoundedCorner;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import com.pelrolor.luna.LunaApplication;

import java.util.Arrays;

public class ScreenUtils {

    /**
     * Also returns true for an empty array.
     */
    private static boolean isAllZero(int[] values) {
        for (int value : values) {
            if (value != 0) return false;
        }
        return true;
    }

    public static float dpToPxFloat(float dpValue) {
        // A plain multiplication with no rounding: 10dp at density 2.75 gives 27.5.
        final float scale = DeviceUtils.getContext().getResources().getDisplayMetrics().density;
        return (dpValue * scale);
    }

    public static int dpToPx(int dp) {
        // applyDimension returns a float and the cast truncates it, so 10dp at density 2.75
        // becomes 27, not 28.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics2());
    }

    public static DisplayMetrics getDisplayMetrics2() {
        return LunaApplication.getContext().getResources().getDisplayMetrics();
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private static int getCornerRadius(RoundedCorner corner) {
        // getRoundedCorner returns null for a corner that is not rounded, and that corner is
        // counted as radius 0.
        if (corner != null) {
            return corner.getRadius();
        }
        return 0;
    }

    public static int[] getRoundedCornerRadii(Context context) {
        // In every branch the order is topLeft, topRight, bottomRight, bottomLeft. If an exception
        // is thrown, the array is returned as it stands, keeping any entries set before the
        // failure.
        int[] radii = new int[]{0, 0, 0, 0};

        try {
            Resources resources = context.getResources();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Only an Activity has a window whose insets can be read. Insets are null before
                // the view is attached, and in both cases the code falls through to the resource
                // lookups.
                if (context instanceof Activity) {
                    WindowInsets windowInsets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
                    if (windowInsets != null) {
                        radii[0] = getCornerRadius(windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT));
                        radii[1] = getCornerRadius(windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT));
                        radii[2] = getCornerRadius(windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT));
                        radii[3] = getCornerRadius(windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT));
                        return radii;
                    }
                }
            }

            int arrayResourceId = resources.getIdentifier("config_roundedCornerRadiusArray", "array", "android");
            if (arrayResourceId != 0) {
                TypedArray cornerRadii = resources.obtainTypedArray(arrayResourceId);
                // At most four entries are read; a shorter array leaves the rest at 0, so one
                // entry of 40px gives {40, 0, 0, 0}.
                int count = Math.min(cornerRadii.length(), 4);

                for (int i = 0; i < count; i++) {
                    radii[i] = cornerRadii.getDimensionPixelSize(i, 0);
                }

                cornerRadii.recycle();

                //index begin at four corner：topLeft、topRight、bottomRight、bottomLeft
                if (isAllZero(radii) && resources.getConfiguration().isScreenRound()) {
                    // A round screen with no radii configured is treated as a circle: every corner
                    // gets half the width, so 454px wide gives 227.
                    Arrays.fill(radii, resources.getDisplayMetrics().widthPixels / 2);
                }
            } else {
                // Used only when the array resource is absent; its single radius is applied to all
                // four corners.
                int dimenResourceId = resources.getIdentifier("rounded_corner_radius", "dimen", "android");
                if (dimenResourceId != 0) {
                    int radius = resources.getDimensionPixelSize(dimenResourceId);
                    Arrays.fill(radii, radius);
                }
            }
        } catch (Exception e) {
            LogUtils.logError(e.toString());
        }

        return radii;
    }

    public static int getScreenHeight() {
        return DeviceUtils.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return DeviceUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Get status bar's height
     */
    public static int getStatusBarHeight(Context context) {
        int height = 0;

        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, and the height then stays 0.
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }

        return height;
    }

    public static float pxToSp(float pxValue) {
        // scaledDensity includes the user's font scale, so 42px at scaledDensity 3.5 is 12sp.
        final float fontScale = DeviceUtils.getContext().getResources().getDisplayMetrics().scaledDensity;
        return pxValue / fontScale;
    }

    public static int spToPx(int sp) {
        // The cast truncates, the same as in dpToPx.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics2());
    }
}
