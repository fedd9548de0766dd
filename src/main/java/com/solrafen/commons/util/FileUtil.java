/*
 * File helpers that find the app's external files directory and delete a file by first renaming it
 * to a millisecond timestamp in the same folder.
 */
package com.solrafen.commons.util;

import android.content.Context;

import java.io.File;

/**
 * 文件工具类
 *
 */

public class FileUtil {

    private static FileUtil instance;

    public static String getAppPath(Context context) {
        return context.getExternalFilesDir(null).getAbsolutePath();
    }

    /**
     * 安全删除文件：先重命名再删除.
     */
    public static boolean deleteFileSafely(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            // A missing path returns false before any rename is tried.
            return false;
        }
        String tmpPath = file.getParent() + File.separator + System.currentTimeMillis();
        File to = new File(tmpPath);
        file.renameTo(to);
        return to.delete();
    }
}
