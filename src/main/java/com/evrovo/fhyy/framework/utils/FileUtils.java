/*
 * Offers path-based existence checks and deletion, a recursive folder size and readable size text.
 * Null or empty paths are ignored instead of raising, and deletion reports no result.
 */
package com.evrovo.fhyy.framework.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.evrovo.fhyy.App;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件工具
 */
public class FileUtils {

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
    }

    /**
     * 删除目录及其内容
     */
    public static void deleteFolder(String path) {
        if (!TextUtils.isEmpty(path)) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file, which ends the recursion; children go first
        // because File.delete cannot remove a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * 存储根目录：外部存储可用时为外部存储，否则为应用文件目录
     */
    public static String getRootPath() {
        // Uses external storage when it is mounted, otherwise the app's private files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory() != null) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return App.getAppContext().getFilesDir().getAbsolutePath();
    }

    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // A plain file has no child list, so its own length is the size.
        if (children == null) {
            return file.length();
        }
        for (File child : children) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }

    /**
     * 如 0B、1.5KB、6.0MB
     */
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // The unit is the floor of log base 1024: 1536 gives 1, so 1.5KB; 6291456 gives 2, so
        // 6.0MB; 500 gives 0, so 500.0B; sizes beyond TB stay in TB.
        int unit = (int) (Math.log10(size) / Math.log10(1024));
        unit = Math.min(unit, units.length - 1);
        return new DecimalFormat("#0.0").format(size / Math.pow(1024, unit)) + units[unit];
    }
}
