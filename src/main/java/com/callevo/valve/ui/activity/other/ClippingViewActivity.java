package com.callevo.valve.ui.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.valve.R;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.utlis.ThreadUtil;
import com.callevo.valve.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Crops the head picture handed in the extra "fileNews" (File) to its largest centred square, at most
 * 800 px a side, and shows the result. 确定 writes it as a JPEG to the path in the extra "news" and
 * answers result code 666 with "news"; 取消 (or back) answers RESULT_CANCELED. PersonalInfoActivity
 * starts it for request code 200.
 */
public class ClippingViewActivity extends MyBaseActivity {

    public static final int RESULT_CODE_CLIPPING = 666;
    private static final int MAX_SIDE = 800;

    private ImageView mIvClipping;
    private TextView mBtnSure;
    private File fileNews;
    private String news;
    /** The cropped square, set once decoded. */
    private Bitmap clipped;
    private boolean saving;

    @Override
    protected int initLayout() {
        return R.layout.activity_clipping_view;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        mIvClipping = findViewById(R.id.id_iv_clipping);
        mBtnSure = findViewById(R.id.id_btn_clipping_sure);
        Object file = getIntent().getSerializableExtra("fileNews");
        fileNews = file instanceof File ? (File) file : null;
        news = getIntent().getStringExtra("news");
        if (news == null || news.isEmpty()) {
            news = new File(getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        }
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("裁剪图片")
                .setLeftTextOrImageListener(v -> cancel());
    }

    @Override
    protected void initData() {
        if (fileNews == null || !fileNews.exists()) {
            ToastUtil.showShort(mActivity, "图片不存在");
            cancel();
            return;
        }
        mBtnSure.setEnabled(false);
        String path = fileNews.getAbsolutePath();
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = clip(path);
            } catch (Exception | OutOfMemoryError e) {
                LogUtils.e("裁剪失败" + e);
            }
            Bitmap result = bitmap;
            ThreadUtil.runInUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                if (result == null) {
                    ToastUtil.showShort(mActivity, "图片加载失败");
                    cancel();
                    return;
                }
                clipped = result;
                mIvClipping.setImageBitmap(result);
                mBtnSure.setEnabled(true);
            });
        }).start();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.id_btn_clipping_cancel).setOnClickListener(v -> cancel());
        mBtnSure.setOnClickListener(v -> {
            if (clipped == null || saving) {
                return;
            }
            save();
        });
    }

    /**
     * Decodes the picture (upright, as its EXIF orientation says), takes the largest centred square
     * and scales it down to MAX_SIDE.
     */
    static Bitmap clip(String path) throws Exception {
        // Read once, decoded from memory (the bytes also feed the EXIF reader).
        byte[] bytes = Files.readAllBytes(new File(path).toPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int sample = 1;
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap source = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (source == null) {
            return null;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Matrix matrix = new Matrix();
        float scale = side > MAX_SIDE ? (float) MAX_SIDE / side : 1f;
        matrix.postScale(scale, scale);
        int degrees = exifDegrees(bytes);
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2,
                side, side, matrix, true);
        if (square != source) {
            source.recycle();
        }
        return square;
    }

    private static int exifDegrees(byte[] bytes) {
        try {
            switch (new ExifInterface(new ByteArrayInputStream(bytes)).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private void save() {
        saving = true;
        Bitmap bitmap = clipped;
        String target = news;
        new Thread(() -> {
            boolean ok = false;
            try {
                File file = new File(target);
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } catch (Exception e) {
                LogUtils.e("保存裁剪图片失败" + e);
            }
            boolean saved = ok;
            ThreadUtil.runInUiThread(() -> {
                saving = false;
                if (!saved) {
                    ToastUtil.showShort(mActivity, "图片保存失败");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("news", target);
                setResult(RESULT_CODE_CLIPPING, intent);
                finish();
            });
        }).start();
    }

    private void cancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }
}
