/*
 * Shows one media URL from a post's grid. The URL is passed to the image loader, and a suspend
 * overlay is shown over the cell when FormatUtils reports the URL as a video.
 * CirclePictureRecyclerAdapter creates these holders, and setEntityView runs once per bind.
 */
package com.callevo.valve.adapter.circle;

import android.view.View;
import android.widget.ImageView;

import com.callevo.valve.R;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.FormatUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

/**
 * 描述：CirclePictureRecyclerAdapter的ViewHolder
 */
public class CirclePictureViewHolder extends BaseRecyclerViewHolder<String> {
    ImageView mIvPicture;
    ImageView mIvSuspend;

    public CirclePictureViewHolder(View itemView) {
        super(itemView);
        mIvPicture = itemView.findViewById(R.id.id_iv_picture);
        mIvSuspend = itemView.findViewById(R.id.id_iv_suspend);
    }

    @Override
    public void setEntityView(String url) {
        // Video URLs are passed to the image loader as well; only the overlay tells video and
        // picture apart.
        ImageLoaderManager.loadImage(itemView.getContext(), url, mIvPicture);
        String fileType = FormatUtils.getFileType(url);
        // Both branches set the overlay's visibility so that a recycled cell never keeps the
        // overlay from a video.
        if ("video".equals(fileType)) {
            mIvSuspend.setVisibility(View.VISIBLE);
        } else {
            mIvSuspend.setVisibility(View.GONE);
        }
    }
}
