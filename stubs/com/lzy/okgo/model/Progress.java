// Stand-in for OkGo's Progress: download progress snapshot.
package com.lzy.okgo.model;

public class Progress {
    public float fraction;
    public long currentSize;
    public long totalSize;
}
