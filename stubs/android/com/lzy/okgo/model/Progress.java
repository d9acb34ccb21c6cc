// Stand-in for OkGo 3.x Progress: how much of a download has arrived.
package com.lzy.okgo.model;

public class Progress {
    public long totalSize = -1;
    public long currentSize;
    public float fraction;
}
