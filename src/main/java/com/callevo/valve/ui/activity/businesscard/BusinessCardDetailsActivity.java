/*
 * Shows a card taken from the Serializable extra "cardDetailBean" without any network call. All
 * the work happens in initView, which fills each text row and the logo from that bean. Subclasses
 * change only the title through getTitleText, which initTitle reads.
 */
package com.callevo.valve.ui.activity.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.valve.R;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.entity.businesscard.CardDetailBean;
import com.callevo.valve.view.TitleBuilderView;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

/**
 * A business card: the one handed in the extra "cardDetailBean" (CardDetailBean).
 */
public class BusinessCardDetailsActivity extends MyBaseActivity {

    /**
     * Overridable title hook; ManufacturerDetailsActivity replaces it, and the rest of the screen
     * is unchanged.
     */
    protected String getTitleText() {
        return "名片详情";
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_business_card_details;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        CardDetailBean bean = (CardDetailBean) getIntent().getSerializableExtra("cardDetailBean");
        // A missing extra or null data is swapped for a fresh DataBean, so the code below always
        // has an object to read and the rows fall back to 暂无.
        CardDetailBean.DataBean d = bean == null || bean.getData() == null ? new CardDetailBean.DataBean() : bean.getData();
        // The factory logo takes priority over the avatar; with neither, the bundled share logo is
        // loaded. Both are drawn rounded with the same 100 radius argument.
        String logo = StringUtils.isNotEmpty(d.getFactoryLogo()) ? d.getFactoryLogo() : d.getAvatarUrl();
        ImageView logoView = findViewById(R.id.id_iv_card_logo);
        if (StringUtils.isNotEmpty(logo)) {
            ImageLoaderManager.loadRoundImage(mActivity, logo, logoView, 100);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, logoView, 100);
        }
        // The heading uses the company name and falls back to the contact name. With neither,
        // setText writes 暂无.
        setText(R.id.id_tv_card_company_name, "", StringUtils.isNotEmpty(d.getCompanyName()) ? d.getCompanyName() : d.getName());
        TextView userType = findViewById(R.id.id_tv_card_user_type);
        userType.setText(d.getUserType());
        // Unlike the other rows, an empty user type hides its view instead of showing a
        // placeholder.
        userType.setVisibility(StringUtils.isNotEmpty(d.getUserType()) ? View.VISIBLE : View.GONE);
        setText(R.id.id_tv_card_contact, "联系人：", d.getName());
        setText(R.id.id_tv_card_phone, "联系电话：", d.getPhone());
        setText(R.id.id_tv_card_district, "所在地区：", d.getDistrict());
        setText(R.id.id_tv_card_scale, "企业规模：", d.getScale());
        setText(R.id.id_tv_card_main_business, "主营业务：", d.getMainBusiness());
        setText(R.id.id_tv_card_main_products, "主营产品：", d.getMainProducts());
        setText(R.id.id_tv_card_supply_info, "供应信息：", d.getSupplyInfo());
        setText(R.id.id_tv_card_demand_info, "需求信息：", d.getDemandInfo());
        setText(R.id.id_tv_card_company_details, "", d.getCompanyDetails());
    }

    /**
     * Writes the label followed by the value, or the label followed by 暂无 when the value is empty.
     * For example, ("联系电话：", "123") gives "联系电话：123". An empty label leaves just the value.
     */
    private void setText(int id, String label, String value) {
        ((TextView) findViewById(id)).setText(label + (StringUtils.isNotEmpty(value) ? value : "暂无"));
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(getTitleText())
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}
