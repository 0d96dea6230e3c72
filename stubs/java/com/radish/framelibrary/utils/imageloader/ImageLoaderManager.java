// Stand-in for the radish frame library's ImageLoaderManager: loads a URL, File or drawable resource into an ImageView
// (decoded off the main thread; a video gets its first frame).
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoaderManager {
    private static final int MAX_SIDE = 1024;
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
    /** The model each view should show last (main thread only), so a slow earlier load never overwrites a later one. */
    private static final Map<ImageView, Object> WANTED = new WeakHashMap<>();

    /** model: a URL or local path (String), a File, or a drawable resource id (Integer). */
    public static void loadImage(Context context, Object model, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        WANTED.put(imageView, model);
        if (model instanceof Integer) {
            imageView.setImageResource((Integer) model);
            return;
        }
        if (model == null || "".equals(model.toString())) {
            imageView.setImageDrawable(null);
            return;
        }
        String key = model.toString();
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        Context app = context.getApplicationContext();
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode(app, model);
            } catch (Exception | OutOfMemoryError e) {
                // left as is: nothing to show
            }
            if (bitmap == null) {
                return;
            }
            CACHE.put(key, bitmap);
            Bitmap result = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (WANTED.get(imageView) == model) {
                    imageView.setImageBitmap(result);
                }
            });
        });
    }

    /** The same picture as loadImage (no rounding in this stand-in). */
    public static void loadRoundImage(Context context, Object model, ImageView imageView, int radius) {
        loadImage(context, model, imageView);
    }

    private static Bitmap decode(Context context, Object model) throws Exception {
        String path = model instanceof File ? ((File) model).getAbsolutePath() : model.toString();
        boolean remote = path.startsWith("http://") || path.startsWith("https://");
        if ("video".equals(FormatUtils.getFileType(path))) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                if (remote) {
                    retriever.setDataSource(path, new HashMap<>());
                } else if (path.startsWith("content://")) {
                    retriever.setDataSource(context, Uri.parse(path));
                } else {
                    retriever.setDataSource(path);
                }
                return retriever.getFrameAtTime();
            } finally {
                retriever.release();
            }
        }
        byte[] bytes;
        if (remote) {
            HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try (InputStream in = conn.getInputStream()) {
                bytes = readAll(in);
            } finally {
                conn.disconnect();
            }
        } else if (path.startsWith("content://")) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
                bytes = readAll(in);
            }
        } else {
            try (InputStream in = new FileInputStream(path.startsWith("file://") ? Uri.parse(path).getPath() : path)) {
                bytes = readAll(in);
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
