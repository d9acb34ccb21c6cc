/*
 * Lists a folder of the phone album on a worker thread, newest first (folders first), without the
 * unfinished .tmp files, and hands the list to onFilesLoaded on that thread.
 */
package com.landetia.rcc.camera_4g.files;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public abstract class FileListLoader {
    private int orientation;

    public abstract void onFilesLoaded(int orientation, String dirPath, ArrayList<RecordFile> data);

    /**
     * withParent: put a ".." entry first that leads to the parent folder. orientation is the order
     * of the list handed on (0: newest first).
     */
    public void loadFiles(final String dirPath, final boolean withParent) {
        new Thread(() -> onFilesLoaded(orientation, dirPath, list(dirPath, withParent)), "album loader").start();
    }

    private static ArrayList<RecordFile> list(String dirPath, boolean withParent) {
        ArrayList<RecordFile> result = new ArrayList<>();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isHidden() || f.getName().endsWith(".tmp")) {
                    continue;
                }
                int type = f.isDirectory() ? FileTypes.FOLDER : FileTypes.getType(f.getName());
                result.add(new RecordFile(dirPath, f.getName(), type, f.lastModified()));
            }
        }
        Collections.sort(result, (a, b) -> {
            if ((a.type == FileTypes.FOLDER) != (b.type == FileTypes.FOLDER)) {
                return a.type == FileTypes.FOLDER ? -1 : 1;
            }
            return Long.compare(b.time, a.time);
        });
        if (withParent) {
            result.add(0, new RecordFile(dirPath, "..", FileTypes.FOLDER, 0));
        }
        return result;
    }
}
