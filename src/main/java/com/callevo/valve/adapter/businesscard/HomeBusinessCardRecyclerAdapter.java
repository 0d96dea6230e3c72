/*
 * Builds the business-card list rows. The constructor passes the context and list to the base
 * adapter, and onCreateViewHolder inflates one row layout per holder. Each holder finds its four
 * views once. setEntityView fills the logo and three texts from a BusinessCardBean, substituting
 * fallbacks where values are empty.
 */
package com.callevo.valve.adapter.businesscard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.valve.R;
import com.callevo.valve.entity.businesscard.BusinessCardBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

import java.util.List;

/**
 * Business-card row: logo (factory logo, else avatar), company (else the person's name), main
 * business and district. Taps go to the caller's setOnItemClickListener.
 */
public class HomeBusinessCardRecyclerAdapter extends BaseRecyclerViewAdapter<HomeBusinessCardRecyclerAdapter.BusinessCardViewHolder, BusinessCardBean> {

    public HomeBusinessCardRecyclerAdapter(Context context, List<BusinessCardBean> list) {
        super(context, list);
    }

    @Override
    public BusinessCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent but does not attach, so the RecyclerView itself adds the
        // row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_home_business_card, parent, false);
        return new BusinessCardViewHolder(view);
    }

    public static class BusinessCardViewHolder extends BaseRecyclerViewHolder<BusinessCardBean> {
        final ImageView mIvLogo;
        final TextView mTvCompany;
        final TextView mTvMainBusiness;
        final TextView mTvDistrict;

        public BusinessCardViewHolder(View itemView) {
            super(itemView);
            mIvLogo = itemView.findViewById(R.id.id_iv_business_card_logo);
            mTvCompany = itemView.findViewById(R.id.id_tv_business_card_company);
            mTvMainBusiness = itemView.findViewById(R.id.id_tv_business_card_main_business);
            mTvDistrict = itemView.findViewById(R.id.id_tv_business_card_district);
        }

        @Override
        public void setEntityView(BusinessCardBean entity) {
            // StringUtils.isNotEmpty decides each fallback, so an empty string counts as missing.
            // With no factory logo the avatar URL is used. If that is empty too, the bundled
            // share-logo mipmap is drawn instead.
            String logo = StringUtils.isNotEmpty(entity.getFactoryLogo()) ? entity.getFactoryLogo() : entity.getAvatarUrl();
            if (StringUtils.isNotEmpty(logo)) {
                // Both branches pass the same 100 to loadRoundImage, so remote and fallback logos
                // are rounded alike.
                ImageLoaderManager.loadRoundImage(itemView.getContext(), logo, mIvLogo, 100);
            } else {
                ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvLogo, 100);
            }
            // When the company name is empty, the person's name is shown, and it is set as-is even
            // if it is also empty.
            mTvCompany.setText(StringUtils.isNotEmpty(entity.getCompanyName()) ? entity.getCompanyName() : entity.getName());
            String mainBusiness = entity.getMainBusiness();
            // The main-business label is always shown. An empty value is replaced by the
            // placeholder 暂无, so the label never stands alone.
            mTvMainBusiness.setText("主营：" + (StringUtils.isNotEmpty(mainBusiness) ? mainBusiness : "暂无"));
            // The district has no fallback and is set exactly as stored.
            mTvDistrict.setText(entity.getDistrict());
        }
    }
}
