/*
 * A file (or folder) of the phone album: name, folder, kind (FileTypes) and modification time;
 * selected marks it in the album's multi-select mode.
 */
package com.landetia.rcc.camera_4g.files;

import java.io.File;

public class RecordFile {
    public String name;
    public String dir;
    public int type;
    public long time;
    public boolean selected;

    public RecordFile(String dir, String name, int type, long time) {
        this.dir = dir;
        this.name = name;
        this.type = type;
        this.time = time;
    }

    public String getPath() {
        return new File(dir, name).getPath();
    }
}
