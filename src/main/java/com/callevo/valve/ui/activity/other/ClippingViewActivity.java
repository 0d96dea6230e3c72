/*
 * Decodes and crops the picture on a worker thread, then passes the square bitmap to the UI
 * thread, which shows it and stores it in clipped. The confirm button does nothing while clipped
 * is null, so a tap during decoding is ignored. A failed decode shows a toast and closes without
 * setting a result.
 */
package com.callevo.valve.ui.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.callevo.valve.R;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.utlis.ThreadUtil;
import com.callevo.valve.view.TitleBuilderView;
import com.radish.framelibrary.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Crops the picture in the extra "fileNews" (File) to its centred square (about 800 px at most). 确定 writes it as a
 * JPEG to the path in the extra "news" and answers 666 with "news"; 取消 answers RESULT_CANCELED.
 */
public class ClippingViewActivity extends MyBaseActivity {
    private ImageView mIvClipping;
    /**
     * Stays null until decoding succeeds; it is written only on the UI thread.
     */
    private Bitmap clipped;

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
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("裁剪图片")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        File file = (File) getIntent().getSerializableExtra("fileNews");
        // The file is read and decoded off the main thread.
        new Thread(() -> {
            Bitmap square = clip(file);
            // The bitmap is stored and shown on the UI thread, where the confirm handler also
            // reads clipped.
            ThreadUtil.runInUiThread(() -> {
                if (square == null) {
                    ToastUtil.showShort(mActivity, "图片加载失败");
                    finish();
                    return;
                }
                clipped = square;
                mIvClipping.setImageBitmap(square);
            });
        }).start();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.id_btn_clipping_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.id_btn_clipping_sure).setOnClickListener(v -> {
            if (clipped == null) {
                return;
            }
            String news = getIntent().getStringExtra("news");
            // try-with-resources closes the stream. If writing fails, the screen stays open with
            // no result set.
            try (FileOutputStream out = new FileOutputStream(news)) {
                clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                ToastUtil.showShort(mActivity, "图片保存失败");
                return;
            }
            // The caller gets result code 666 with the written path under "news".
            setResult(666, new Intent().putExtra("news", news));
            finish();
        });
    }

    private static Bitmap clip(File file) {
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode only fills outWidth and outHeight and allocates no bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // The sample size doubles while the halved shorter side stays at 800 or more. For
            // example, for 4000×3000, 3000/2=1500 gives 2, and 3000/4=750 stops the loop, so the
            // decode is 2000×1500.
            while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= 800) {
                options.inSampleSize *= 2;
            }
            // For data BitmapFactory cannot read, this returns null; the next line then throws,
            // and the catch turns that into a null result.
            Bitmap source = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int side = Math.min(source.getWidth(), source.getHeight());
            // The offsets centre the square. For example, 2000×1500 gives side 1500 at x 250, y 0.
            return Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }
}
