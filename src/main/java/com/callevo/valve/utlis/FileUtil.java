package com.callevo.valve.utlis;

public class FileUtil {

    /**
     * The last path segment, e.g. "/a/b/c.jpg" gives "c.jpg"; null gives "".
     */
    public static String getFileNameFromPath(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
