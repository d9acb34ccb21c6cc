/*
 * A file on the recorder's SD card, as listed by its sync_file answer: folder (ending in '/') and name.
 */
package com.landetia.rcc.camera_4g.model;

public class DvrFile {
    public String name;
    public String dir;
    public boolean downloading;

    public DvrFile(String dir, String name) {
        this.dir = dir;
        this.name = name;
    }

    @Override
    public String toString() {
        return dir + name;
    }
}
