/*
 * Holds cache directory paths and shared status-code constants. The paths are computed once, when
 * the class is first loaded, from LunaApplication.getContext(), so no code may touch this class
 * before that context exists.
 */
package app.core;

import com.pelrolor.luna.LunaApplication;

import java.io.File;

import app.util2.FileUtils2;

/**
 * Cache locations on the device and the status codes in ReusltOK.code (the server's and the local
 * ones).
 */
public final class CachePaths {
    public static final String appCacheDir = LunaApplication.getContext().getCacheDir().getPath();
    /**
     * Only this path ends with a separator, so a file name can be appended directly; the others
     * need File.separator first.
     */
    public static final String bookCachePath = FileUtils2.getCacheDirPath(LunaApplication.getContext()) + File.separator + "book" + File.separator;
    public static final String collectDir = FileUtils2.getInternalFilesPath(LunaApplication.getContext()) + File.separator + "collect";
    public static final String historyDir = FileUtils2.getInternalFilesPath(LunaApplication.getContext()) + File.separator + "history";
    public static final String searchDir = FileUtils2.getInternalFilesPath(LunaApplication.getContext()) + File.separator + "search";

    public static final int resultOk = 0;
    public static final int statusCode100 = 100;
    public static final int needLoginCode = statusCode100;
    public static final int statusCode101 = 101;
    public static final int tokenExpiredCode = statusCode101;
    // 201 is "balance too low" for chapter orders and "already credited" for an IAP balance.
    public static final int statusCode201 = 201;
    /**
     * Equal to statusCode201, so the two cannot both label cases in one switch, because Java
     * rejects the duplicate.
     */
    public static final int statusCode201Alt = 201;
    public static final int statusCode203 = 203;
    public static final int statusCode500 = 500;
    // Local codes, never sent by the server: a request that failed on the device.
    public static final int statusCode1001 = 1001;
    public static final int requestFailedCode = statusCode1001;

    private CachePaths() {
    }
}
