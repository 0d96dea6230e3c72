/*
 * Shows a list of picture or video URLs in a ViewPager, opening at a chosen index, with an
 * "n/total" counter that follows the page. initView reads the intent extras and initData installs
 * the adapter and jumps to the opening page. On each page change, initListener's callback updates
 * currentPosition, starts the selected page's video and pauses the others. The adapter builds one
 * view per page and records each video page's VideoView in videoViews under its position until the
 * pager destroys that page.
 */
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
import com.radish.framelibrary.utils.FormatUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

import java.util.ArrayList;

/**
 * Preview of the extra "imageList" (URLs) from the extra "imagePosition", with "n/total". A video plays while its
 * page is shown; a tap on a picture closes the preview.
 */
public class ImagePreActivity extends MyBaseActivity {

    private ViewPager mViewPager;
    private TextView mTvIndex;
    private ArrayList<String> imageList;
    /**
     * Holds the VideoViews of live pages, keyed by pager position. Entries are added in
     * instantiateItem and removed in destroyItem, so only pages the ViewPager still keeps can be
     * started or paused.
     */
    private final SparseArray<VideoView> videoViews = new SparseArray<>();
    /**
     * Index of the selected page. It is set from the extra before the adapter exists, so
     * instantiateItem can start a video on the opening page, and onPageSelected updates it
     * afterwards.
     */
    private int currentPosition;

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
        imageList = getIntent().getStringArrayListExtra("imageList");
        currentPosition = getIntent().getIntExtra("imagePosition", 0);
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
        // Passing false skips the scroll animation, so the preview opens straight on the chosen
        // item; without the extra it opens on item 0.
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
                // Walks every retained video. For example, with videos on pages 1 and 3 and page 3
                // selected, page 3 starts and page 1 pauses. Image pages have no entry and are
                // left alone.
                for (int i = 0; i < videoViews.size(); i++) {
                    if (videoViews.keyAt(i) == position) {
                        videoViews.valueAt(i).start();
                    } else {
                        videoViews.valueAt(i).pause();
                    }
                }
            }
        });
    }

    private void setIndex() {
        // For example, currentPosition 0 with 5 URLs shows "1/5".
        mTvIndex.setText((currentPosition + 1) + "/" + imageList.size());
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
            // FormatUtils judges from the URL whether the page is a video; anything else is loaded
            // as an image.
            if ("video".equals(FormatUtils.getFileType(url))) {
                VideoView videoView = new VideoView(mActivity);
                videoView.setVideoPath(url);
                // Looping is set on the MediaPlayer once it is prepared, so the video repeats
                // while its page stays selected.
                videoView.setOnPreparedListener(mp -> mp.setLooping(true));
                videoViews.put(position, videoView);
                // A video whose page is built while already selected, such as the opening page,
                // starts itself here; pages built off-screen wait for onPageSelected.
                if (position == currentPosition) {
                    videoView.start();
                }
                FrameLayout frame = new FrameLayout(mActivity);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the video takes the full width at
                // its natural height, centred in the frame.
                frame.addView(videoView, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
                page = frame;
            } else {
                ImageView imageView = new ImageView(mActivity);
                ImageLoaderManager.loadImage(mActivity, url, imageView);
                // Only image pages close the preview on tap; video pages get no click listener.
                imageView.setOnClickListener(v -> finish());
                page = imageView;
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Dropping the entry stops onPageSelected from touching a VideoView whose page is
            // gone. For image pages there is no key, and SparseArray.remove does nothing.
            videoViews.remove(position);
            container.removeView((View) object);
        }
    }
}
