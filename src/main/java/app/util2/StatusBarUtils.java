/*
 * Sets light or dark appearance for the status and navigation bars through the WindowCompat insets
 * controller, and pads a view's bottom by the system bar inset. The appearance and padding changes
 * happen only on API 30 and later.
 */
package app.util2;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.core.view.WindowCompat;

public class StatusBarUtils {
    /**
     * 设置状态栏亮暗主题颜色
     *
     * @param window     app的 Window 引用
     * @param lightTheme true 黑色的深色主题,  false 白色的浅色主题
     */
    public static void setLightBars(Window window, boolean lightTheme) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The same flag goes to both bars; true gives both bars the light appearance, which
            // draws their icons dark.
            WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(lightTheme);
            WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(lightTheme);

        }
    }

    /**
     * Same as setLightBars but with a separate flag for each bar; 30 is the same level as R.
     */
    public static void setLightStatusAndNavBars(Window window, boolean lightStatusBar,boolean lightNavigationBar) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(lightStatusBar);
            WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(lightNavigationBar);

        }
    }

    /**
     * 在 View（通常是布局容器）上安装一个 WindowInsets 监听器，通过 getInsets(WindowInsets.Type.systemBars()) 获取系统栏（status bar + navigation bar）的底部高度并把它加到视图的底部 padding 上，从而让内容避开底部系统栏（常用于底部导航、底栏输入等）。
     *
     * @param viewRoot 视图
     * @param dp       底部额外的偏移量
     */
    public static void setBottomInsetPadding(View viewRoot, int dp) {
        if (viewRoot == null) {
            return;
        }


        // This listener replaces any earlier one on the view and runs on every insets dispatch.
        // The bottom padding is set, not added, from the current inset plus dp each time, so
        // repeated dispatches do not grow it: an inset of 48 with dp 8 always gives 56.
        viewRoot.setOnApplyWindowInsetsListener((v, insets) -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Insets statusAndNavigationBars = insets.getInsets(WindowInsets.Type.systemBars());
                v.setPadding(v.getPaddingStart(), v.getPaddingTop(), v.getPaddingEnd(), statusAndNavigationBars.bottom + dp);
            }

            // 消费系统窗口 insets
            return insets.consumeSystemWindowInsets();
        });
    }
}
