// Stand-in for com.zxw.mediapicker's MediaItem: one picked image or video, as an absolute local file path.
package com.zxw.mediapicker.item;

import java.io.Serializable;

public class MediaItem implements Serializable {
    private final String path;

    public MediaItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
