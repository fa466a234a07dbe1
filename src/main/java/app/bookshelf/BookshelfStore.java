/*
 * Keeps a local bookshelf list in the cache opened for CachePaths.historyDir under the key
 * "collection", and adds to it only while the user is not logged in. Each call loads the list,
 * edits it in memory and writes it back through saveBooks. updateReadProgress moves the updated
 * book to the end of the stored list. getSortedBooks orders the fetched list by pin state and
 * update time without saving it.
 */
package app.bookshelf;

import com.pelrolor.luna.data.bookshelf.LReco.RemBooks;

import app.core.CachePaths;
import app.util2.CacheManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** 书架数据存储管理类，负责小说收藏的添加、更新、查询、持久化存储与排序 */
public class BookshelfStore {

    private static volatile BookshelfStore instance;

    /**
     * 构造方法, 单例模式私有化
     */
    private BookshelfStore() {
        
    }

    /**
     * 获取 BookshelfStore 唯一实例, 双重检查锁定保证线程安全
     */
    public static BookshelfStore getInstance() {
        if (instance == null) {
            synchronized (BookshelfStore.class) {
                if (instance == null) {
                    instance = new BookshelfStore();
                }
            }
        }
        return instance;
    }

    /**
     * 添加一本小说到书架, 登录状态下不执行添加
     */
    public boolean addBook(RemBooks remBooks) {
        // 已登录用户不使用本地缓存
        UserAccount accountManager = UserAccount.getInstance();
        // Logged-in users get false, the same result as a duplicate or a null book, so the return
        // value does not tell these cases apart.
        if (accountManager.isLoggedIn()) {
            return false;
        }
        if (null == remBooks) {
            return false;
        }
        if (containsBook(remBooks._id)) {
            return false;
        }
        List<RemBooks> books = getBooks();
        if (books == null) {
            books = new ArrayList<>();
        }
        books.add(remBooks);
        saveBooks(books);
        return true;
    }

    /**
     * 从本地缓存中获取收藏的小说列表
     *
     * @return 小说列表, 无缓存时返回null
     */
    public List<RemBooks> getBooks() {
        // Nothing is caught here: a read failure, or a stored value that is not an ArrayList,
        // propagates to the caller and through containsBook, addBook and the other readers.
        return (ArrayList<RemBooks>) CacheManager.getCache(CachePaths.historyDir).get("collection");
    }

    /**
     * 获取按更新时间降序排列的小说列表
     */
    public List<RemBooks> getSortedBooks() {
        List<RemBooks> books = getBooks();
        if (books == null) {
            return null;
        }
        Collections.sort(books, new RecentUpdateComparator());
        return books;
    }

    /**
     * 判断书架中是否已存在指定小说
     *
     * @param id 小说ID
     * @return true表示已存在, false表示不存在
     */
    public boolean containsBook(String id) {
        // The _id match is case-sensitive equals, while updateReadProgress matches ignoring case.
        List<RemBooks> books = getBooks();
        if (books == null || books.isEmpty()) {
            return false;
        }
        for (RemBooks book : books) {
            if (book._id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将小说列表持久化保存到本地缓存
     */
    public void saveBooks(List<RemBooks> books) {
        CacheManager.getCache(CachePaths.historyDir).put("collection", (Serializable) books);
    }

    /**
     * 更新书架中指定小说的阅读进度信息
     *
     * @param bookId            小说ID
     * @param lastReadChapter   最近阅读的章节
     * @param updated           更新时间
     */
    public synchronized void updateReadProgress(String bookId, String lastReadChapter, String updated) {
        List<RemBooks> books = getBooks();
        if (null == books) {
            return;
        }
        for (RemBooks book : books) {
            // Case-insensitive match; only lastReadChapter and updated change, and no refresh
            // event is posted.
            if (!book._id.equalsIgnoreCase(bookId)) {
                continue;
            }
            book.lastReadChapter = lastReadChapter;
            book.updated = updated;
            // Removing and re-adding moves the book to the end; the break that follows keeps the
            // for-each iterator from advancing over the modified list.
            books.remove(book);
            books.add(book);
            saveBooks(books);
            break;
        }
    }

    /**
     * 按更新时间降序排序的比较器, 置顶的小说始终排在前面
     */
    static class RecentUpdateComparator implements Comparator {

        /**
         * A pinned book always comes first; within the same pin state, updated strings sort in
         * descending order. Example: "20" and "19" order the "20" book first, and a book with null
         * updated goes after both.
         */
        @Override
        public int compare(Object obj1, Object obj2) {
            RemBooks book1 = (RemBooks) obj1;
            RemBooks book2 = (RemBooks) obj2;
            // 都置顶或都不置顶时按更新时间降序排列
            if ((book1.isTop && book2.isTop) || (!book1.isTop && !book2.isTop)) {
                if (book1.updated == null && book2.updated == null) {
                    return 0;
                }
                if (book2.updated == null) {
                    return -1;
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
