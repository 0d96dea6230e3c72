// Stand-in for com.zxw.mediapicker's MediaPickerManager: opens the system picker (ACTION_GET_CONTENT). The result comes
// to the activity's onActivityResult; the readers turn it into local file paths (content:// copied to the cache dir),
// the preselection first, capped at maxSelectCount.
package com.zxw.mediapicker.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.zxw.mediapicker.item.MediaItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MediaPickerManager {
    /** Where the readers keep the resolved paths in the result Intent (tests put local paths here). */
    public static final String EXTRA_SELECTED_PATHS = "com.zxw.mediapicker.SELECTED_PATHS";

    private static Context appContext;
    private static ArrayList<String> pendingPreselected = new ArrayList<>();
    private static int pendingMax = Integer.MAX_VALUE;

    private final Activity activity;
    private boolean multiSelect, showImage = true, showVideo, showLastSelected = true;
    private int maxSelectCount = 9;
    private final List<MediaItem> preselected = new ArrayList<>();

    private MediaPickerManager(Activity activity) {
        this.activity = activity;
        remember(activity);
    }

    static void remember(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static MediaPickerManager with(Activity activity) {
        return new MediaPickerManager(activity);
    }

    public MediaPickerManager multiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    public MediaPickerManager showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public MediaPickerManager showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public MediaPickerManager maxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
        return this;
    }

    /** Items picked earlier: they stay in the result and count towards maxSelectCount. */
    public MediaPickerManager preselected(List<MediaItem> items) {
        preselected.clear();
        if (items != null) preselected.addAll(items);
        return this;
    }

    /** false: the preselection is ignored. */
    public MediaPickerManager showLastSelected(boolean showLastSelected) {
        this.showLastSelected = showLastSelected;
        return this;
    }

    public void start(int requestCode) {
        ArrayList<String> kept = new ArrayList<>();
        for (MediaItem item : showLastSelected ? preselected : new ArrayList<MediaItem>()) {
            if (item != null && item.getPath() != null && !kept.contains(item.getPath())) kept.add(item.getPath());
        }
        int max = Math.max(1, multiSelect ? maxSelectCount : 1);
        if (multiSelect && kept.size() >= max) {
            Toast.makeText(activity, "最多只能选择" + max + "个", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (showImage && showVideo) {
            intent.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType(showVideo ? "video/*" : "image/*");
        }
        if (multiSelect && max - kept.size() > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        pendingPreselected = multiSelect ? kept : new ArrayList<>();
        pendingMax = max;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的相册应用", Toast.LENGTH_SHORT).show();
        }
    }

    /** The picked paths; empty when the user cancelled or nothing could be read. */
    public static ArrayList<String> getSelectedPaths(Intent data) {
        try {
            return resolve(data);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /** The picked items; throws IllegalStateException when the user cancelled or nothing could be read. */
    public static ArrayList<MediaItem> getSelectedMediaItems(Intent data) {
        ArrayList<MediaItem> items = new ArrayList<>();
        for (String path : resolve(data)) items.add(new MediaItem(path));
        return items;
    }

    private static ArrayList<String> resolve(Intent data) {
        if (data == null) throw new IllegalStateException("nothing picked");
        ArrayList<String> resolved = data.getStringArrayListExtra(EXTRA_SELECTED_PATHS);
        if (resolved == null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            uris.add(data.getData());
            resolved = new ArrayList<>(pendingPreselected);
            boolean picked = false;
            for (Uri uri : uris) {
                String path = uri == null ? null : toLocalPath(uri);
                if (path == null) continue;
                picked = true;
                if (resolved.contains(path)) continue;
                if (resolved.size() >= pendingMax) {
                    Toast.makeText(appContext, "最多只能选择" + pendingMax + "个", Toast.LENGTH_SHORT).show();
                    break;
                }
                resolved.add(path);
            }
            if (!picked) throw new IllegalStateException("nothing picked");
            pendingPreselected = new ArrayList<>();
            pendingMax = Integer.MAX_VALUE;
            data.putStringArrayListExtra(EXTRA_SELECTED_PATHS, resolved);
        }
        if (resolved.isEmpty()) throw new IllegalStateException("nothing picked");
        return new ArrayList<>(resolved);
    }

    /** A file:// URI or bare path as is; a content:// URI copied into cacheDir/media_picker; null when unreadable. */
    private static String toLocalPath(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) return uri.getPath();
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme) || appContext == null) return null;
        ContentResolver resolver = appContext.getContentResolver();
        String name = null;
        try (Cursor c = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) name = c.getString(0);
        } catch (RuntimeException ignored) {
        }
        if (name == null || name.isEmpty()) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            name = "media" + (ext != null ? "." + ext : "");
        }
        File dir = new File(appContext.getCacheDir(), "media_picker");
        File out = new File(dir, Integer.toHexString(uri.toString().hashCode()) + "_" + name.replaceAll("[\\\\/:*?\"<>|]", "_"));
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = dir.isDirectory() || dir.mkdirs() ? new FileOutputStream(out) : null) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
