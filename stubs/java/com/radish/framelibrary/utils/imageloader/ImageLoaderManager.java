// Stand-in for the radish frame library's ImageLoaderManager: loads a URL, path, File or drawable id into an ImageView
// (decoded off the main thread; a video gives its first frame).
package com.radish.framelibrary.utils.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.radish.framelibrary.utils.FormatUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoaderManager {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "radish-image");
        t.setDaemon(true);
        return t;
    });
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /** The model each view should show last, so a slow earlier load never overwrites a later one. */
    private static final Map<ImageView, Object> WANTED = new WeakHashMap<>();

    public static void loadImage(Context context, Object model, ImageView imageView) {
        if (imageView == null) return;
        WANTED.put(imageView, model);
        if (model instanceof Integer) {
            imageView.setImageResource((Integer) model);
            return;
        }
        String key = model == null ? "" : model instanceof File ? ((File) model).getAbsolutePath() : model.toString();
        if (key.isEmpty()) {
            imageView.setImageDrawable(null);
            return;
        }
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        EXECUTOR.execute(() -> {
            try {
                Bitmap bitmap = decode(key);
                if (bitmap == null) return;
                CACHE.put(key, bitmap);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (WANTED.get(imageView) == model) imageView.setImageBitmap(bitmap);
                });
            } catch (Exception | OutOfMemoryError ignored) {
            }
        });
    }

    /** The same picture as loadImage (not rounded here). */
    public static void loadRoundImage(Context context, Object model, ImageView imageView, int radius) {
        loadImage(context, model, imageView);
    }

    private static Bitmap decode(String path) throws Exception {
        boolean remote = path.startsWith("http://") || path.startsWith("https://");
        if ("video".equals(FormatUtils.getFileType(path))) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                if (remote) retriever.setDataSource(path, new HashMap<>());
                else retriever.setDataSource(path);
                return retriever.getFrameAtTime();
            } finally {
                retriever.release();
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        URLConnection conn = remote ? new URL(path).openConnection() : null;
        if (conn != null) {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
        }
        try (InputStream in = conn != null ? conn.getInputStream()
                : new FileInputStream(path.startsWith("file://") ? Uri.parse(path).getPath() : path)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        }
        byte[] bytes = out.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024) options.inSampleSize *= 2;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
