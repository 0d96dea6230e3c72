/*
 * Drives a RecyclerView from a private copy of the picture list. getItemCount adds one extra
 * position while room remains. onBindViewHolder shows the add drawable at that position and loads
 * a picture everywhere else. A tap converts the position back to an index, or to IMAGE_ITEM_ADD.
 * Edits to the caller's own list appear only after setImages is called again.
 */
package com.callevo.valve.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.valve.R;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid of the release and edit forms. After the pictures (local paths or http URLs) comes
 * an "add" tile while there are fewer than maxImgCount pictures. A tap reports the picture's index,
 * or -1 for the add tile.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    public static final int IMAGE_ITEM_ADD = -1;
    private final Activity mActivity;
    private final int maxImgCount;
    /**
     * Filled only by setImages. Positions below its size are pictures.
     */
    private final List<String> mData = new ArrayList<>();
    private OnRecyclerViewItemClickListener listener;

    public ImagePickerAdapter(Activity activity, ArrayList<String> images, int maxImgCount) {
        this.mActivity = activity;
        this.maxImgCount = maxImgCount;
        setImages(images);
    }

    public void setImages(List<String> images) {
        // Clearing and refilling keeps the caller's list separate from this copy.
        // notifyDataSetChanged then redraws every tile, which includes deciding whether the add
        // tile appears.
        mData.clear();
        mData.addAll(images);
        notifyDataSetChanged();
    }

    /**
     * The only position at or beyond mData.size() is the single extra add tile.
     */
    private boolean isAdd(int position) {
        return position >= mData.size();
    }

    @Override
    public int getItemCount() {
        // With maxImgCount 9, three pictures give four items, with the add tile at position 3.
        // Nine pictures give nine items and no add tile.
        return mData.size() < maxImgCount ? mData.size() + 1 : mData.size();
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_layout_image_picker, parent, false);
        return new SelectedPicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        if (isAdd(position)) {
            holder.ivImg.setImageResource(R.drawable.selector_image_add);
        } else {
            String path = mData.get(position);
            // Any string starting with http, https included, is loaded as a remote URL. Anything
            // else is opened as a local file path.
            if (path.startsWith("http")) {
                ImageLoaderManager.loadImage(mActivity, path, holder.ivImg);
            } else {
                ImageLoaderManager.loadImage(mActivity, new File(path), holder.ivImg);
            }
        }
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at tap time instead of using the bound position, so a tile
            // shifted by later changes reports its current index.
            int pos = holder.getAdapterPosition();
            // setOnItemClickListener must have been called before the first tap, because listener
            // is used here directly.
            listener.onItemClick(v, isAdd(pos) ? IMAGE_ITEM_ADD : pos);
        });
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    static class SelectedPicViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImg;

        SelectedPicViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.id_iv_image_picker);
        }
    }
}
