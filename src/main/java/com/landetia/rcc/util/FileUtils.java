/*
 * Deletes a file, or moves one into a directory under a new name, and reports success as a
 * boolean.
 */
package com.landetia.rcc.util;

import java.io.File;

/**
 * 文件操作工具类
 */
public class FileUtils {

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /**
     * 把文件移动到 destDir 目录下并改名为 newName
     */
    public static boolean moveFile(String srcPath, String destDir, String newName) {
        File src = new File(srcPath);
        File dir = new File(destDir);
        // Fails early when the source is missing, or when the target directory is absent and
        // cannot be created.
        if (!src.exists() || (!dir.exists() && !dir.mkdirs())) {
            return false;
        }
        return src.renameTo(new File(dir, newName));
    }
}
