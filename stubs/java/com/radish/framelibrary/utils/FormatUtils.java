// Stand-in for the radish frame library's FormatUtils: file kind from a path or URL's extension.
package com.radish.framelibrary.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FormatUtils {
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mov", "mkv", "flv", "wmv", "rmvb", "m4v", "webm", "ts", "mpg", "mpeg");
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");

    /** "video", "image" or "file". */
    public static String getFileType(String url) {
        if (url == null) {
            return "file";
        }
        String path = url.split("[?#]", 2)[0];
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        String ext = dot > slash ? path.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        if (VIDEO.contains(ext)) {
            return "video";
        }
        return IMAGE.contains(ext) ? "image" : "file";
    }
}
