/*
 * Converts the dp spacing to pixels once. For each item it then splits that spacing between left
 * and right offsets by column, so every column keeps the same width and every gap between items
 * equals the spacing. Rows get top and bottom offsets as well.
 */
package com.callevo.valve.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the items of a grid or a linear list. spacing is in dp. With includeEdge the
 * outer edges get the same spacing; without it only the gaps between items do.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final boolean includeEdge;

    public GridDividerItemDecoration(Context context, int spacing, boolean includeEdge) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 28 px.
        this.spacing = (int) (spacing * context.getResources().getDisplayMetrics().density + 0.5f);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) lm).getSpanCount();
        }
        // Assumes each item takes exactly one cell. With spacing 30, three columns and
        // includeEdge, left/right are 30/10, 20/20 and 10/30; without includeEdge they are 0/20,
        // 10/10 and 20/0, so each gap stays 30.
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
