package app.util2;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

public class FileUtils2 {

    /**
     * Create directory with given path, creating missing parent directories.
     * Returns the absolute path if the parent already existed, otherwise the given path.
     */
    public static String createDirectory(String path) {
        try {
            File dir = new File(path);
            // A path with no parent makes getParentFile return null. The exception is caught and
            // the path is returned without anything being created. The mkdir results are ignored,
            // so the returned path does not prove the directory exists.
            if (dir.getParentFile().exists()) {
                dir.mkdir();
                return dir.getAbsolutePath();
            } else {
                // The recursion creates missing ancestors from the top down before this directory.
                createDirectory(dir.getParentFile().getAbsolutePath());
                dir.mkdir();
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /** The file at path, created (with its folders) when missing. */
    public static File getFile(String path) {
        File file = new File(path);
        createFile(file);
        return file;
    }

    /**
     * Create the given file, creating missing parent directories.
     * Returns the absolute path if the parent already existed, otherwise the empty string.
     */
    public static String createFile(File file) {
        try {
            // The createNewFile result is ignored, so a file that already exists also returns its
            // path. A null parent is caught and gives "".
            if (file.getParentFile().exists()) {
                file.createNewFile();
                return file.getAbsolutePath();
            } else {
                createDirectory(file.getParentFile().getAbsolutePath());
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getCacheDirPath(Context context) {
        try {
            if (isExternalStorageMounted()) {
                // getExternalFilesDir can return null. The exception is caught and the result is
                // "".
                return context.getExternalFilesDir(null).getPath();
            }
            return context.getFilesDir().getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getInternalFilesPath(Context context) {
        return context.getFilesDir().getPath();
    }

    /**
     * Delete a directory or a file recursively.
     *
     * @param fileOrDirectory file or directory
     * @return whether the deletion is successful.
     */
    public static boolean deleteRecursively(File fileOrDirectory) throws IOException {
        try {
            // A null or missing path returns false. Results from deleting children are ignored.
            // The final result is only whether the directory itself was removed, and that fails if
            // any child remains.
            if (fileOrDirectory != null && fileOrDirectory.isFile())
                return fileOrDirectory.delete();
            if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
                File[] childFile = fileOrDirectory.listFiles();
                if (childFile == null || childFile.length == 0) {
                    return fileOrDirectory.delete();
                }
                for (int i = 0; i < childFile.length; i++) {
                    deleteRecursively(childFile[i]);
                }
                return fileOrDirectory.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean deleteFile(String file) {
        File file1 = new File(file);
        // Returns false for directories and for missing paths.
        return file1.exists() && file1.isFile() && file1.delete();
    }

    /**
     * Convert file size to string
     */
    public static String formatFileSize(long length) {
        // DecimalFormat follows the default locale, so the decimal separator may be a comma. For
        // example, 1536 gives "1.50K" and 5242880 gives "5.00M".
        NumberFormat df = new DecimalFormat("0.00");
        if (length < 1024) {
            return df.format((double) length) + "B";
        } else if (length < 1024 * 1024) {
            return df.format((double) length / 1024) + "K";
        } else if (length < 1024 * 1024 * 1024) {
            return df.format((double) length / (1024 * 1024)) + "M";
        } else {
            return df.format((double) length / (1024 * 1024 * 1024)) + "G";
        }
    }

    /**
     * Calculate the size of a whole directory.
     *
     * @param filePath Path of the directory.
     * @return The size in bytes of the whole directory.
     * @throws Exception Any exception of the system.
     */
    public static long getDirSize(String filePath) throws Exception {

        File rootFile = new File(filePath);

        long totalLength = 0;

        try {
            // listFiles returns null for a path that is not a directory. The exception is caught
            // and the total so far is returned, which is 0 at the top level.
            File[] children = rootFile.listFiles();
            for (int i = 0; i < children.length; i++) {

                if (children[i].isDirectory()) {
                    totalLength += getDirSize(children[i].getAbsolutePath());
                } else {
                    totalLength += children[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalLength;
    }

    /**
     * Difference between two dates, both truncated to midnight, in units of 12 hours.
     *
     * @param date1 Earlier date.
     * @param date2 Later date.
     * @return The difference in 12-hour units.
     */
    public static int daysBetween(Date date1, Date date2) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        date1 = calendar.getTime();

        calendar.setTime(date2);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        date2 = calendar.getTime();

        long timeInMilliseconds1 = date1.getTime();
        long timeInMilliseconds2 = date2.getTime();
        long diff = timeInMilliseconds2 - timeInMilliseconds1;
        // One calendar day apart usually gives 2. Across a 23-hour daylight-saving day, integer
        // division gives 1. The result is negative when date1 is later.
        return (int) (diff / (12 * 60 * 60 * 1000));
    }

    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

}
