/*
 * Reads and writes the search-keyword history through PrefsStore under one fixed key. It also
 * reports the combined size of the app cache directories as a formatted string. The instance is
 * created on the first getInstance call.
 */
package app.bookshelf;

import java.util.List;

import app.core.CachePaths;
import app.util2.DeviceUtils;
import app.util2.FileUtils2;
import app.util2.LogUtils;
import app.util2.PrefsStore;

/** 搜索历史缓存管理类，使用 PrefsStore 持久化存储搜索关键词列表 */
public class SearchHistoryCache {

    private static SearchHistoryCache instance;

    /**
     * 获取 SearchHistoryCache 单例实例
     */
    public static SearchHistoryCache getInstance() {
        if (null == instance) {
            instance = new SearchHistoryCache();
        }
        return instance;
    }

    /**
     * 获取搜索历史缓存的存储键名
     */
    private String getKey() {
        return "searchHistory";
    }

    /**
     * 获取应用缓存目录的格式化大小字符串（含内部和外部缓存目录）
     */
    public synchronized String getCacheSize() {
        long size = 0L;
        try {
            // On an exception the size gathered so far is kept, so a failure on the external
            // directory still reports the internal cache size.
            size = FileUtils2.getDirSize(CachePaths.appCacheDir);
            if (FileUtils2.isExternalStorageMounted()) {
                size += FileUtils2.getDirSize(DeviceUtils.getContext().getExternalCacheDir().getPath());
            }
        } catch (Exception e) {
            LogUtils.logVerbose(e.toString());
        }
        return FileUtils2.formatFileSize(size);
    }

    /**
     * 获取搜索历史关键词列表
     *
     * @return 搜索历史列表
     */
    public List<String> getHistory() {
        // Read back as a raw List: element types are not checked, and whatever saveHistory stored
        // under the key must be a list.
        return PrefsStore.getInstance().getObject(getKey(), List.class);
    }

    /**
     * 保存搜索历史关键词列表
     *
     * @param object 搜索历史列表数据
     */
    public void saveHistory(Object object) {
        PrefsStore.getInstance().putObject(getKey(), object);
    }
}
