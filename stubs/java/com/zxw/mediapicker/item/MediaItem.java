// Stand-in for com.zxw.mediapicker's MediaItem: one picked image or video, as an absolute local file path.
package com.zxw.mediapicker.item;

import java.io.Serializable;

public class MediaItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String path;

    public MediaItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaItem && String.valueOf(path).equals(String.valueOf(((MediaItem) o).path));
    }

    @Override
    public int hashCode() {
        return String.valueOf(path).hashCode();
    }

    @Override
    public String toString() {
        return "MediaItem{" + path + "}";
    }
}
