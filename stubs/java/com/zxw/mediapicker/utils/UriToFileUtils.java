// Stand-in for com.zxw.mediapicker's UriToFileUtils: file-name helpers for picked media.
package com.zxw.mediapicker.utils;

public class UriToFileUtils {
    /** ("/a/img.jpg", "_new") gives "/a/img_new.jpg". */
    public static String addPrefix(String path, String tag) {
        if (path == null || tag == null) return path;
        int dot = path.lastIndexOf('.');
        return dot <= path.lastIndexOf('/') + 1 ? path + tag : path.substring(0, dot) + tag + path.substring(dot);
    }
}
