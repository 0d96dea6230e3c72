/*
 * Shows one supply or purchase listing, fetched by the id passed in the intent, and lets the
 * viewer act on it. initView reads "supplyId" and calls loadData, which fetches the detail, stores
 * it in entity, builds the banner from the video URL and pictures, and fills the labels through
 * setSupplySeekDetails. When the saved recommendation flag is on, that method also fetches related
 * listings into the list shared with the recycler adapter. Collecting, revealing the contact,
 * sharing, reporting, editing, deleting and dialing depend on entity. A SupplyDemandRefreshBus
 * event reruns loadData, and a successful delete posts that event before finishing.
 */
package com.callevo.valve.ui.activity.supply;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.R;
import com.callevo.valve.adapter.supply.SupplyDemandRecyclerAdapter;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.bus.SupplyDemandRefreshBus;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.BaseBean;
import com.callevo.valve.entity.supply.SupplyDemandBean;
import com.callevo.valve.entity.supply.SupplyDemandDetailsBean;
import com.callevo.valve.entity.supply.SupplyDemandRecommendBean;
import com.callevo.valve.ui.activity.mine.CustomerServiceActivity;
import com.callevo.valve.ui.activity.mine.ShareActivity;
import com.callevo.valve.ui.activity.other.ImagePreActivity;
import com.callevo.valve.utlis.CallPhoneUtils;
import com.callevo.valve.utlis.CheckLoginDialog;
import com.callevo.valve.utlis.DateUtils;
import com.callevo.valve.utlis.SetViewPermissionDialogUtils;
import com.callevo.valve.view.TitleBuilderView;
import com.callevo.valve.wxapi.WXCallBack;
import com.radish.framelibrary.banner.BannerAdapter;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 供求详情
 */
public class SupplyDemandDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_tv_details_title)
    TextView mTvDetailsTitle;
    @BindView(R.id.id_tv_details_type)
    TextView mTvDetailsType;
    @BindView(R.id.id_tv_contacts)
    TextView mTvContacts;
    @BindView(R.id.id_tv_time)
    TextView mTvTime;
    @BindView(R.id.id_tv_corporate_name)
    TextView mTvCorporateName;
    @BindView(R.id.id_tv_category)
    TextView mTvCategory;
    @BindView(R.id.id_et_drift_diameter)
    TextView mTvDriftDiameter;
    @BindView(R.id.id_tv_count_unit)
    TextView mTvCount;
    @BindView(R.id.id_tv_description)
    TextView mTvDescription;
    @BindView(R.id.id_tv_brand)
    TextView mTvBrand;
    @BindView(R.id.id_tv_model)
    TextView mTvModel;
    @BindView(R.id.id_tv_material)
    TextView mTvMaterial;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_applicable_media)
    TextView mTvApplicableMedia;
    @BindView(R.id.id_tv_applicable_industry)
    TextView mTvApplicableIndustry;
    @BindView(R.id.id_et_pressure_rating)
    TextView mTvPressureRating;
    @BindView(R.id.id_et_temperature_environment)
    TextView mTvTemperatureEnvironment;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_tv_contact_information)
    TextView mTvContactInformation;
    @BindView(R.id.id_tv_detail_content)
    TextView mDtailContent;
    @BindView(R.id.id_banner_view_supply_demand)
    BannerView mBannerViewSupply;
    @BindView(R.id.id_iv_detail_collect)
    ImageView mIvDetailCollect;
    @BindView(R.id.id_recycler_view_supply)
    RecyclerView mRecyclerViewSupply;
    @BindView(R.id.id_ll_supply_demand_recommendation)
    LinearLayout mLlSupplyDemandRecommendation;
    /*编辑和关闭操作*/
    @BindView(R.id.id_ll_detail_bottom_supply_demand)
    LinearLayout mLlSupplyDemandEditClose;
    /*遮盖手机号码*/
    @BindView(R.id.id_iv_shelter_contact)
    ImageView mIvShelterContact;
    /*联系方式*/
    @BindView(R.id.id_ll_contact)
    LinearLayout mLlContact;

    /**
     * Built in initTitle with a generic title; setSupplySeekDetails later overwrites the middle
     * title to match the listing type.
     */
    TitleBuilderView titleBuilderView;
    /**
     * Read from the intent in initView and sent as the "supplyId" parameter for both the detail
     * request and the collect/cancel requests.
     */
    String supplyId = "";
    /**
     * Null until a detail response arrives with code "000"; collection and getShelterContact then
     * change its collect flag and phone in place, so the screen's later actions see those updates.
     */
    private SupplyDemandDetailsBean.DataBean entity;
    /**
     * Banner sources in display order, with the video URL first when there is one; the same array
     * is also copied into the image preview list, so the positions match.
     */
    private Object[] split;
    /**
     * The adapter holds this same list instance, so the recommendation callback clears and refills
     * it in place rather than replacing it.
     */
    List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();
    /**
     * Created in initData; getRecommendList only creates it when it is still null, so there is a
     * single adapter per screen.
     */
    SupplyDemandRecyclerAdapter supplyRecyclerAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_details;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Vertical list with divider lines, used for the recommended listings.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewSupply.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewSupply.setLayoutManager(layoutManager);

        // The id arrives under the key "supplyId"; it is used as is for the detail request.
        supplyId = getIntent().getStringExtra("supplyId");
        // The request is asynchronous, so the views are filled later in the response callback, not
        // here.
        loadData();
    }

    private void loadData() {
        Map<String, String> param = new HashMap<>();
        param.put("supplyId", supplyId);

        // When offline, the user only gets a toast and no request is made; the screen keeps
        // whatever it already shows.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        LogUtils.i(param.toString());

        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token is stored; without one the request
        // goes out anonymously.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getDetail")).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged; nothing on screen changes.
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);

                SupplyDemandDetailsBean bean = JSON.parseObject(response, SupplyDemandDetailsBean.class);
                // Only code "000" counts as success; any other code leaves the views untouched.
                if ("000".equals(bean.getCode())) {
                    entity = bean.getData();

                    String pic = entity.getPic();
                    String videoUrl = entity.getVideoUrl();
                    // The banner starts hidden; setBannerAdapter makes it visible again only when
                    // there is at least one source.
                    mBannerViewSupply.setVisibility(View.GONE);
                    if (StringUtils.isNotEmpty(videoUrl)) {
                        // Putting the video first makes it the first banner item. For example,
                        // video "v.mp4" and pictures "a.jpg,b.jpg" give "v.mp4,a.jpg,b.jpg", which
                        // splits into three items.
                        pic = videoUrl + "," + pic;

                        JGApplication.getProxy(mActivity).getProxyUrl(videoUrl);
                    }
                    if (StringUtils.isNotEmpty(pic)) {
                        // String.split drops trailing empty strings, so "v.mp4," yields one item,
                        // and "," yields none.
                        split = pic.split(",");
                        setBannerAdapter();
                    }

                    // 默认遮盖联系方式
                    mIvShelterContact.setVisibility(View.VISIBLE);
                    // The contact row stays hidden behind the cover image until getShelterContact
                    // succeeds, including after a reload.
                    mLlContact.setVisibility(View.GONE);

                    setSupplySeekDetails();
                }
            }
        });
    }

    private void setSupplySeekDetails() {
        // Only supplyType "2" is shown as the mall type; any other value, null included, is shown
        // as a purchase. The address label also changes, to shipping address or receiving address.
        if ("2".equals(entity.getSupplyType())) {

            mTvAddress.setText("发货地址：" + entity.getDistrict());
            mTvDescription.setText("商城详情");
            mTvDetailsType.setText("商城");
            titleBuilderView.setMiddleTitleText("商城详情");
            mTvDetailsTitle.setText("【商城】" + entity.getTitle());
        } else {

            mTvDetailsTitle.setText("【采购】" + entity.getTitle());
            titleBuilderView.setMiddleTitleText("采购详情");
            mTvDescription.setText("采购详情");
            mTvDetailsType.setText("采购");
            mTvAddress.setText("收货地址：" + entity.getDistrict());
        }

        // Each optional attribute row follows the same rule. It gets its label and is shown when
        // the value is non-empty, and it is hidden otherwise, so a reload never leaves a row from
        // earlier data visible.
        if (StringUtils.isNotEmpty(entity.getCategoryDesc())) {
            mTvCategory.setText("分　　类：" + entity.getCategoryDesc());
            mTvCategory.setVisibility(View.VISIBLE);
        } else {
            mTvCategory.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(entity.getCount())) {
            mTvCount.setText("数　　量：" + entity.getCount() + entity.getUnit());
            mTvCount.setVisibility(View.VISIBLE);
        } else {
            mTvCount.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(entity.getBrand())) {
            mTvBrand.setText("品　　牌：" + entity.getBrand());
            mTvBrand.setVisibility(View.VISIBLE);
        } else {
            mTvBrand.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(entity.getModel())) {
            mTvModel.setText("型　　号：" + entity.getModel());
            mTvModel.setVisibility(View.VISIBLE);
        } else {
            mTvModel.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(entity.getMaterial())) {
            mTvMaterial.setText("材　　质：" + entity.getMaterial());
            mTvMaterial.setVisibility(View.VISIBLE);
        } else {
            mTvMaterial.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(entity.getDriftDiameter())) {
            mTvDriftDiameter.setText("通　　径：" + entity.getDriftDiameter());
            mTvDriftDiameter.setVisibility(View.VISIBLE);
        } else {
            mTvDriftDiameter.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(entity.getApplicableMedia())) {
            mTvApplicableMedia.setText("适用介质：" + entity.getApplicableMedia());
            mTvApplicableMedia.setVisibility(View.VISIBLE);
        } else {
            mTvApplicableMedia.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(entity.getApplicableIndustry())) {
            mTvApplicableIndustry.setText("适用行业：" + entity.getApplicableIndustry());
            mTvApplicableIndustry.setVisibility(View.VISIBLE);
        } else {
            mTvApplicableIndustry.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(entity.getPressureRating())) {
            mTvPressureRating.setText("压力环境：" + entity.getPressureRating());
            mTvPressureRating.setVisibility(View.VISIBLE);
        } else {
            mTvPressureRating.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(entity.getTemperatureEnvironment())) {
            mTvTemperatureEnvironment.setText("温度环境：" + entity.getTemperatureEnvironment());
            mTvTemperatureEnvironment.setVisibility(View.VISIBLE);
        } else {
            mTvTemperatureEnvironment.setVisibility(View.GONE);
        }

        mDtailContent.setText(entity.getRemark());
        // Only the date part of the update time is shown, as yyyy-MM-dd.
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));

        mTvContacts.setText("联系人：" + entity.getUserName());
        // The phone is written into the label here, but its row stays hidden until the contact is
        // revealed.
        mTvContactInformation.setText("联系电话：" + entity.getUserPhone());
        mTvCorporateName.setText("公司名称：" + entity.getUserCompany());

        /*是否收藏*/
        if (entity.isCollect()) {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_empty_collect_true, mIvDetailCollect);
        } else {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_empty_collect_false, mIvDetailCollect);
        }

        /*判断列表的userId是否为当前登录用户的userId*/
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            String userId = SPUtils.get(JGApplication.context, "userId", "");
            if (entity.getUserId().equals(userId)) {
                mLlSupplyDemandEditClose.setVisibility(View.VISIBLE);
            } else {
                mLlSupplyDemandEditClose.setVisibility(View.GONE);
            }
        } else {
            mLlSupplyDemandEditClose.setVisibility(View.GONE);
        }

        //个性化推荐 判断状态获取数据
        if (SPUtils.get(mActivity, "personalizedRecommendationStatus", false)) {
            getRecommendList();

            mLlSupplyDemandRecommendation.setVisibility(View.VISIBLE);
        } else {
            mLlSupplyDemandRecommendation.setVisibility(View.GONE);
        }
    }

    /**
     * 查询推荐内容
     */
    private void getRecommendList() {
        Map<String, String> param = new HashMap<>();
        // Appending "" turns each value into a string for the parameter map; the request asks for
        // 4 listings of the same type and category.
        param.put("supplyType", entity.getSupplyType() + "");
        param.put("categoryId", entity.getCategory() + "");
        param.put("number", "4");

        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getRecommendList")).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("圈子列表" + response);

                // This response is not checked for a success code; its data list is copied
                // straight into the adapter's list.
                SupplyDemandRecommendBean bean = JSON.parseObject(response, SupplyDemandRecommendBean.class);
                List<SupplyDemandBean> beanList = bean.getData();
                // Guards against the callback running before initData has created the adapter.
                if (supplyRecyclerAdapter == null) {
                    setSupplyRecyclerAdapter();
                }
                // Clearing and refilling the shared list, then notifying, replaces the old
                // recommendations instead of appending to them.
                supplyDemandBeanList.clear();
                supplyDemandBeanList.addAll(beanList);
                supplyRecyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setBannerAdapter() {
        try {
            // Length can be zero, for example when the source string is just ",", in which case
            // the banner stays hidden.
            if (split.length > 0) {
                BannerAdapter bannerAdapter = new BannerAdapter(mActivity, ImageView.ScaleType.CENTER_CROP, split);
                mBannerViewSupply.setScrollDuration(3000);
                mBannerViewSupply.setAdapter(bannerAdapter);
                // Tapping a banner item opens the full-screen preview at that item's position.
                mBannerViewSupply.setOnItemClickListener((view, position) -> setOnItemClickListener(position));
                mBannerViewSupply.start();
                mBannerViewSupply.setVisibility(View.VISIBLE);
            } else {
                mBannerViewSupply.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setOnItemClickListener(int position) {
        LogUtils.i("position=" + position);
        /*用于传递数据*/
        Bundle bundle = new Bundle();
        // The preview receives the tapped index under "imagePosition" and every banner source,
        // video URL included, under "imageList".
        bundle.putInt("imagePosition", position);

        /*用于传递链接数据*/
        ArrayList<String> list = new ArrayList<String>();
        for (Object o : split) {
            // split is declared as Object[] but holds the Strings from String.split, so the cast
            // matches its contents.
            list.add((String) o);
        }
        bundle.putStringArrayList("imageList", list);

        UiManager.startActivity(this, ImagePreActivity.class, bundle);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initTitle() {
        // The initial "商城详情" title is replaced once the detail loads. Back and the right-hand "举报"
        // text are routed to this activity's onClick.
        titleBuilderView = new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("商城详情")
                .setRightText("举报")
                .setLeftTextOrImageListener(this)
                .setRightTextListener(this);
    }

    /**
     * 分享数据
     */
    private void share() {
        Bundle bundle = new Bundle();
        // The share text and URL come from the server's detail data.
        bundle.putString("shareDesc", entity.getShareContent());

        bundle.putString("shareUrl", entity.getShareUrl());

        if ("2".equals(entity.getSupplyType())) {

            // The share title gets the same mall/purchase prefix as the on-screen title, chosen by
            // the same supplyType "2" test.
            bundle.putString("shareTitle", "【商城】" + entity.getShareTitle());
        } else {
            bundle.putString("shareTitle", "【采购】" + entity.getShareTitle());
        }

        bundle.putString("shareType", "1");

        // These static fields on WXCallBack record which detail and which module ("6") the share
        // belongs to; they are set before ShareActivity starts.
        WXCallBack.detailsId = entity.getId();
        WXCallBack.moduleType = "6";

        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    /**
     * 取消收藏
     */
    private void cancelCollection() {
        // Cancelling needs a confirmation. Only the sure button sends the cancel request, and the
        // close button just dismisses the dialog.
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setContentTxt("您已收藏，是否取消！");
        generalDialog.setYesTxt("取消收藏");
        generalDialog.setCureTxt("关闭");

        generalDialog.setOnSureButtonClickListener((dialog) -> {
            collection(true);
            dialog.dismiss();
        });
        generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
        generalDialog.show();
    }

    /**
     * 收藏
     * cancle为真时 取消收藏
     */
    private void collection(boolean cancle) {
        String url;
        if (cancle) {
            // The flag only picks the endpoint; both requests post the same "supplyId" parameter.
            url = InterfaceUrl.getInterfaceUrl("/supply/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/supply/collect/add");
        }

        Map<String, String> param = new HashMap<>();
        // Uses the id from the intent, not entity's id.
        param.put("supplyId", supplyId);

        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        postFormBuilder.url(url).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);

                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                // On success the local collect flag is flipped rather than refetched, and the icon
                // is reloaded to match. Any other code leaves both unchanged, and errors are only
                // logged.
                if ("000".equals(bean.getCode())) {
                    ToastUtil.showShort(mActivity, bean.getMessage());

                    /*当前状态取反*/
                    entity.setCollect(!entity.isCollect());
                    if (entity.isCollect()) {
                        ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_empty_collect_true, mIvDetailCollect);
                    } else {
                        ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_empty_collect_false, mIvDetailCollect);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Creates the adapter over the still-empty shared list, so recommendations can be shown as
        // soon as they arrive.
        setSupplyRecyclerAdapter();
    }

    private void setSupplyRecyclerAdapter() {
        //创建adapter
        supplyRecyclerAdapter = new SupplyDemandRecyclerAdapter(mActivity, supplyDemandBeanList);
        mRecyclerViewSupply.setAdapter(supplyRecyclerAdapter);
        // Tapping a recommendation reopens this activity for that listing. Calling finish first
        // keeps the back stack from growing with each tap.
        supplyRecyclerAdapter.setOnItemClickListener((view, pos) -> {
            if (NoDoubleClickUtils.isDoubleClick()) return;

            // pos indexes the shared list; this local supplyId shadows the field and only feeds
            // the new screen's bundle.
            String supplyId = supplyDemandBeanList.get(pos).getId();

            Bundle bundle = new Bundle();
            bundle.putString("supplyId", supplyId);

            finish();

            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
    }

    @OnClick({R.id.id_tv_phone, R.id.id_ll_supply_demand_edit, R.id.id_ll_supply_demand_close, R.id.id_ll_detail_collect, R.id.id_ll_detail_customer_service, R.id.id_ll_detail_share, R.id.id_iv_shelter_contact})
    public void onViewClicked(View view) {
        LogUtils.i("onViewClicked");
        switch (view.getId()) {

            /*供求编辑*/
            case R.id.id_ll_supply_demand_edit:
                // Each branch first checks NoDoubleClickUtils, so rapid repeated taps do not open
                // screens or dialogs twice.
                if (NoDoubleClickUtils.isDoubleClick()) return;
                supplyDemandEdit();
                break;

            /*供求关闭*/
            case R.id.id_ll_supply_demand_close:
                if (NoDoubleClickUtils.isDoubleClick()) return;
                // Deletion needs confirmation; supplyDemandClose runs only after the sure button,
                // and the other button just dismisses.
                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("是否删除此条供求信息");
                generalDialog.setYesTxt("马上删除");
                generalDialog.setCureTxt("稍后再去");

                generalDialog.setOnSureButtonClickListener((dialog) -> {
                    dialog.dismiss();
                    /*删除*/
                    supplyDemandClose();
                });
                generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
                generalDialog.show();
                break;

            /*遮盖联系人信息*/
            case R.id.id_iv_shelter_contact:
                //重复点击判断 防止打开多个界面
                if (NoDoubleClickUtils.isDoubleClick()) return;

                //登录判断
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。"))
                    return;

                // getShelterContact reads entity's id, so the tap does nothing until the detail
                // has loaded.
                if (entity != null) {
                    getShelterContact();
                }
                break;

            /*收藏*/
            case R.id.id_ll_detail_collect:
                //重复点击判断 防止打开多个界面
                if (NoDoubleClickUtils.isDoubleClick()) return;

                //登录判断
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再收藏信息。"))
                    return;

                // Like the contact, a tap before the details have loaded does nothing.
                if (entity == null) return;

                // An already collected listing goes through the confirmation dialog before
                // cancelling, while adding is sent directly.
                if (entity.isCollect()) {
                    cancelCollection();
                } else {
                    collection(false);
                }
                break;

            /*在线客服*/
            case R.id.id_ll_detail_customer_service:
                if (NoDoubleClickUtils.isDoubleClick()) return;

                // Customer service opens without a login check or loaded detail.
                UiManager.startActivity(mActivity, CustomerServiceActivity.class);

                break;

            /*分享*/
            case R.id.id_ll_detail_share:
                if (NoDoubleClickUtils.isDoubleClick()) return;
                if (entity == null) return;

                share();

                break;

            /*打电话*/
            case R.id.id_tv_phone:
                if (NoDoubleClickUtils.isDoubleClick()) return;

                // Dials the phone stored in entity, which getShelterContact replaces with the
                // server's value after a reveal.
                CallPhoneUtils.DIALPhone(mActivity, entity.getUserPhone());

                break;
        }
    }

    /**
     * 删除供求信息
     */
    private void supplyDemandClose() {
        Map<String, String> param = new HashMap<>();
        // The listing's own id is sent as "ids"; appending "" converts it to a string.
        param.put("ids", entity.getId() + "");

        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/remove")).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);

                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(bean.getCode())) {
                    ToastUtil.showShort(mActivity, bean.getMessage());

                    // On success the screen closes and a refresh event is posted, so subscribers
                    // reload. Other codes and errors leave the screen open with no message.
                    finish();
                    EventBus.getDefault().post(new SupplyDemandRefreshBus());
                }
            }
        });
    }

    /**
     * 编辑供求
     */
    private void supplyDemandEdit() {
        Bundle bundle = new Bundle();
        // The whole entity is handed to the modification screen as a Serializable extra.
        bundle.putSerializable("supplyDetailsBean", entity);

        UiManager.startActivity(mActivity, SupplyDemandModificationActivity.class, bundle);
    }

    /**
     * 获取并显示联系方式
     */
    private void getShelterContact() {
        Map<String, String> param = new HashMap<>();
        param.put("supplyId", entity.getId());
        // The saved userId is sent, falling back to an empty string when none is stored.
        param.put("userId", SPUtils.get(JGApplication.context, "userId", "") + "");


        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getUserPhone")).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("供求-详情获取手机号"+ response);

                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                // On success the phone is shown and cached in entity, so dialing and editing use
                // it. The cover image is then swapped for the contact row.
                if ("000".equals(bean.getCode())) {
                    mTvContactInformation.setText("联系电话：" + bean.getData());

                    entity.setUserPhone(bean.getData());

                    mLlContact.setVisibility(View.VISIBLE);
                    mIvShelterContact.setVisibility(View.GONE);
                } else {
                    // On any other code, the response and entity are passed to
                    // SetViewPermissionDialogUtils, and the contact stays covered.
                    SetViewPermissionDialogUtils dialogUtils = new SetViewPermissionDialogUtils(mActivity);

                    dialogUtils.setSupplyDemandDetailsContactInformation(entity, bean);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the title bar clicks registered in initTitle.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;

            /*投诉举报*/
            case R.id.title_right_textview:
                if (NoDoubleClickUtils.isDoubleClick()) return;
                // Reporting needs the loaded listing's id, so it does nothing until the detail has
                // loaded.
                if (entity == null) return;

                Bundle bundle = new Bundle();
                bundle.putString("supplyId", entity.getId());
                UiManager.startActivity(mActivity, SupplyDetailsReportActivity.class, bundle);
                break;

            default:
                break;
        }
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true opts this activity into event delivery, which onEvent depends on.
        return true;
    }

    /**
     * Reloading reruns the whole detail flow: the banner is rebuilt, every row is recomputed and
     * the contact is covered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus event) {
        loadData();
    }
}
