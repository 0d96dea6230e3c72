package com.callevo.valve.ui.activity.other;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callevo.valve.R;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.view.TitleBuilderView;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Full-screen preview of the extra "imageList" (ArrayList of URLs), opened at the extra "imagePosition",
 * with the text "n/total". A video entry (.mp4/.mov/.3gp, or a URL that contains "video") plays in a
 * VideoView while its page is shown; a tap pauses or resumes it. A tap on a picture closes the preview.
 */
public class ImagePreActivity extends MyBaseActivity {

    private ViewPager mViewPager;
    private TextView mTvIndex;
    private final ArrayList<String> imageList = new ArrayList<>();
    private final SparseArray<VideoView> videoViews = new SparseArray<>();
    private int currentPosition;

    public static boolean isVideo(String url) {
        if (url == null) {
            return false;
        }
        String s = url.toLowerCase(Locale.ROOT);
        String path = s.split("[?#]", 2)[0];
        return path.endsWith(".mp4") || path.endsWith(".mov") || path.endsWith(".3gp") || s.contains("video");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_image_pre;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.id_view_pager_image_pre);
        mTvIndex = findViewById(R.id.id_tv_image_pre_index);
        ArrayList<String> list = getIntent().getStringArrayListExtra("imageList");
        if (list != null) {
            imageList.addAll(list);
        }
        currentPosition = Math.max(0, Math.min(getIntent().getIntExtra("imagePosition", 0), imageList.size() - 1));
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("预览")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        mViewPager.setAdapter(new ImagePagerAdapter());
        mViewPager.setCurrentItem(currentPosition, false);
        setIndex();
    }

    @Override
    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                setIndex();
                playCurrent();
            }
        });
    }

    private void setIndex() {
        mTvIndex.setText(imageList.isEmpty() ? "0/0" : (currentPosition + 1) + "/" + imageList.size());
    }

    /**
     * Starts the video of the page shown and stops the others.
     */
    private void playCurrent() {
        for (int i = 0; i < videoViews.size(); i++) {
            VideoView videoView = videoViews.valueAt(i);
            if (videoViews.keyAt(i) == currentPosition) {
                videoView.start();
            } else if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoView videoView = videoViews.get(currentPosition);
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoView videoView = videoViews.get(currentPosition);
        if (videoView != null) {
            videoView.start();
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            String url = imageList.get(position);
            View page;
            if (isVideo(url)) {
                FrameLayout frame = new FrameLayout(mActivity);
                VideoView videoView = new VideoView(mActivity);
                frame.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                videoView.setVideoPath(url);
                videoView.setOnPreparedListener(mp -> mp.setLooping(true));
                frame.setOnClickListener(v -> {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    } else {
                        videoView.start();
                    }
                });
                videoViews.put(position, videoView);
                if (position == currentPosition) {
                    videoView.start();
                }
                page = frame;
            } else {
                ImageView imageView = new ImageView(mActivity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoaderManager.loadImage(mActivity, url, imageView);
                imageView.setOnClickListener(v -> finish());
                page = imageView;
            }
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            VideoView videoView = videoViews.get(position);
            if (videoView != null) {
                videoView.stopPlayback();
                videoViews.remove(position);
            }
            container.removeView((View) object);
        }
    }
}
