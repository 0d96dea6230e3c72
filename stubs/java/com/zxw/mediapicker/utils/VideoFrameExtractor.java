// Stand-in for com.zxw.mediapicker's VideoFrameExtractor: saves a local video's first frame as a JPEG in the cache dir
// and returns its path.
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
        dir.mkdirs();
        String name = new File(videoPath).getName();
        int dot = name.lastIndexOf('.');
        File out = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + "_frame.jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            if (!frame.compress(Bitmap.CompressFormat.JPEG, 90, os)) throw new IOException("cannot write " + out);
        }
        return out.getAbsolutePath();
    }
}
