/*
 * Binds the full supply/demand post rows and holds static helpers that HomeSupplyRecyclerAdapter
 * also uses. typeName maps the type code to a tag, formatDate turns epoch milliseconds into a
 * yyyy-MM-dd string, and firstPicture picks the thumbnail. Each holder finds its seven views once,
 * and setEntityView sets all of them. setEntityView hides the status view when the status is 1 and
 * hides the picture when there is none.
 */
package com.callevo.valve.adapter.supply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.valve.R;
import com.callevo.valve.entity.supply.SupplyDemandBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The supply/demand post list row: type tag and title, category, district, time, and the first
 * picture. The caller sets the tap.
 */
public class SupplyDemandRecyclerAdapter extends BaseRecyclerViewAdapter<SupplyDemandRecyclerAdapter.SupplyDemandViewHolder, SupplyDemandBean> {

    public SupplyDemandRecyclerAdapter(Context context, List<SupplyDemandBean> beans) {
        super(context, beans);
    }

    @Override
    public SupplyDemandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_supply_demand, parent, false);
        return new SupplyDemandViewHolder(view);
    }

    /**
     * "2" is a supply (商城) post; anything else is a purchase (采购).
     */
    static String typeName(String supplyType) {
        return "2".equals(supplyType) ? "商城" : "采购";
    }

    /**
     * Returns an empty string for 0. Otherwise it formats epoch milliseconds in the device's
     * default time zone. A new SimpleDateFormat is created on each call, so no formatter state is
     * shared between calls.
     */
    static String formatDate(long time) {
        return time == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * The first entry of a comma list, or null.
     */
    static String firstPicture(String pic) {
        // For example, "a.jpg,b.jpg" gives "a.jpg", and a string with no comma is returned whole.
        return StringUtils.isEmpty(pic) ? null : pic.split(",")[0];
    }

    public static class SupplyDemandViewHolder extends BaseRecyclerViewHolder<SupplyDemandBean> {
        final ImageView mIvPicture;
        final TextView mTvType;
        final TextView mTvTitle;
        final TextView mTvCategory;
        final TextView mTvDistrict;
        final TextView mTvTime;
        final TextView mTvStatus;

        public SupplyDemandViewHolder(View itemView) {
            super(itemView);
            mIvPicture = itemView.findViewById(R.id.id_iv_supply_picture);
            mTvType = itemView.findViewById(R.id.id_tv_supply_type);
            mTvTitle = itemView.findViewById(R.id.id_tv_supply_title);
            mTvCategory = itemView.findViewById(R.id.id_tv_supply_category);
            mTvDistrict = itemView.findViewById(R.id.id_tv_supply_district);
            mTvTime = itemView.findViewById(R.id.id_tv_supply_time);
            mTvStatus = itemView.findViewById(R.id.id_tv_supply_status);
        }

        @Override
        public void setEntityView(SupplyDemandBean entity) {
            mTvType.setText(typeName(entity.getSupplyType()));
            mTvTitle.setText(entity.getTitle());
            String category = entity.getCategoryDesc();
            // An empty category shows 全部 after the label instead of a bare label.
            mTvCategory.setText("分类：" + (StringUtils.isNotEmpty(category) ? category : "全部"));
            mTvDistrict.setText(entity.getDistrict());
            mTvTime.setText(formatDate(entity.getUpdateTime()));
            // The status view is shown for every status except 1.
            mTvStatus.setVisibility(entity.getStatus() == 1 ? View.GONE : View.VISIBLE);
            String picture = firstPicture(entity.getPic());
            // Visibility is set in both branches because a recycled row may arrive with the
            // picture hidden. A row without a picture collapses the image with GONE.
            if (picture != null) {
                mIvPicture.setVisibility(View.VISIBLE);
                ImageLoaderManager.loadImage(itemView.getContext(), picture, mIvPicture);
            } else {
                mIvPicture.setVisibility(View.GONE);
            }
        }
    }
}
