// Stand-in for com.zxw.mediapicker's MediaPickerManager: hands on to the system's picker (Intent.ACTION_GET_CONTENT,
// images or videos, one or several). The result arrives in the calling activity's onActivityResult; the static readers
// turn it into absolute local file paths (content:// URIs are copied into the app's cache dir), with the preselection
// first and the total capped at maxSelectCount.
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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MediaPickerManager {
    /** Where the readers keep the resolved paths in the result Intent (a test may also put local paths here). */
    public static final String EXTRA_SELECTED_PATHS = "com.zxw.mediapicker.SELECTED_PATHS";

    private static Context appContext;
    /** What the picker that is open now started with: its preselection and its limit. */
    private static ArrayList<String> pendingPreselected = new ArrayList<>();
    private static int pendingMax = Integer.MAX_VALUE;

    private final Activity activity;
    private boolean multiSelect, showImage = true, showVideo, showLastSelected = true;
    private int maxSelectCount = 9;
    private final ArrayList<MediaItem> preselected = new ArrayList<>();

    private MediaPickerManager(Activity activity) {
        this.activity = activity;
        remember(activity);
    }

    static void remember(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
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

    /** Items picked earlier; they stay in the result and count towards maxSelectCount. */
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
        if (showLastSelected) {
            for (MediaItem item : preselected) {
                if (item != null && item.getPath() != null && !kept.contains(item.getPath())) kept.add(item.getPath());
            }
        }
        int max = Math.max(1, multiSelect ? maxSelectCount : 1);
        if (multiSelect && kept.size() >= max) {
            Toast.makeText(activity, "最多只能选择" + max + "个", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (showImage && showVideo) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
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

    /** The picked paths; empty (never null) when the user cancelled or nothing could be read. */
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
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null && !uris.contains(uri)) uris.add(uri);
                }
            }
            if (data.getData() != null && !uris.contains(data.getData())) uris.add(data.getData());
            ArrayList<String> picked = new ArrayList<>();
            for (Uri uri : uris) {
                String path = toLocalPath(uri);
                if (path != null && !picked.contains(path)) picked.add(path);
            }
            if (picked.isEmpty()) throw new IllegalStateException("nothing picked");
            resolved = new ArrayList<>(pendingPreselected);
            boolean capped = false;
            for (String path : picked) {
                if (resolved.contains(path)) continue;
                if (resolved.size() >= pendingMax) {
                    capped = true;
                    break;
                }
                resolved.add(path);
            }
            if (capped && appContext != null) {
                Toast.makeText(appContext, "最多只能选择" + pendingMax + "个", Toast.LENGTH_SHORT).show();
            }
            pendingPreselected = new ArrayList<>();
            pendingMax = Integer.MAX_VALUE;
            data.putStringArrayListExtra(EXTRA_SELECTED_PATHS, resolved);
        }
        if (resolved.isEmpty()) throw new IllegalStateException("nothing picked");
        return new ArrayList<>(resolved);
    }

    /** A file:// URI (or a bare path) as is; a content:// URI copied into cacheDir/media_picker; null when unreadable. */
    private static String toLocalPath(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) return uri.getPath();
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme) || appContext == null) return null;
        ContentResolver resolver = appContext.getContentResolver();
        String name = displayName(resolver, uri);
        if (name == null || name.isEmpty()) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            name = "media" + (ext != null ? "." + ext : "");
        }
        name = name.replaceAll("[\\\\/:*?\"<>|]", "_");
        File dir = new File(appContext.getCacheDir(), "media_picker");
        File out = new File(dir, Integer.toHexString(uri.toString().hashCode()) + "_" + name);
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null || (!dir.isDirectory() && !dir.mkdirs())) return null;
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[64 * 1024];
                for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private static String displayName(ContentResolver resolver, Uri uri) {
        try (Cursor c = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0)) return c.getString(0);
        } catch (RuntimeException ignored) {
        }
        return null;
    }
}
