/*
 * Returns the size in bytes of a file, or the recursive total of every file under a directory; a
 * null or missing path counts as 0.
 */
package com.app.library.utils;

import java.io.File;

public class FileUtil {

    /**
     * Size in bytes; a directory counts everything under it.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null when a directory can't be read, so such a directory adds nothing
        // here.
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }
}
