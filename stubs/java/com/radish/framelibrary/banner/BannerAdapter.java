// Stand-in for the radish frame library's BannerAdapter: the pages of a BannerView, one image per item.
// Subclasses may override getView to build their own page.
package com.radish.framelibrary.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class BannerAdapter {
    protected final Context context;
    protected final ImageView.ScaleType scaleType;
    protected final Object[] items;

    /** items: URLs (String), Files or drawable ids; a video URL shows its first frame. */
    public BannerAdapter(Context context, ImageView.ScaleType scaleType, Object[] items) {
        this.context = context;
        this.scaleType = scaleType;
        this.items = items == null ? new Object[0] : items;
    }

    public int getCount() {
        return items.length;
    }

    public Object getItem(int position) {
        return items[position];
    }

    /** A new page for the item at position (a real index, 0..getCount()-1). */
    public View getView(ViewGroup parent, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(scaleType);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoaderManager.loadImage(context, getItem(position), imageView);
        return imageView;
    }
}
