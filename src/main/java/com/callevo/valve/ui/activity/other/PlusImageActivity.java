/*
 * Lets the user page through pictures and delete them, then hands the remaining list back to the
 * caller. imgList is a copy of the extras and is shared by the adapter, the counter and deletePic.
 * onPageSelected keeps currentPosition on the shown page. A deletion removes from imgList, clamps
 * the position and makes the adapter rebuild its pages. Because back() always sets the result
 * before finishing, the caller receives the list even when nothing was deleted.
 */
package com.callevo.valve.ui.activity.other;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callevo.valve.R;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.view.TitleBuilderView;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

import java.util.ArrayList;

/**
 * Preview of the pictures picked in a release form: the extra "img_list" (local paths or URLs) from
 * the extra "position". 删除 removes the picture shown. Leaving (the title's back image or the back
 * key, or deleting the last picture) answers result code 11 with "img_list" = the pictures left;
 * callers start it for request code 10.
 */
public class PlusImageActivity extends MyBaseActivity {

    /**
     * Result code set by back(); the extra "img_list" carries the pictures left.
     */
    public static final int RESULT_CODE_VIEW_IMG = 11;

    private ViewPager mViewPager;
    private TextView mTvIndex;
    /**
     * This screen's own copy of the passed list, so deletions change only this copy until back()
     * returns it.
     */
    private final ArrayList<String> imgList = new ArrayList<>();
    private int currentPosition;
    private PagerAdapter mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_plus_image;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.id_view_pager_plus_image);
        mTvIndex = findViewById(R.id.id_tv_plus_image_index);
        // The extra is required: getStringArrayListExtra gives null when it is absent, and
        // ArrayList.addAll(null) throws.
        imgList.addAll(getIntent().getStringArrayListExtra("img_list"));
        currentPosition = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("图片预览")
                .setLeftTextOrImageListener(v -> back());
    }

    @Override
    protected void initData() {
        mAdapter = new PlusPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        // Opens on the tapped picture without a scroll animation.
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
            }
        });
        findViewById(R.id.id_btn_plus_image_delete).setOnClickListener(v -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            deletePic();
        });
    }

    private void deletePic() {
        // remove(int) deletes by index, using the position last reported by the pager.
        imgList.remove(currentPosition);
        if (imgList.isEmpty()) {
            back();
            return;
        }
        // Clamps when the last page was deleted. For example, with 3 pictures and index 2 shown,
        // deleting leaves 2 pictures and the position becomes 1. Deleting from the middle keeps
        // the index, which now shows the next picture.
        currentPosition = Math.min(currentPosition, imgList.size() - 1);
        // Because getItemPosition returns POSITION_NONE, this makes the pager destroy and rebuild
        // every page, so no page keeps showing a deleted picture.
        mAdapter.notifyDataSetChanged();
        // Moves to the clamped page and then refreshes the counter directly; the example above
        // shows "2/2".
        mViewPager.setCurrentItem(currentPosition, false);
        setIndex();
    }

    private void setIndex() {
        mTvIndex.setText((currentPosition + 1) + "/" + imgList.size());
    }

    /**
     * Hands the pictures left back to the caller and closes.
     */
    private void back() {
        Intent intent = new Intent();
        // The pictures left, which may be unchanged from the list passed in.
        intent.putStringArrayListExtra("img_list", imgList);
        setResult(RESULT_CODE_VIEW_IMG, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Overrides the default back so the result is set before the screen closes.
        back();
    }

    private class PlusPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /** Pages are rebuilt after a deletion, so each shows the picture now at its place. */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(mActivity);
            // FIT_CENTER scales the whole picture to fit the page without cropping.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoaderManager.loadImage(mActivity, imgList.get(position), imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
