/*
 * Static device and app helpers built around an application context stored by init. They cover
 * asset reading, clipboard access, SIM operator formatting, package info lookup, network checks,
 * posting to the main thread and clearing WebView data-directory lock files. init must run before
 * getContext, getAssets or readAssetText, because appContext starts null. The package-info helpers
 * use the application singleton instead of appContext. clearWebViewLocks works on its own
 * background thread, builds candidate lock paths from the process name and passes the first
 * existing one to deleteIfUnlocked.
 */
package app.util2;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import app.common.StringUtils;

import com.pelrolor.luna.LunaApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * android 设备相关的工具类
 */
public class DeviceUtils {

    /**
     * Expects a Double under the key and truncates it toward zero, so 2.9 gives 2. A missing key
     * gives 0, and a value of any other type fails the cast, is logged and also gives 0.
     */
    public static Long getLong(final Map<String, Object> map, final String key) {
        long timeStamp = 0L;
        try {
            final Double d = (Double) map.get(key);
            if (d != null) {
                timeStamp = d.longValue();
            }
        } catch (final Exception e) {
            LogUtils.logError(e.toString());
        }
        return timeStamp;
    }

    public static boolean isHuawei() {
        // Case-sensitive substring match on the manufacturer string.
        return Build.MANUFACTURER.contains("HUAWEI");
    }

    /**
     * 清除剪切板内容
     *
     * @param context 上下文
     */
    public static void clearClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipboard != null) {
            // From API 28 clearPrimaryClip removes the clip. Older versions overwrite it with an
            // empty plain-text clip instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    clipboard.clearPrimaryClip();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // 创建一个空的ClipData
                ClipData clip = ClipData.newPlainText(null, "");
                clipboard.setPrimaryClip(clip);
            }
        }
        // Logged even when no clipboard service was returned.
        LogUtils.logVerboseTagged("web2native", "清除剪切板内容!");
    }

    /**
     * Recreates the file only when it is absent and the caller's delete succeeded, so a failed
     * delete leaves the file system untouched; creation errors are only logged.
     */
    private static void createFileIfMissing(File lockFile, boolean del) {
        try {
            if (!lockFile.exists() && del) {
                lockFile.createNewFile();
            }
        } catch (Exception e) {
            LogUtils.logError(e.toString());
        }

    }


    /**
     * Set by init and read by getContext and getAssets; null until then.
     */
    private static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    /**
     * 获取 {@link AssetManager}.
     */
    public static AssetManager getAssets() {
        return appContext.getAssets();
    }

    private static String simOperator;
    /**
     * Bound to the main looper when the class loads, so runnables given to postDelayed always run
     * on the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static String getSimOperator2(Context context) {
        // The first result is cached for the process, including the unknown fallback, so later
        // calls ignore the context passed in.
        if (StringUtils.isNotEmpty(simOperator)) {
            return simOperator;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // 获取SIM卡运营商信息
        String operator = telephonyManager.getSimOperator();

        // MCC ＋ MNC 示例：46000（中国移动）
        if (StringUtils.isNotEmpty(operator)) {
            // Splits the first three digits from the rest: 46000 becomes 460_00.
            simOperator = operator.substring(0, 3) + "_" + operator.substring(3);
        } else {
            simOperator = "unknown";
        }
        return simOperator;
    }

    /**
     * 读取剪切板
     *
     * @param context 上下文
     * @return 剪切板内容
     */
    public static String getClipboardText(Context context) {
        // Returns an empty string unless the first item of the primary clip has text. The success
        // branch logs without the text, while every other branch logs the still-empty text.
        String text = "";
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            ClipData data = clipboard.getPrimaryClip();
            if (data != null) {
                if (data.getItemCount() > 0) {
                    ClipData.Item item = data.getItemAt(0);
                    if (item != null) {
                        if (item.getText() != null) {
                            text = item.getText().toString();
                            LogUtils.logVerboseTagged("web2native", "获取剪切板内容: ");
                        } else {
                            LogUtils.logVerboseTagged("web2native", "获取剪切板内容: " + text);
                        }
                    } else {
                        LogUtils.logVerboseTagged("web2native", "获取剪切板内容: " + text);
                    }
                } else {
                    LogUtils.logVerboseTagged("web2native", "获取剪切板内容: " + text);
                }
            } else {
                LogUtils.logVerboseTagged("web2native", "获取剪切板内容: " + text);
            }
        } else {
            LogUtils.logVerboseTagged("web2native", "获取剪切板内容: " + text);
        }
        return text;
    }

    public static long getFirstInstallTime() {
        // Reads the install time from the package info of the app's own package.
        final PackageInfo packageInfo = getPackageInfo2(LunaApplication.getInstance());
        return packageInfo.firstInstallTime;
    }

    /**
     * Looks up the app's own package with the given flags value; any failure is printed and null
     * is returned.
     */
    private static PackageInfo getPackageInfo2(final Context context) {
        PackageInfo packageInfo = null;
        try {
            final String pkName = context.getPackageName();
            packageInfo = context.getPackageManager()
                    .getPackageInfo(pkName, 16384);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return packageInfo;
    }

    public static String readAssetText(final String fileName) {
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        BufferedInputStream bis = null;
        try {
            // Copies the asset in 4096-byte chunks into memory. toString decodes with the platform
            // default charset, and on a read failure whatever was copied so far is returned,
            // possibly an empty string.
            bis = new BufferedInputStream(getAssets().open(fileName));

            final byte[] buff = new byte[4096];
            int l;

            while ((l = bis.read(buff)) > 0) {
                os.write(buff, 0, l);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }

            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        return os.toString();
    }

    public static int getVersionCode() {
        final PackageInfo packageInfo = getPackageInfo2(LunaApplication.getInstance());
        return packageInfo.versionCode;
    }

    public static String getVersionName() {
        final PackageInfo packageInfo = getPackageInfo2(LunaApplication.getInstance());
        return packageInfo.versionName;
    }

    /**
     * Also records the calling thread as mainThread, so this is expected to be called from the
     * main thread.
     */
    public static void init(final Context context) {
        appContext = context;
        mainThread = Thread.currentThread();
    }

    /**
     * Returns false for a null context or when there is no active network, otherwise the
     * availability of the active network.
     */
    public static boolean isNetworkAvailable(final Context context) {

        if (context != null) {
            final ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            final NetworkInfo networkinfo = manager.getActiveNetworkInfo();

            if (networkinfo != null) {
                return networkinfo.isAvailable();
            }
        }

        return false;

    }

    /**
     * 处理App 启动WebView时对WebView数据目录的独占问题
     */
    public static void clearWebViewLocks() {
        new Thread(() -> {
            // Acts only from API 28, where Application.getProcessName and
            // WebView.setDataDirectorySuffix exist; on older versions the thread ends at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                LunaApplication application = LunaApplication.getInstance();
                try {
                    // 所有的锁文件
                    Set<String> lockFiles = new HashSet<>();

                    // 数据目录
                    String dataDirPath = application.getDataDir().getAbsolutePath();

                    String appId = Application.getProcessName();
                    // The main process name equals the package name. Any other process gets its
                    // own WebView data directory, suffixed with its process name.
                    boolean isMain = TextUtils.equals(application.getPackageName(), appId);
                    String separator = "_";
                    //设置进程路径后缀
                    if (!isMain) {
                        // Falls back to the package name when the process name is empty, so the
                        // suffix is never empty.
                        if (TextUtils.isEmpty(appId)) {
                            appId = application.getPackageName();
                        }
                        // setDataDirectorySuffix()这个方法只能在创建WebView之前调用。
                        WebView.setDataDirectorySuffix(appId);
                        // 系统使用的目录
                        lockFiles.add(dataDirPath + "/app_webview" + separator + appId + "/webview_data.lock");
                        if (isHuawei()) {
                            lockFiles.add(dataDirPath + "/app_hws_webview" + separator + appId + "/webview_data.lock");
                        }
                    } else {
                        // 系统使用的目录
                        lockFiles.add(dataDirPath + "/app_webview" + separator + appId + "/webview_data.lock");
                        // The main process checks both the suffixed and the unsuffixed directory,
                        // since either may hold its lock file.
                        lockFiles.add(dataDirPath + "/app_webview/webview_data.lock");

                        if (isHuawei()) {
                            lockFiles.add(dataDirPath + "/app_hws_webview" + separator + appId + "/webview_data.lock");
                            lockFiles.add(dataDirPath + "/app_hws_webview/webview_data.lock");
                        }
                    }

                    // HashSet order is unspecified and the loop returns after the first existing
                    // file, so at most one lock file is handled per call.
                    for (String lockFile : lockFiles) {
                        File lock = new File(lockFile);

                        if (lock.exists()) {
                            deleteIfUnlocked(lock);
                            return;
                        }
                    }
                } catch (Exception e) {
                    LogUtils.logError(e.toString());
                }
            }
        }).start();
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // Runs on the main thread after at least delayMillis, whichever thread calls this.
        mainHandler.postDelayed(runnable, delayMillis);
    }

    @TargetApi(Build.VERSION_CODES.P)
    private static void deleteIfUnlocked(File lockFile) {
        try {
            // 文件可访问表示没有进程正在使用WebView
            FileLock lock = new RandomAccessFile(lockFile, "rw").getChannel().tryLock();

            if (lock != null) {
                lock.close();
                return;
            }
            boolean del = lockFile.delete();
            createFileIfMissing(lockFile, del);
        } catch (Exception e) {
            // When opening or locking throws, the file is deleted if present and recreated through
            // the same helper.
            boolean del = false;
            if (lockFile.exists()) {
                del = lockFile.delete();
            }
            createFileIfMissing(lockFile, del);
        }
    }

    private static Thread mainThread;
}
