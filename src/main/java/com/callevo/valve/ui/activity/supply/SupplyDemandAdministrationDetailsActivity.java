/*
 * Shows one supply or purchase listing, whose id arrives as the "supplyId" intent extra, and lets
 * the user act on it. loadData fetches the detail, keeps it in entity and status, builds the media
 * banner, and hands off to setSupplySeekDetails to fill the text rows. Taps then branch into
 * network calls that change entity or the server record: revealing the phone, deleting, enabling
 * or disabling, collecting and uncollecting. Sharing and editing hand entity to other screens.
 * Successful server changes post SupplyDemandRefreshBus, and onEvent here answers any such event
 * by calling loadData again. entity stays null until the first successful detail response, so
 * several click paths check it first.
 */
package com.callevo.valve.ui.activity.supply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.R;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.bus.SupplyDemandRefreshBus;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.BaseBean;
import com.callevo.valve.entity.supply.SupplyDemandDetailsBean;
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
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 供求详情
 */
public class SupplyDemandAdministrationDetailsActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Hidden at the start of every successful load and shown again only when setBannerAdapter gets
     * at least one media entry.
     */
    @BindView(R.id.id_banner_view_supply_demand)
    BannerView mBannerViewSupply;
    @BindView(R.id.id_recycler_view_supply)
    RecyclerView mRecyclerViewSupply;
    /**
     * Made visible on every successful load, which hides a phone number revealed earlier.
     * getShelterContact hides it again once the number arrives.
     */
    @BindView(R.id.id_iv_shelter_contact)
    ImageView mIvShelterContact;             //联系方式
    /**
     * The contact row; visible only between a successful getShelterContact and the next loadData.
     */
    @BindView(R.id.id_ll_contact)
    LinearLayout mLlContact;
    /**
     * Holds the edit and delete buttons. setSupplySeekDetails shows it only when a token is
     * present and the listing's userId equals the stored userId.
     */
    @BindView(R.id.id_ll_detail_bottom_supply_demand)
    LinearLayout mLlSupplyDemandEditClose;        //编辑关闭 父布局
    @BindView(R.id.id_tv_category)
    TextView mTvCategory;                         //类型
    @BindView(R.id.id_tv_count_unit)
    TextView mTvCount;                            //数量
    @BindView(R.id.id_tv_brand)
    TextView mTvBrand;                            //品牌
    @BindView(R.id.id_tv_model)
    TextView mTvModel;                            //型号
    @BindView(R.id.id_tv_material)
    TextView mTvMaterial;                         //材质
    @BindView(R.id.id_et_drift_diameter)
    TextView mTvDriftDiameter;                    //通径
    @BindView(R.id.id_tv_applicable_media)
    TextView mTvApplicableMedia;                  //适用介质
    @BindView(R.id.id_tv_applicable_industry)
    TextView mTvApplicableIndustry;               //适用行业
    @BindView(R.id.id_et_pressure_rating)
    TextView mTvPressureRating;                   //压力环境
    @BindView(R.id.id_et_temperature_environment)
    TextView mTvTemperatureEnvironment;           //温度环境
    @BindView(R.id.id_tv_details_title)
    TextView mTvDetailsTitle;
    @BindView(R.id.id_tv_details_type)
    TextView mTvDetailsType;
    @BindView(R.id.id_tv_description)
    TextView mTvDescription;
    @BindView(R.id.id_tv_detail_content)
    TextView mDtailContent;                       //具体详情内容
    @BindView(R.id.id_tv_time)
    TextView mTvTime;                             //日期
    @BindView(R.id.id_tv_contacts)
    TextView mTvContacts;                         //联系人
    @BindView(R.id.id_tv_contact_information)
    TextView mTvContactInformation;               //联系电话
    @BindView(R.id.id_tv_corporate_name)
    TextView mTvCorporateName;                    //企业名称
    @BindView(R.id.id_iv_detail_collect)
    ImageView mIvDetailCollect;                   //收藏
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;                            //电话拨打
    @BindView(R.id.id_ll_supply_demand_recommendation)
    LinearLayout mLlSupplyDemandRecommendation;


    /**
     * The whole parsed detail response from the last loadData, replaced on each call.
     */
    private SupplyDemandDetailsBean supplyDemandDetailsBean;
    /**
     * Null until a detail response returns code "000". getShelterContact later sets its phone and
     * collection sets its collect flag, so it can drift from the server copy until the next
     * reload.
     */
    private SupplyDemandDetailsBean.DataBean entity;
    /**
     * Read from the intent in initView. It is the key for the detail, enable, disable and collect
     * requests, while delete and phone lookup use entity.getId() instead.
     */
    String supplyId = "";
    /**
     * Holds the String[] from splitting the media list, video URL first when one exists;
     * setOnItemClickListener casts each element back to String.
     */
    private Object[] split;
    /**
     * Built in initTitle. The loadData callback changes its right icon and middle title, so it
     * must exist before a detail response arrives.
     */
    private TitleBuilderView titleBuilderView;
    /**
     * Copied from entity on each successful load. showDialog uses it to choose between the disable
     * and enable requests.
     */
    private int status;
    private View view1;

    /**
     * Every branch first drops rapid repeat taps through NoDoubleClickUtils before doing anything
     * else.
     */
    @OnClick({R.id.id_iv_shelter_contact, R.id.id_ll_supply_demand_close, R.id.id_ll_supply_demand_edit,
            R.id.id_tv_phone, R.id.id_ll_detail_collect, R.id.id_ll_detail_share, R.id.id_ll_detail_customer_service})
    public void onViewClicked(View view) {
        LogUtils.i("onViewClicked");
        switch (view.getId()) {
            //电话
            case R.id.id_iv_shelter_contact:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //判断是否为登录状态
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    return;
                }
                // Before the detail has loaded there is no listing id to send, so the tap is
                // ignored.
                if (entity != null) {
                    getShelterContact();
                }
                break;
            //供求详情-关闭
            case R.id.id_ll_supply_demand_close:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Deletion only runs from the confirm button; the other button just dismisses the
                // dialog.
                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("是否删除此条供求信息");
                generalDialog.setYesTxt("马上删除");
                generalDialog.setCureTxt("稍后再去");
                generalDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    supplyDemandClose();
                });
                generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
                generalDialog.show();
                break;

            case R.id.id_ll_supply_demand_edit:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                supplyDemandEdit();
                break;

            //联系电话
            case R.id.id_tv_phone:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Dials whatever number entity holds, either the one from the detail response or
                // the one getShelterContact wrote back.
                CallPhoneUtils.DIALPhone(mActivity, entity.getUserPhone());
                break;

            //收藏
            case R.id.id_ll_detail_collect:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //判断是否为登录状态
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再收藏信息。")) {
                    return;
                }
                // Like the contact, a tap before the detail request succeeds does nothing.
                if (entity == null) {
                    return;
                }
                // Already collected leads to a confirm dialog before cancelling. Not collected
                // adds the collection at once, with no dialog.
                if (entity.isCollect()) {
                    cancelCollection();
                } else {
                    collection(false);
                }
                break;

            //分享
            case R.id.id_ll_detail_share:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (entity == null) {
                    return;
                }
                share();
                break;

            //客服
            case R.id.id_ll_detail_customer_service:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Customer service opens without a login or entity check.
                UiManager.startActivity(mActivity, CustomerServiceActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 供求关闭
     */
    private void supplyDemandClose() {
        Map<String, String> params = new HashMap<>();
        // The listing id goes under the form key "ids"; appending "" turns the id into a String.
        params.put("ids", entity.getId() + "");
        // With no network only a toast appears and no request is built. The toast is wrapped in
        // try so a failure there cannot crash the click.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder post = OkHttpUtils.post();
        // The Authorization header is added only when a token exists; otherwise the request goes
        // out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            post.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        post.url(InterfaceUrl.getInterfaceUrl("/supply/remove"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Only code "000" counts as success. Other codes, and onError, are just
                        // logged, and the screen stays as it is.
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            // finish() does not stop this callback, so the refresh event is still
                            // posted and list screens can drop the deleted listing.
                            finish();
                            EventBus.getDefault().post(new SupplyDemandRefreshBus());
                        }
                    }
                });
    }

    /**
     * 供求编辑
     */
    private void supplyDemandEdit() {
        Bundle bundle = new Bundle();
        // Passes the loaded entity under "supplyDetailsBean" so the modification screen can
        // prefill its fields.
        bundle.putSerializable("supplyDetailsBean", entity);
        UiManager.startActivity(mActivity, SupplyDemandModificationActivity.class, bundle);
    }

    /**
     * 获取店主联系电话
     */
    private void getShelterContact() {
        Map<String, String> params = new HashMap<>();
        params.put("supplyId", entity.getId());
        // Sends the stored userId; if none is stored, the default "" is sent.
        params.put("userId", SPUtils.get(JGApplication.context, "userId", "") + "");
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder get = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            get.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        get.url(InterfaceUrl.getInterfaceUrl("/supply/getUserPhone"))
                .params(params)
                .build()
                .execute(
                        new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.i(e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i("供求-详情获取手机号" + response);
                                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                                if ("000".equals(baseBean.getCode())) {
                                    // On success the data field is the phone number. It is shown,
                                    // written into entity so the dial button uses it, and the
                                    // reveal icon is swapped for the contact row.
                                    mTvContactInformation.setText("联系电话：" + baseBean.getData());
                                    entity.setUserPhone(baseBean.getData());
                                    mLlContact.setVisibility(View.VISIBLE);
                                    mIvShelterContact.setVisibility(View.GONE);
                                } else {
                                    // Any other code passes the entity and the full response to
                                    // SetViewPermissionDialogUtils, which decides what the user
                                    // sees.
                                    new SetViewPermissionDialogUtils(mActivity).setSupplyDemandDetailsContactInformation(
                                            entity, baseBean
                                    );
                                }
                            }
                        });
    }

    public static final int REQUEST_CODE_PREVIEW = 101;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_administration_details;
    }


    @Override
    protected void initView() {
        Intent intent = getIntent();
        supplyId = intent.getStringExtra("supplyId");
    }

    @Override
    protected void initTitle() {
        // The back image and the right image both route to this activity's onClick, which tells
        // them apart by view id.
        titleBuilderView = new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("供求详情")
                .setRightImageRes1(R.mipmap.icon_start_up).setLeftTextOrImageListener(this)
                .setRightImage1Listener(this);
    }

    @Override
    protected void initData() {
        // The first detail request; later ones come from startUp, shield and onEvent.
        loadData();
    }

    /**
     * GETs /supply/getDetail for supplyId. It does nothing when the network is down and only logs
     * on error, so the views keep whatever they showed before.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("supplyId", supplyId);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder get = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            get.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        get.url(InterfaceUrl.getInterfaceUrl("/supply/getDetail"))
                .params(params)
                .build()
                .execute(
                        new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.i(e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i(response);
                                // Kept in a field as well as used here, and replaced on each load.
                                supplyDemandDetailsBean = JSON.parseObject(response, SupplyDemandDetailsBean.class);
                                if ("000".equals(supplyDemandDetailsBean.getCode())) {
                                    entity = supplyDemandDetailsBean.getData();
                                    status = entity.getStatus();
                                    // Status 1 gets the start-up icon and any other value the
                                    // shield icon. showDialog branches on the same test.
                                    if (status == 1) {
                                        titleBuilderView.getRight_imageview1().setImageResource(R.mipmap.icon_start_up);
                                    } else {
                                        titleBuilderView.getRight_imageview1().setImageResource(R.mipmap.icon_shield);
                                    }
                                    String photos = entity.getPic();
                                    String videoUrl = entity.getVideoUrl();
                                    // Hidden first so that a reload with no media leaves no stale
                                    // banner.
                                    mBannerViewSupply.setVisibility(View.GONE);
                                    if (StringUtils.isNotEmpty(videoUrl)) {
                                        // Puts the video URL first in the banner list. For
                                        // example, video "v.mp4" with pic "a.jpg,b.jpg" gives
                                        // "v.mp4,a.jpg,b.jpg", three entries. With an empty pic it
                                        // gives "v.mp4,", and split drops the trailing empty
                                        // piece, leaving one entry.
                                        photos = videoUrl + "," + photos;
                                        //视频代理服务器
                                        JGApplication.getProxy(mActivity).getProxyUrl(videoUrl);
                                    }
                                    // When there is no media, split keeps its previous value and
                                    // the banner stays hidden.
                                    if (StringUtils.isNotEmpty(photos)) {
                                        split = photos.split(",");
                                        setBannerAdapter();
                                    }
                                    // Each reload resets the contact area, so a phone revealed
                                    // earlier has to be fetched again.
                                    mIvShelterContact.setVisibility(View.VISIBLE);
                                    mLlContact.setVisibility(View.GONE);
                                    setSupplySeekDetails();
                                }
                            }
                        });
    }

    /**
     * supplyType "2" labels the listing as a shop item with a shipping address; any other value
     * labels it as a purchase with a receiving address.
     */
    private void setSupplySeekDetails() {
        if ("2".equals(entity.getSupplyType())) {//商城
            mTvAddress.setText("发货地址：" + entity.getDistrict());
            mTvDescription.setText("商城详情");
            mTvDetailsType.setText("商城");
            titleBuilderView.setMiddleTitleText("商城详情");
        } else {
            titleBuilderView.setMiddleTitleText("采购详情");
            mTvDescription.setText("采购详情");
            mTvDetailsType.setText("采购");
            mTvAddress.setText("收货地址：" + entity.getDistrict());
        }
        // Each optional row follows the same pattern: set its label and show it when the value is
        // non-empty, otherwise hide it. A reload with fewer fields therefore hides rows filled by
        // the earlier load.
        if (StringUtils.isNotEmpty(entity.getCategoryDesc())) {
            mTvCategory.setText("分　　类：" + entity.getCategoryDesc());
            mTvCategory.setVisibility(View.VISIBLE);
        } else {
            mTvCategory.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(entity.getCount())) {
            // Count and unit are joined with nothing between them; count "10" with unit "pcs"
            // shows as "10pcs" after the label.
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
        /**
         * 标题
         */
        mTvDetailsTitle.setText(entity.getTitle());
        /**
         * 详细介绍
         */
        mDtailContent.setText(entity.getRemark());
        // Shows the update time, not a creation time, formatted as yyyy-MM-dd by DateUtils.
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));

        mTvContacts.setText("联系人：" + entity.getUserName());
        // The phone from the detail response; getShelterContact may overwrite both this text and
        // entity's phone.
        mTvContactInformation.setText("联系电话：" + entity.getUserPhone());
        mTvCorporateName.setText("公司名称：" + entity.getUserCompany());
        // Picks the collect icon from the flag; the collection callback repeats this after
        // toggling the flag.
        if (entity.isCollect()) {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_empty_collect_true, mIvDetailCollect);
        } else {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_empty_collect_false, mIvDetailCollect);
        }

        // The owner bar needs both a token and a matching userId; with no token it is always
        // hidden.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            /**
             * 获取登录成功的用户Id
             */
            String userId = SPUtils.get(JGApplication.context, "userId", "") + "";
            if (entity.getUserId().equals(userId)) {
                //供求关闭，编辑
                mLlSupplyDemandEditClose.setVisibility(View.VISIBLE);
            } else {
                mLlSupplyDemandEditClose.setVisibility(View.GONE);
            }
        } else {
            mLlSupplyDemandEditClose.setVisibility(View.GONE);
        }
    }

    private void setBannerAdapter() {
        try {
            // A media string made only of commas, such as ",", splits to zero elements, so this
            // check hides the banner instead of building an empty adapter.
            if (split.length > 0) {
                com.radish.framelibrary.banner.BannerAdapter bannerAdapter = new BannerAdapter(mActivity, ImageView.ScaleType.CENTER_CROP, split);
                // Passes a scroll duration of 3000 to BannerView before the adapter is attached
                // and auto-play starts.
                mBannerViewSupply.setScrollDuration(3000);
                mBannerViewSupply.setAdapter(bannerAdapter);
                // Banner taps open the preview at the tapped position.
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

    /**
     * Opens ImagePreActivity with the tapped index under "imagePosition" and the full media list
     * under "imageList"; index 0 is the video URL when one exists.
     */
    private void setOnItemClickListener(int position) {
        LogUtils.i("position=" + position);
        Bundle bundle = new Bundle();
        bundle.putInt("imagePosition", position);
        ArrayList<String> list = new ArrayList<>();
        // Copies the Object[] into an ArrayList<String> because the Bundle only accepts a String
        // list.
        for (int i = 0; i < split.length; i++) {
            list.add((String) split[i]);
        }
        bundle.putStringArrayList("imageList", list);
        UiManager.startActivity(this, ImagePreActivity.class, bundle);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Handles the title bar views passed in initTitle; the layout buttons go through onViewClicked
     * instead.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_imageview:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                finish();
                break;//返回
            case R.id.title_right_imageview1:
                // The right title icon opens the enable or disable confirmation.
                showDialog();
                break;//启停
            default:
                break;
        }
    }


    /**
     * 启停确认：status 为 1 时屏蔽，否则启动
     */
    private void showDialog() {
        // Reads status both when building the text and when the confirm button is pressed, so a
        // reload in between changes which request is sent.
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setTitleTxt("警告");
        LogUtils.i("status=" + status);
        if (status == 1) {
            generalDialog.setContentTxt("您将要屏蔽该条报价，是否继续");
            generalDialog.setYesTxt("屏蔽");
        } else {
            generalDialog.setContentTxt("您将要启动该条报价，是否继续");
            generalDialog.setYesTxt("启动");
        }
        generalDialog.setCureTxt("取消");
        generalDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            LogUtils.i("status=" + status);
            if (status == 1) {
                shield();
            } else {
                startUp();
            }
        });
        generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
        generalDialog.show();
    }

    /**
     * POSTs /supply/enable for supplyId and, on code "000", reloads the detail so status and the
     * title icon flip to the other action.
     */
    private void startUp() {
        Map<String, String> params = new HashMap<>();
        params.put("ids", supplyId);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder post = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            post.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        post.url(InterfaceUrl.getInterfaceUrl("/supply/enable"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            loadData();
                            // Other screens reload from this event. When EventBus is registered,
                            // onEvent here also receives it and calls loadData a second time.
                            EventBus.getDefault().post(new SupplyDemandRefreshBus());
                        }
                    }
                });
    }

    /**
     * Mirrors startUp, but POSTs /supply/disable.
     */
    private void shield() {
        Map<String, String> params = new HashMap<>();
        params.put("ids", supplyId);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder post = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            post.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        post.url(InterfaceUrl.getInterfaceUrl("/supply/disable"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            loadData();
                            EventBus.getDefault().post(new SupplyDemandRefreshBus());
                        }
                    }
                });
    }

    /**
     * 分享
     */
    private void share() {
        Bundle bundle = new Bundle();
        // Share text, URL and title all come from the loaded entity, so share is only reached
        // after the entity null check in onViewClicked.
        bundle.putString("shareDesc", entity.getShareContent());
        bundle.putString("shareUrl", entity.getShareUrl());
        // Prefixes the title with a shop or purchase tag, using the same supplyType "2" test as
        // setSupplySeekDetails.
        if ("2".equals(entity.getSupplyType())) {//商城
            bundle.putString("shareTitle", "【商城】" + entity.getShareTitle());
        } else {
            bundle.putString("shareTitle", "【采购】" + entity.getShareTitle());
        }
        // The shareType value "1" is passed to ShareActivity as given.
        bundle.putString("shareType", "1");
        //详情id
        WXCallBack.detailsId = entity.getId();
        //模块类型
        WXCallBack.moduleType = "6";
        // WXCallBack.detailsId and moduleType are static fields set just before the share screen
        // starts, rather than extras in the bundle.
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    /**
     * 取消收藏
     */
    private void cancelCollection() {
        // Confirmation before uncollecting; only its confirm button sends the cancel request.
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setContentTxt("您已收藏，是否取消！");
        generalDialog.setYesTxt("取消收藏");
        generalDialog.setCureTxt("关闭");
        generalDialog.setOnSureButtonClickListener(dialog -> {
            collection(true);
            dialog.dismiss();
        });
        generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
        generalDialog.show();
    }


    /**
     * 收藏/取消收藏
     *
     * @param cancel true 为取消收藏
     */
    private void collection(boolean cancel) {
        // The cancel flag only picks the endpoint, add or cancel. Both send the same supplyId form
        // field.
        String url;
        if (cancel) {
            url = InterfaceUrl.getInterfaceUrl("/supply/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/supply/collect/add");
        }
        Map<String, String> params = new HashMap<>();
        params.put("supplyId", supplyId);
        // Without network only a toast shows, and the collect flag and icon stay unchanged.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder post = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            post.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        post.url(url).params(params).build().execute(
                new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            // Flips the local flag instead of reloading. For example, collected
                            // true with a successful cancel becomes false, and the empty icon is
                            // loaded.
                            entity.setCollect(entity.isCollect() ? false : true);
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
    protected boolean registerEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus event) {
        loadData();
    }

}
