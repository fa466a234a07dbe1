/*
 * Builds and shows toasts with a context read once when the class loads. The string and view show
 * methods pass each toast through fixToastHandler before showing it, so that on older API levels
 * the toast's internal handler is wrapped in SafeHandler.
 */
package app.util2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Shows Toast messages using the application context.
 */
public class ToastUtils {

    /**
     * Read once at class load, so DeviceUtils must already hold a context the first time this
     * class is used; every toast is built with it.
     */
    private static Context context = DeviceUtils.getContext();

    public static Toast makeText(int resId, int duration) {
        return makeText(context.getResources().getText(resId).toString(), duration);
    }

    public static Toast makeText(String msg, int duration) {
        return Toast.makeText(context, msg, duration);
    }

    private static class SafeHandler extends Handler {

        private Handler target;

        public SafeHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Delegates every message to the original handler, so the toast shows and hides as
                // before; only BadTokenException is caught, and any other exception still
                // propagates.
                target.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                LogUtils.logError(e.toString());
            }
        }

    }

    /**
     * Below Android 8.0, wraps the toast's internal handler so that a
     * BadTokenException is caught instead of crashing.
     *
     * @param toast Toast to fix
     */
    public static void fixToastHandler(final Toast toast) {
        if (Build.VERSION.SDK_INT < 26) {
            try {
                // Reads the private fields mTN and its mHandler by reflection; if either is
                // absent, the exception is logged and the toast is shown without the wrapper.
                Field toastField = Toast.class.getDeclaredField("mTN");
                toastField.setAccessible(true);
                Object toastObject = toastField.get(toast);
                Field toastHandlerField = toastObject.getClass().getDeclaredField("mHandler");
                toastHandlerField.setAccessible(true);
                Handler handler = (Handler) toastHandlerField.get(toastObject);
                // The field is replaced in place, so every later message for this toast passes
                // through SafeHandler.
                toastHandlerField.set(toastObject, new SafeHandler(handler));
            } catch (Exception e) {
                LogUtils.logError(e.toString());
            }
        }
    }

    public static void showLong(String msg) {
        Toast toast = ToastUtils.makeText(msg, Toast.LENGTH_LONG);
        ToastUtils.fixToastHandler(toast);
        toast.show();
    }

    public static void showResShort(int msg) {
        ToastUtils.makeText(msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(String msg) {
        Toast toast = ToastUtils.makeText(msg, Toast.LENGTH_SHORT);
        ToastUtils.fixToastHandler(toast);
        toast.show();
    }

    public static void showView(View v, int duration) {
        Toast toast = new Toast(context);
        toast.setView(v);
        toast.setDuration(duration);
        // Centered with zero offsets; the duration is used as given.
        toast.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.fixToastHandler(toast);
        toast.show();
    }

}
