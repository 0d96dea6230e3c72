// Stand-in for com.zxw.mediapicker's VideoFrameExtractor: saves the first frame of a local video as a JPEG in the app's
// cache dir and returns that file's absolute path.
package com.zxw.mediapicker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class VideoFrameExtractor {

    public static String extractFirstFrame(Context context, String videoPath) throws Exception {
        Bitmap frame;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } finally {
            retriever.release();
        }
        if (frame == null) throw new IOException("no frame in " + videoPath);
        File dir = new File(context.getCacheDir(), "video_frame");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        String name = new File(videoPath).getName();
        int dot = name.lastIndexOf('.');
        File out = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + "_frame.jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            if (!frame.compress(Bitmap.CompressFormat.JPEG, 90, os)) throw new IOException("cannot write " + out);
        } finally {
            frame.recycle();
        }
        return out.getAbsolutePath();
    }
}
