package com.callevo.valve.ui.activity.businesscard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.R;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.businesscard.CardDetailBean;
import com.callevo.valve.ui.activity.other.ImagePreActivity;
import com.callevo.valve.utlis.CallPhoneUtils;
import com.callevo.valve.view.TitleBuilderView;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * A business card: the one handed in the extra "cardDetailBean" (CardDetailBean). Without it the card
 * of the extra "userId" is loaded (GET /card/getFabricantDetail). Shows the logo (factory logo, else
 * the avatar), the company, the contact, phone, district, main business and products, the company
 * details and the card's pictures (a tap previews them); the button dials the phone.
 */
public class BusinessCardDetailsActivity extends MyBaseActivity {

    private ImageView mIvLogo;
    private TextView mTvCompany;
    private TextView mTvUserType;
    private TextView mTvContact;
    private TextView mTvPhone;
    private TextView mTvDistrict;
    private TextView mTvScale;
    private TextView mTvMainBusiness;
    private TextView mTvMainProducts;
    private TextView mTvCompanyDetails;
    private TextView mTvSupplyInfo;
    private TextView mTvDemandInfo;
    private LinearLayout mLlPictures;
    private View mLlPicturesBox;

    protected String userId;
    protected CardDetailBean.DataBean cardData;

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
        mIvLogo = findViewById(R.id.id_iv_card_logo);
        mTvCompany = findViewById(R.id.id_tv_card_company_name);
        mTvUserType = findViewById(R.id.id_tv_card_user_type);
        mTvContact = findViewById(R.id.id_tv_card_contact);
        mTvPhone = findViewById(R.id.id_tv_card_phone);
        mTvDistrict = findViewById(R.id.id_tv_card_district);
        mTvScale = findViewById(R.id.id_tv_card_scale);
        mTvMainBusiness = findViewById(R.id.id_tv_card_main_business);
        mTvMainProducts = findViewById(R.id.id_tv_card_main_products);
        mTvCompanyDetails = findViewById(R.id.id_tv_card_company_details);
        mTvSupplyInfo = findViewById(R.id.id_tv_card_supply_info);
        mTvDemandInfo = findViewById(R.id.id_tv_card_demand_info);
        mLlPictures = findViewById(R.id.id_ll_card_pictures);
        mLlPicturesBox = findViewById(R.id.id_ll_card_pictures_box);
        userId = getIntent().getStringExtra("userId");
        Object bean = getIntent().getSerializableExtra("cardDetailBean");
        if (bean instanceof CardDetailBean) {
            cardData = ((CardDetailBean) bean).getData();
        }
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
        if (cardData != null) {
            setCardView();
        } else if (StringUtils.isNotEmpty(userId)) {
            loadCard();
        } else {
            setCardView();
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.id_btn_card_call).setOnClickListener(v -> {
            String phone = cardData == null ? null : cardData.getPhone();
            if (StringUtils.isEmpty(phone)) {
                ToastUtil.showShort(mActivity, "暂无联系电话");
                return;
            }
            CallPhoneUtils.DIALPhone(mActivity, phone);
        });
    }

    private void loadCard() {
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            setCardView();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/card/getFabricantDetail"))
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                setCardView();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                CardDetailBean bean = JSON.parseObject(response, CardDetailBean.class);
                if (bean != null && "000".equals(bean.getCode())) {
                    cardData = bean.getData();
                } else if (bean != null && StringUtils.isNotEmpty(bean.getMessage())) {
                    ToastUtil.showShort(mActivity, bean.getMessage());
                }
                setCardView();
            }
        });
    }

    protected void setCardView() {
        CardDetailBean.DataBean d = cardData != null ? cardData : new CardDetailBean.DataBean();
        String logo = StringUtils.isNotEmpty(d.getFactoryLogo()) ? d.getFactoryLogo() : d.getAvatarUrl();
        if (StringUtils.isNotEmpty(logo)) {
            ImageLoaderManager.loadRoundImage(mActivity, logo, mIvLogo, 100);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvLogo, 100);
        }
        mTvCompany.setText(StringUtils.isNotEmpty(d.getCompanyName()) ? d.getCompanyName() : orNone(d.getName()));
        mTvUserType.setText(orEmpty(d.getUserType()));
        mTvUserType.setVisibility(StringUtils.isNotEmpty(d.getUserType()) ? View.VISIBLE : View.GONE);
        mTvContact.setText("联系人：" + orNone(d.getName()));
        mTvPhone.setText("联系电话：" + orNone(d.getPhone()));
        mTvDistrict.setText("所在地区：" + orNone(d.getDistrict()));
        mTvScale.setText("企业规模：" + orNone(d.getScale()));
        mTvMainBusiness.setText("主营业务：" + orNone(d.getMainBusiness()));
        mTvMainProducts.setText("主营产品：" + orNone(d.getMainProducts()));
        mTvCompanyDetails.setText(orNone(d.getCompanyDetails()));
        mTvSupplyInfo.setText("供应信息：" + orNone(d.getSupplyInfo()));
        mTvDemandInfo.setText("需求信息：" + orNone(d.getDemandInfo()));
        setPictures(d);
    }

    /**
     * The card's pictures (comma lists): company, factory, products, album, ad.
     */
    private void setPictures(CardDetailBean.DataBean d) {
        ArrayList<String> pictures = new ArrayList<>();
        for (String pics : new String[]{d.getCompanyPic(), d.getFactoryPic(), d.getProductPic(), d.getEnterpriseAlbum(), d.getAdPic()}) {
            if (StringUtils.isEmpty(pics)) {
                continue;
            }
            for (String pic : pics.split(",")) {
                if (StringUtils.isNotEmpty(pic.trim()) && !pictures.contains(pic.trim())) {
                    pictures.add(pic.trim());
                }
            }
        }
        mLlPictures.removeAllViews();
        mLlPicturesBox.setVisibility(pictures.isEmpty() ? View.GONE : View.VISIBLE);
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pictures.size(); i++) {
            ImageView imageView = new ImageView(mActivity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = margin;
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderManager.loadImage(mActivity, pictures.get(i), imageView);
            int position = i;
            imageView.setOnClickListener(v -> {
                Bundle b = new Bundle();
                b.putInt("imagePosition", position);
                b.putStringArrayList("imageList", pictures);
                UiManager.startActivity(mActivity, ImagePreActivity.class, b);
            });
            mLlPictures.addView(imageView);
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String orNone(String s) {
        return StringUtils.isNotEmpty(s) ? s : "暂无";
    }
}
