/*
 * Stores per-book files under CachePaths.bookCachePath plus the book id: chapter bodies as
 * "<chapterId>.nb" text files, the chapter table as a serialized "chapterlist.dat", and the
 * reading record as "record.dat". Static helpers build chapter paths and check whether a body
 * exists and how old it is. The singleton reads and writes the table and the record.
 * markChaptersPaid reads the table, changes it and writes it back through saveChapters, whose
 * write runs later on an io thread, so a read right after it can still see the old table.
 */
package app.bookshelf;

import com.pelrolor.luna.data.bookDetail.LChaptersBean;
import com.pelrolor.luna.data.bookDetail.LHistoryBean;
import com.pelrolor.luna.data.bookDetail.LTableBean;

import app.core.CachePaths;
import app.util2.FileUtils2;
import app.util2.LogUtils;
import io.reactivex.Observable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * 本地章节与记录存储（FileUtils 风格，写入 CachePaths.bookCachePath）。
 */
public class BookStorage {

    /**
     * Created lazily by getInstance; volatile so the double-checked locking there hands other
     * threads a fully built object.
     */
    private static volatile BookStorage instance;

    /**
     * Returns false both when the file is missing and when building or checking the path throws;
     * the exception is only printed.
     */
    public static boolean cacheExists(String bookId, String chapterId) {
        try {
            File f = new File(cachePath(bookId, chapterId));
            return f.exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The first unlocked check avoids locking once the instance exists; the second check inside
     * the lock stops two threads that both saw null from each creating one.
     */
    public static BookStorage getInstance() {
        if (instance == null) {
            synchronized (BookStorage.class) {
                if (instance == null) {
                    instance = new BookStorage();
                }
            }
        }
        return instance;
    }

    public static boolean isReady(String bookId) {
        return true;
    }

    /**
     * Builds the same path string as cachePath, so the two must stay in step: saveCacheFile writes
     * through this one, while cacheExists, isExpired and openReader use cachePath.
     */
    public static File cacheFile(String bookId, String chapterId) {
        String dir = CachePaths.bookCachePath + bookId + File.separator + chapterId + ".nb";
        return FileUtils2.getFile(dir);
    }

    public static String cachePath(String bookId, String chapterId) {
        return CachePaths.bookCachePath + bookId + File.separator + chapterId + ".nb";
    }

    /**
     * A missing file counts as expired. Age is the day difference from last modification to now,
     * and only more than one day counts, so a difference of 1 is still fresh and 2 is expired. If
     * the check throws, the file is treated as not expired.
     */
    public static boolean isExpired(String bookId,String chapterId ) {
        File file = new File(cachePath(bookId, chapterId));
        if (!file.exists()) {
            return true;
        }
        try {
            // 获取文件的最后修改时间
            long lastModified = file.lastModified();
            Date modifiedDate = new Date(lastModified);

            Date currentDate = new Date();

            long diffInDays = FileUtils2.daysBetween( modifiedDate,currentDate);
            if (diffInDays > 1) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when the file is missing or cannot be opened; the caller owns the reader and
     * must close it. FileReader uses the platform default charset, the same one FileWriter uses in
     * saveCacheFile.
     */
    public static BufferedReader openReader(String bookId, String chapterId) {
        File file = new File(cachePath(bookId, chapterId));
        if(!file.exists()) {
            return null;
        }
        try {
            return new BufferedReader(new java.io.FileReader(file));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Private so the only instance comes from getInstance.
     */
    private BookStorage() {
    }

    /**
     * Deserializes the table written by saveChapters; a missing file, a read error or an object of
     * another type all end in the catch and return null.
     */
    public LTableBean readChapters(String bookId) {
        LTableBean tableBean = null;
        String chapterKey = CachePaths.bookCachePath + bookId + File.separator + "chapterlist.dat";
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(chapterKey))) {
            tableBean = (LTableBean) ois.readObject();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tableBean;
    }

    /**
     * Returns null when no record file exists; otherwise reading is handed to LHistoryBean.read.
     */
    public LHistoryBean readRecord(String bookId) {
        String key = CachePaths.bookCachePath + bookId + File.separator + "record.dat";
        File file = new File(key);
        if(!file.exists()) {
            return null;
        }
        return LHistoryBean.read(key);
    }

    /**
     * Returns before anything is written, because the work runs on the Schedulers.io() scheduler. A
     * readChapters right after this may find the old list or no file. Write errors are only
     * logged.
     */
    public void saveChapters(LTableBean lTableBeans,String bookId) {
        // The old file is deleted before the directory is made and the new one written, so a
        // failed write leaves no chapter list and readChapters then returns null. The callable
        // returns true even after an error.
        Observable.fromCallable(() -> {
            String chapterKey = CachePaths.bookCachePath + bookId + File.separator + "chapterlist.dat";
            FileUtils2.deleteFile(chapterKey);
            FileUtils2.createDirectory(CachePaths.bookCachePath + bookId );

            try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(chapterKey))) {
                oos.writeObject(lTableBeans);
            } catch (Exception e) {
                LogUtils.logError(e.toString());
            }
            return true;
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Runs on the calling thread, unlike saveChapters: deletes the old record, makes the book
     * directory, then lets LHistoryBean.save write it.
     */
    public void saveRecord(LHistoryBean historyBean) {
        String key = CachePaths.bookCachePath + historyBean.getBookId() + File.separator + "record.dat";
        FileUtils2.deleteFile(key);
        FileUtils2.createDirectory(CachePaths.bookCachePath + historyBean.getBookId()  );
        LHistoryBean.save(key,historyBean);
    }

    /**
     * Builds a record from the chapter index, chapter id, date and name, with the fourth
     * constructor argument fixed at 0, and writes it at once through saveRecord.
     */
    public void saveHistory(int readChapter, String bookId, long readChapterId, String date, String chapName) {
        LHistoryBean historyBean = new LHistoryBean(bookId, readChapterId, readChapter, 0, date, chapName);
        saveRecord(historyBean);
    }


    /**
     * Synchronized on the singleton so two body writes through this method never overlap. Returns
     * false only when opening or writing throws IOException.
     */
    public synchronized boolean saveCacheFile(String  bookId,String chapterId, String body) {
        BufferedWriter bw = null;
        boolean ret = true;
        try {
            File cache = cacheFile(bookId, chapterId);
            if(cache.exists()) {
                if (cache.exists() && cache.isFile()) {
                    LogUtils.logVerboseTagged("requestChapters", "file.delete");
                    // The result of delete is ignored; FileWriter would still truncate a file left
                    // in place.
                    cache.delete();
                }
            }

            LogUtils.logVerboseTagged("requestChapters", "save cache id --> " + chapterId );

            bw = new BufferedWriter(new FileWriter(cache));
            bw.write(body);
            LogUtils.logVerboseTagged("requestChapters", "saveChapterInfo" );
        }catch(IOException e) {
            ret = false;
            e.printStackTrace();
            LogUtils.logVerboseTagged("requestChapters", "file IOException" );
        }finally {
            if (bw!= null) {
                try {
                    bw.flush();
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Sets pay state 1 on list indices from rgnStart up to rgnStart plus payments, stopping at the
     * list end: with 10 chapters, rgnStart 8 and payments 5 only indices 8 and 9 change. Returns
     * without writing when there is no table or chapter list.
     */
    public void markChaptersPaid(String bookId, int rgnStart, int payments) {
        LTableBean chaptersTable = this.readChapters(bookId);
        if (chaptersTable == null) return;
        List<LChaptersBean> chapters = chaptersTable.getChapters();
        if(chapters == null) return;
        int tail = rgnStart + payments;
        int sz = chapters.size();
        for(int ii=rgnStart; ii<tail && ii<sz; ii++) {
            LChaptersBean ch = chapters.get(ii);
            ch.setPayState(1);
        }
        this.saveChapters(chaptersTable, bookId);
    }

}
