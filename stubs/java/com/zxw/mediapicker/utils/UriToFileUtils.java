// Stand-in for com.zxw.mediapicker's UriToFileUtils: file-name helpers for picked media.
package com.zxw.mediapicker.utils;

public class UriToFileUtils {
    /** Inserts tag before the file's extension: ("/a/b/img.jpg", "_new") gives "/a/b/img_new.jpg". */
    public static String addPrefix(String path, String tag) {
        if (path == null) return null;
        if (tag == null) return path;
        int dot = path.lastIndexOf('.');
        if (dot <= path.lastIndexOf('/') + 1) return path + tag;
        return path.substring(0, dot) + tag + path.substring(dot);
    }
}
