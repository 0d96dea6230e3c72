/*
 * Fills the home page's post rows. The adapter inflates item_layout_home_supply. Each holder sets
 * the type tag, the title, a combined info line and the date. It reuses
 * SupplyDemandRecyclerAdapter's typeName and formatDate, so both lists label types and dates the
 * same way.
 */
package com.callevo.valve.adapter.supply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevo.valve.R;
import com.callevo.valve.entity.supply.SupplyDemandBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.StringUtils;

import java.util.List;

/**
 * The compact post row of the home page sections (newest supply / purchase posts): type tag and
 * title, then category, district and date. Taps go to the caller's setOnItemClickListener.
 */
public class HomeSupplyRecyclerAdapter extends BaseRecyclerViewAdapter<HomeSupplyRecyclerAdapter.HomeSupplyViewHolder, SupplyDemandBean> {

    public HomeSupplyRecyclerAdapter(Context context, List<SupplyDemandBean> list) {
        super(context, list);
    }

    @Override
    public HomeSupplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_home_supply, parent, false);
        return new HomeSupplyViewHolder(view);
    }

    public static class HomeSupplyViewHolder extends BaseRecyclerViewHolder<SupplyDemandBean> {
        final TextView mTvType;
        final TextView mTvTitle;
        final TextView mTvInfo;
        final TextView mTvTime;

        public HomeSupplyViewHolder(View itemView) {
            super(itemView);
            mTvType = itemView.findViewById(R.id.id_tv_home_supply_type);
            mTvTitle = itemView.findViewById(R.id.id_tv_home_supply_title);
            mTvInfo = itemView.findViewById(R.id.id_tv_home_supply_info);
            mTvTime = itemView.findViewById(R.id.id_tv_home_supply_time);
        }

        @Override
        public void setEntityView(SupplyDemandBean entity) {
            // This helper is shared with SupplyDemandRecyclerAdapter, so changing its mapping
            // changes the tag in both lists.
            mTvType.setText(SupplyDemandRecyclerAdapter.typeName(entity.getSupplyType()));
            mTvTitle.setText(entity.getTitle());
            // Joins only the non-empty parts with two spaces. Category A with district B gives "A
            // B". District alone gives "B". With neither, the line is empty.
            StringBuilder info = new StringBuilder();
            if (StringUtils.isNotEmpty(entity.getCategoryDesc())) {
                info.append(entity.getCategoryDesc());
            }
            if (StringUtils.isNotEmpty(entity.getDistrict())) {
                if (info.length() > 0) {
                    info.append("  ");
                }
                info.append(entity.getDistrict());
            }
            mTvInfo.setText(info);
            // A time of 0 produces an empty string, so a post without a time shows no date.
            mTvTime.setText(SupplyDemandRecyclerAdapter.formatDate(entity.getUpdateTime()));
        }
    }
}
