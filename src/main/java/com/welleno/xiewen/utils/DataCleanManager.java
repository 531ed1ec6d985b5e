/*
 * Measures and empties the app's cache folders: getTotalCacheSize adds up file lengths recursively
 * and formats the total with getFormatSize, while clearAllCache deletes the contents of the same
 * folders. The external folder is counted or cleared only while external storage reports
 * MEDIA_MOUNTED. A null or missing folder counts as zero bytes and as already cleared.
 */
package com.welleno.xiewen.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache: the internal cache folder (Glide keeps its disk cache there) and, when external
 * storage is mounted, the external cache folder.
 */
public class DataCleanManager {

    /**
     * The size of both cache folders, formatted like "0K", "12.5KB" or "3.21MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes what is inside dir, keeping dir itself so the system's cache folder stays usable.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        // Failures are ANDed into ok rather than returned at once, so one file that can't be
        // deleted doesn't stop the rest from being tried.
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // A subfolder is emptied first, because File.delete removes only an empty
                    // directory.
                    ok &= deleteDir(child);
                    ok &= child.delete();
                } else {
                    ok &= child.delete();
                }
            }
        }
        return ok;
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            // A plain file adds its byte length; a folder adds the sum of its children, reached by
            // recursion.
            return file.length();
        }
        long size = 0;
        // listFiles gives null on an I/O error, and the folder then adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        // Each step divides by 1024 and stops at the first unit below 1024, keeping two decimals
        // rounded half up. For example, 1536 bytes gives 1.5 kilobytes and so "1.50KB", while
        // anything under 1024 bytes is "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
