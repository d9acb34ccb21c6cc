/*
 * Deletes files and lists a directory's regular files as CRFileInfo entries. Each entry is tagged
 * with a caller-given type, the file name, the absolute path, and the name without its extension
 * as the creation time.
 */
package com.landetia.rcc.util;

import com.landetia.rcc.camera.entity.CRFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 记录仪本地文件工具类
 */
public class FileUtil {

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /**
     * 删除文件名无法解析为日期的文件
     */
    public static boolean deleteInvalidFile(File file) {
        return deleteFile(file);
    }

    /**
     * 列出目录下的文件，文件名（去掉扩展名）为创建时间 yyyyMMddHHmmss，按时间倒序
     */
    public static List<CRFileInfo> getLocalFileInfo(String dirPath, int type) {
        List<CRFileInfo> result = new ArrayList<>();
        File[] files = new File(dirPath).listFiles();
        // A missing or unreadable directory gives an empty list rather than null.
        if (files == null) {
            return result;
        }
        // File.compareTo orders by path name, so reversing it puts larger names first. For names
        // made of a fixed-width timestamp, that means newest first.
        Arrays.sort(files, Collections.reverseOrder());
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            CRFileInfo info = new CRFileInfo();
            info.setName(name);
            // dot > 0 keeps a name whose only dot comes first, such as .nomedia, whole; clip.mp4
            // gives clip.
            info.setCreateDate(dot > 0 ? name.substring(0, dot) : name);
            info.setType(type);
            info.setFilePath(file.getAbsolutePath());
            result.add(info);
        }
        return result;
    }
}
