/*
 * Keeps the favourites list and two recommendation lists (hot and home) in the single cache opened
 * for CachePaths.collectDir, under the keys "collection", "hotbook" and "homebook". Each operation
 * reads the whole list from the cache, changes it in memory and writes it back through the
 * matching save method. Callers therefore hold no list state between calls. Reads that fail or
 * find nothing return null, and the add, remove and update paths handle that null themselves.
 * updateReadProgress moves the touched book to the end of the stored list, then posts a refresh
 * event so the favourites screen can reload.
 */
package app.bookshelf;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.data.bookshelf.LReco.RemBooks;
import com.pelrolor.luna.data.homeData.LHomeBook;

import app.core.CachePaths;
import app.util2.CacheManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** 小说收藏缓存管理类，负责收藏列表、热门推荐等数据的持久化存储与排序 */
public class BookCollectionStore {

    private static volatile BookCollectionStore instance;

    /**
     * 构造方法, 单例模式私有化
     */
    private BookCollectionStore() {
        
    }

    /**
     * 获取 BookCollectionStore 唯一实例
     */
    public static BookCollectionStore getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two racing threads from each
        // creating one.
        if (instance == null) {
            synchronized (BookCollectionStore.class) {
                if (instance == null) {
                    instance = new BookCollectionStore();
                }
            }
        }
        return instance;
    }

    /**
     * 添加小说到收藏列表
     *
     * @param book 小说对象
     * @return true表示添加成功, false表示已存在无需重复添加
     */
    public boolean addBook(RemBooks book) {
        // Duplicates are detected by _id with case-sensitive equals, so an id that differs only in
        // letter case counts as a new book.
        if (containsBook(book._id)) {
            return false;
        }
        List<RemBooks> books = getBooks();
        // A missing cache entry starts a new list, so the first successful add creates the
        // "collection" key.
        if (books == null) {
            books = new ArrayList<>();
        }
        books.add(book);
        saveBooks(books);
        return true;
    }

    /** 清空收藏缓存 */
    public void clearAll() {
        // This clears the whole collectDir cache, which also holds the hot and home lists, not
        // only the favourites.
        CacheManager.getCache(CachePaths.collectDir).clear();
    }
    
    /** 清空热门缓存 */
    public void clearHotBooks() {
        List<LHomeBook> hotBooks = getHotBooks();
        // When nothing is cached, nothing is written; otherwise an empty list replaces the stored
        // one.
        if (null != hotBooks) {
            hotBooks.clear();
            saveHotBooks(hotBooks);
        }
    }
    
    /** 清空首页缓存 */
    public void clearHomeBooks() {
        List<LHomeBook> homeBooks = getHomeBooks();
        if (null != homeBooks) {
            homeBooks.clear();
            saveHomeBooks(homeBooks);
        }
    }

    /**
     * 从本地缓存中获取收藏的小说列表
     *
     * @return 小说列表, 无缓存或读取出错时返回null
     */
    public List<RemBooks> getBooks() {
        try {
            // A missing key, a read failure or a stored value that is not an ArrayList all end in
            // the catch and yield null.
            return (ArrayList<RemBooks>) CacheManager.getCache(CachePaths.collectDir).get("collection");
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return null;
    }

    /**
     * 获取按更新时间降序排列的收藏小说列表
     */
    public List<RemBooks> getSortedBooks() {
        List<RemBooks> books = getBooks();
        if (books == null) {
            return null;
        }
        // Sorts the fetched list in place and returns it without saving, so the stored order is
        // left as it was.
        Collections.sort(books, new RecentUpdateComparator());
        return books;
    }

    /**
     * 获取热门小说推荐列表
     */
    public List<LHomeBook> getHotBooks() {
        try {
            return (ArrayList<LHomeBook>) CacheManager.getCache(CachePaths.collectDir).get("hotbook");
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return null;
    }

    /**
     * 获取首页小说推荐列表
     */
    public List<LHomeBook> getHomeBooks() {
        try {
            return (ArrayList<LHomeBook>) CacheManager.getCache(CachePaths.collectDir).get("homebook");
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return null;
    }

    /**
     * 判断收藏列表中是否已存在指定小说
     *
     * @param id 小说ID
     * @return true表示已存在, false表示不存在
     */
    public boolean containsBook(String id) {
        // Any Throwable raised while reading or scanning, for example by an entry whose _id is
        // null, is swallowed and the result is false.
        try {
            List<RemBooks> books = getBooks();
            if (books == null || books.isEmpty()) {
                return false;
            }
            for (RemBooks book : books) {
                if (book._id.equals(id)) {
                    return true;
                }
            }
        } catch (Throwable throwable) {

        }
        return false;
    }

    /**
     * 将小说列表持久化保存到本地缓存
     */
    public void saveBooks(List<RemBooks> books) {
        CacheManager.getCache(CachePaths.collectDir).put("collection", (Serializable) books);
    }

    /**
     * 保存热门小说推荐列表到本地缓存
     */
    public void saveHotBooks(List<LHomeBook> books) {
        CacheManager.getCache(CachePaths.collectDir).put("hotbook", (Serializable) books);
    }

    /**
     * 保存首页小说推荐列表到本地缓存
     */
    public void saveHomeBooks(List<LHomeBook> books) {
        CacheManager.getCache(CachePaths.collectDir).put("homebook", (Serializable) books);
    }

    /**
     * 从收藏列表中删除多本小说
     *
     * @param books 待删除的小说列表
     */
    public void removeBooks(List<RemBooks> books) {
        List<RemBooks> bookList = getBooks();
        if (bookList == null) {
            return;
        }
        // Removal goes through List.removeAll, so entries are matched by RemBooks.equals rather
        // than by _id.
        bookList.removeAll(books);
        saveBooks(bookList);
    }

    /**
     * 更新收藏中指定小说的阅读进度信息, 并通过 LiveEventBus 发布刷新事件
     *
     * @param bookId             小说ID
     * @param lastReadChapter    最近阅读的章节
     * @param updated            更新时间
     * @param newChaptersCount   新章节数量
     */
    public synchronized void updateReadProgress(String bookId, String lastReadChapter, String updated, int newChaptersCount) {
        List<RemBooks> books = getBooks();
        if (null == books) {
            return;
        }
        // Failures inside the loop are printed and swallowed, so the refresh event below is still
        // posted; it is also posted when no book matched, but not when no list is cached.
        try {
            for (RemBooks book : books) {
                if (book == null) {
                    continue;
                }
                // Ids match ignoring case here, unlike containsBook; only the first non-null
                // matching entry is updated.
                if (!book._id.equalsIgnoreCase(bookId)) {
                    continue;
                }
                book.lastReadChapter = lastReadChapter;
                book.updated = updated;
                book.newChaptersCount = newChaptersCount;
                book.showRefresh = false;
                book.hasRead = 1;
                // Removing and re-adding moves the book to the end of the list; the break right
                // after stops the for-each iterator from advancing over the changed list.
                books.remove(book);
                books.add(book);
                saveBooks(books);
                break;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // 通知刷新收藏页面
        LiveEventBus.get("EVENT_REFRESH_COLLECTION").post("");
    }

    /**
     * 按更新时间降序排序的比较器, 置顶的小说始终排在前面
     */
    static class RecentUpdateComparator implements Comparator {

        /**
         * A pinned book always precedes an unpinned one; within the same pin state, non-null
         * updated strings sort in descending order and null sorts last. Example: two unpinned
         * books with updated "20" and "19" give "19".compareTo("20") < 0, so the "20" book comes
         * first.
         */
        @Override
        public int compare(Object obj1, Object obj2) {
            RemBooks book1 = (RemBooks) obj1;
            RemBooks book2 = (RemBooks) obj2;
            // 都置顶或都不置顶时按更新时间降序排列
            if ((book1.isTop && book2.isTop) || (!book1.isTop && !book2.isTop)) {
                if (book2.updated == null) {
                    // Both null compare equal; only book2 null puts book1 first.
                    return book1.updated == null ? 0 : -1;
                }
                if (book1.updated == null) {
                    return 1;
                }
                return book2.updated.compareTo(book1.updated);
            }
            // 置顶的排在前面
            if (book1.isTop) {
                return -1;
            }
            return 1;
        }
    }
}
