/*
 * Builds the home tab: an ad banner with a close button, a scrolling notice strip, a merged list
 * of company cards, and two lists of supply and demand posts, plus tiles that open other screens.
 * initView sets up the three lists and reads the system config for the video tile and the banner's
 * close button. initData requests the banner, binds each adapter to its field list and then calls
 * loadData, which starts the section requests. Each reply is accepted only with code "000". It is
 * copied in place into the list its adapter was built on, and the section's container is shown or
 * hidden. Closing the banner stores a flag and a timestamp in SharedPreferences so that later
 * opens keep it hidden for a configured number of days.
 */
package com.callevo.valve.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.MainActivity;
import com.callevo.valve.R;
import com.callevo.valve.adapter.businesscard.HomeBusinessCardRecyclerAdapter;
import com.callevo.valve.adapter.businesscard.ManufacturerBannerAdapter;
import com.callevo.valve.adapter.supply.HomeSupplyRecyclerAdapter;
import com.callevo.valve.bus.MinaSwitchFragmentBus;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.advertisement.AdvertisementBean;
import com.callevo.valve.entity.advertisement.AdvertisementListBean;
import com.callevo.valve.entity.businesscard.BusinessCardBean;
import com.callevo.valve.entity.businesscard.CardDetailBean;
import com.callevo.valve.entity.businesscard.PowerfulEnterpriseListBean;
import com.callevo.valve.entity.supply.SupplyDemandBean;
import com.callevo.valve.entity.supply.SupplyDemandRecommendBean;
import com.callevo.valve.ui.activity.businesscard.BusinessCardListActivity;
import com.callevo.valve.ui.activity.businesscard.ManufactorListActivity;
import com.callevo.valve.ui.activity.businesscard.ManufacturerDetailsActivity;
import com.callevo.valve.ui.activity.businesscard.PowerfulEnterpriseActivity;
import com.callevo.valve.ui.activity.supply.SupplyDemandDetailsActivity;
import com.callevo.valve.ui.activity.supply.SupplyListActivity;
import com.callevo.valve.utlis.AdClickUitls;
import com.callevo.valve.utlis.CallPhoneUtils;
import com.callevo.valve.utlis.NoticeUtil;
import com.callevo.valve.utlis.SharedPreferencesHelper;
import com.callevo.valve.video.activity.VideoInformationActivity;
import com.callevo.valve.view.AutoPollRecyclerView;
import com.callevo.valve.view.WrapContentLinearLayoutManager;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * BaseFragment drives this class through initLayout, initView, initData and initListener. The
 * fields below hold view bindings plus the list state that request callbacks refill and click
 * handlers read back by position.
 */
public class HomePageFragment extends BaseFragment {


    /**
     * This list and its container mLlOldExpressNews are both handed to NoticeUtil in
     * setNoticeList.
     */
    @BindView(R.id.id_tv_old_express_news)
    AutoPollRecyclerView mAutoPollRecyclerView;

    @BindView(R.id.id_ll_old_express_news)
    LinearLayout mLlOldExpressNews;
    @BindView(R.id.id_banner_view_home_page)
    BannerView mBannerViewHomePage;
    @BindView(R.id.id_rl_home_page)
    RelativeLayout mRlHomePage;
    @BindView(R.id.id_smart_refresh_layout_home_page)
    SmartRefreshLayout mSmartRefreshLayoutHomePage;
    @BindView(R.id.id_ll_home_business_car)
    LinearLayout mLlHomeBusinessCar;
    @BindView(R.id.id_recycler_view_home_business_car)
    RecyclerView mRecyclerViewHomeBusinessCard;
    @BindView(R.id.id_ll_circle)
    LinearLayout mLlSupply;
    @BindView(R.id.id_recycler_view_supply)
    RecyclerView mRecyclerViewSupply;
    @BindView(R.id.id_ll_demand)
    LinearLayout mLlDemand;
    @BindView(R.id.id_recycler_view_demand)
    RecyclerView mRecyclerViewDemand;
    @BindView(R.id.id_ll_video)
    LinearLayout mLlVideo;
    /**
     * Holds the picture of each ad in content order; it is rebuilt on every successful ad reply.
     */
    ArrayList<String> imageList;

    /**
     * Holds the last top-manufacturer reply; setListBusinessCar places these cards before the
     * recommended ones.
     */
    List<BusinessCardBean> businessCardBeansTopManufactor = new ArrayList<>();
    /**
     * Holds the last recommended reply; each reply clears it before adding, so repeated refreshes
     * don't pile up cards.
     */
    List<BusinessCardBean> businessCardBeansRecommend = new ArrayList<>();

    private HomeBusinessCardRecyclerAdapter homeBusinessCardRecyclerAdapter;
    private HomeSupplyRecyclerAdapter supplyRecyclerAdapter;
    private HomeSupplyRecyclerAdapter demandRecyclerAdapter;
    /**
     * The supply adapter was built over this exact list object, so replies must clear and refill
     * it rather than assign a new list, or the adapter would keep showing the old one.
     */
    private List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();
    private List<SupplyDemandBean> demandBeanList = new ArrayList<>();
    /**
     * Merged list shown by the card adapter; setHomeBusinessCardRecyclerAdapter swaps in a new
     * object, and after that it is only cleared and refilled.
     */
    private List<BusinessCardBean> businessCardBeanList = new ArrayList<>();
    /**
     * Ads from the last successful reply; banner positions index into it on click, and it is null
     * until the first such reply.
     */
    private List<AdvertisementBean> content;
    /**
     * Preference keys for the banner's closed flag and close time; they are set only in
     * homePageAdvertisement when the ad switch is on, and the close dialog in initView writes to
     * the same keys.
     */
    String keyPosition;
    String keyTime;

    @Override
    protected void initBundle() {
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_home_page;
    }

    @Override
    protected void initView() {
        // Each list gets its own layout manager and divider, because a RecyclerView layout manager
        // cannot be attached to two RecyclerViews.
        LinearLayoutManager businessCardLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        businessCardLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewHomeBusinessCard.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewHomeBusinessCard.setLayoutManager(businessCardLayoutManager);

        LinearLayoutManager supplyLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        supplyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewSupply.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewSupply.setLayoutManager(supplyLayoutManager);
        LinearLayoutManager demandLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        demandLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewDemand.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewDemand.setLayoutManager(demandLayoutManager);
        // Without a system config, the video tile and the banner's close button stay as the layout
        // defines them, and no close listener is set.
        if (JGApplication.getConfigSystem() == null) return;
        if (JGApplication.getConfigSystem().getData().getVideoModule()) {
            mLlVideo.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the tile's space in the layout, unlike the GONE used for the close
            // button below.
            mLlVideo.setVisibility(View.INVISIBLE);
        }
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {
            // The close button is shown only when the ad switch is on, which is also the only case
            // in which keyPosition and keyTime get values.
            mBannerViewHomePage.seClosetVisibility(View.VISIBLE);
        } else {
            mBannerViewHomePage.seClosetVisibility(View.GONE);
        }
        mBannerViewHomePage.setOnCloseClickListener(view -> {
            GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
            generalDialog.setContentTxt("是否关闭广告。");
            generalDialog.setYesTxt("确定");
            generalDialog.setCureTxt("取消");
            generalDialog.setOnSureButtonClickListener(dialog -> {
                dialog.dismiss();
                //关闭广告
                SharedPreferencesHelper.saveBannerView(keyPosition, true);
                SharedPreferencesHelper.saveBannerViewTime(keyTime, System.currentTimeMillis());
                mRlHomePage.setVisibility(View.GONE);
            });
            generalDialog.setOnCureButtonClickListener(dialog -> {
                dialog.dismiss();

            });
            generalDialog.show();

        });

    }

    @Override
    protected void initData() {

        // The banner is loaded only here; pull-to-refresh calls loadData, so it does not request
        // ads again.
        homePageAdvertisement();

        // The adapters are created before loadData, so every reply callback finds an adapter bound
        // to the list it refills.
        setHomeBusinessCardRecyclerAdapter();
        setSupplyRecyclerAdapter();
        setDemandRecyclerAdapter();
        loadData();
    }

    /**
     * 首页广告
     */
    private void homePageAdvertisement() {
        // With the ad switch off, the stored close state is neither read nor honoured, and the ads
        // are always requested.
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {
            keyPosition = "7Position";
            keyTime = "7Time";
            // Example: the banner was closed at time T and it is now T + 4 days (345,600,000 ms),
            // so elapsedDays is 4.0; an unset adBlockDays of 0 becomes 3, and 4 > 3 clears the
            // flag and goes on to the request. At T + 2.5 days the banner is hidden and nothing is
            // sent.
            if (SharedPreferencesHelper.getBannerView(keyPosition)) {
                //读取本地广告关闭日期，间隔
                long bannerViewTime = SharedPreferencesHelper.getBannerViewTime(keyTime);
                long currentTimeMillis = System.currentTimeMillis();
                long elapsedMillis = (currentTimeMillis - bannerViewTime);
                // The 1000f makes the division float, so partial days count: 36 hours gives 1.5
                // instead of being cut to 1.
                float elapsedDays = elapsedMillis / 1000f / 60 / 60 / 24;
                int adBlockDays = JGApplication.getConfigSystem().getData().getAdBlockDays();
                adBlockDays = adBlockDays == 0 ? 3 : adBlockDays;//未配置时默认3天
                // The test is strict, so at exactly adBlockDays elapsed the banner is still
                // hidden.
                if (elapsedDays > adBlockDays) {
                    // Only the flag is cleared here; visibility is left to the reply, which shows
                    // mRlHomePage when it brings ads.
                    SharedPreferencesHelper.saveBannerView(keyPosition, false);
                } else {
                    mBannerViewHomePage.setVisibility(View.GONE);
                    mRlHomePage.setVisibility(View.GONE);
                    return;
                }
            } else {
                mBannerViewHomePage.setVisibility(View.VISIBLE);
                mRlHomePage.setVisibility(View.VISIBLE);
            }
        }


        HashMap<String, String> params = new HashMap<>();
        // The query asks for page 0 with size 10 at position "7", with all values sent as strings.
        params.put("position", "7");
        params.put("size", "10");
        params.put("page", "0");
        // When offline, a toast is shown and the banner keeps whatever visibility it had; the
        // toast call is wrapped so a failure there only prints a stack trace.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();

            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only with a non-empty token, and its value is the
        // literal "bearer" joined directly to the token; without a token the request goes out
        // without the header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/ad/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged, so the banner keeps the visibility set
                        // earlier.
                        LogUtils.i("广告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("广告列表" + response);
                        // The whole body is parsed into AdvertisementListBean; a code other than
                        // "000" leaves the banner untouched.
                        AdvertisementListBean advertisementBeans = JSON.parseObject(response, AdvertisementListBean.class);
                        if ("000".equals(advertisementBeans.getCode())) {
                            content = advertisementBeans.getData().getContent();
                            // A null or empty content list hides the banner container instead of
                            // showing an empty banner.
                            if (content != null && content.size() > 0) {
                                setHomePageAdvertisement();
                                mRlHomePage.setVisibility(View.VISIBLE);
                            } else {
                                mRlHomePage.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void setHomePageAdvertisement() {
        imageList = new ArrayList<>();
        // The images are added in the same order as the field's entries, so a banner position also
        // indexes the field on click.
        for (AdvertisementBean advertisement : content) {
            imageList.add(advertisement.getPic());
        }
        setBannerAdapter(imageList);
    }

    private void setHomeBusinessCardRecyclerAdapter() {
        // The field starts as an empty list and is never set to null here, so this branch runs
        // whenever the method is reached, and the adapter is always built on a fresh list that
        // setListBusinessCar later refills.
        if (businessCardBeanList != null) {
            businessCardBeanList = new ArrayList<>();
        }
        homeBusinessCardRecyclerAdapter = new HomeBusinessCardRecyclerAdapter(mActivity, businessCardBeanList);
        mRecyclerViewHomeBusinessCard.setAdapter(homeBusinessCardRecyclerAdapter);
        // Double taps are dropped; a tap first fetches the company's details, and only a
        // successful reply opens the details screen.
        homeBusinessCardRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("circleId", "" + businessCardBeanList.get(position).getId());
            getBusinessCardDetails(position);

        });
    }

    /**
     * Asks /card/getFabricantDetail for the tapped card's user and passes the parsed bean to
     * ManufacturerDetailsActivity under "cardDetailBean".
     */
    private void getBusinessCardDetails(int position) {
        // The userId is read at tap time and captured by the callback, so the details screen
        // belongs to the tapped card even if a refresh replaces the list before the reply arrives.
        String userId = businessCardBeanList.get(position).getUserId();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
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
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/card/getFabricantDetail"))
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request is only logged, so the tap appears to do nothing.
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                if ("000".equals(cardDetailBean.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", userId);
                    bundle.putSerializable("cardDetailBean", cardDetailBean);
                    // Navigation goes through the host's showTipsDialog: a true result stops it.
                    // The cast means the fragment must be hosted by MainActivity, or a
                    // ClassCastException is thrown; every navigation path but the demand "more"
                    // link does the same.
                    if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                    UiManager.startActivity(mActivity, ManufacturerDetailsActivity.class, bundle);
                }
            }
        });
    }


    /**
     * 商城
     */
    private void setSupplyRecyclerAdapter() {
        // The click handler reads supplyDemandBeanList, the same list the adapter shows, so a
        // tapped position maps to the displayed post.
        supplyRecyclerAdapter = new HomeSupplyRecyclerAdapter(mActivity, supplyDemandBeanList);
        mRecyclerViewSupply.setAdapter(supplyRecyclerAdapter);
        supplyRecyclerAdapter.setOnItemClickListener((view, position) -> {//商品详情
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            // The id is turned into a string by concatenating it with "", which also turns a null
            // id into "null".
            bundle.putString("supplyId", "" + supplyDemandBeanList.get(position).getId());
            if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
    }

    /**
     * 求购
     */
    private void setDemandRecyclerAdapter() {
        // Demand posts use the same adapter class as supply, over their own list, and open the
        // same details screen with the same "supplyId" key.
        demandRecyclerAdapter = new HomeSupplyRecyclerAdapter(mActivity, demandBeanList);
        mRecyclerViewDemand.setAdapter(demandRecyclerAdapter);
        demandRecyclerAdapter.setOnItemClickListener((view, position) -> {//求购详情
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", "" + demandBeanList.get(position).getId());
            if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);

        });
    }


    /**
     * The image list is passed as an array; any exception during setup is caught and printed, so a
     * banner failure does not stop the rest of the page.
     */
    private void setBannerAdapter(ArrayList<String> imageList) {
        try {
            ManufacturerBannerAdapter bannerAdapter = new ManufacturerBannerAdapter(mActivity, imageList.toArray());
            mBannerViewHomePage.setScrollDuration(3000);
            mBannerViewHomePage.setAdapter(bannerAdapter);
            //轮播图监听
            mBannerViewHomePage.setOnItemClickListener((view, position) -> onBannerItemClick(position));
            if (imageList.size() > 1) {//多于一张才轮播
                //开始轮播
                mBannerViewHomePage.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*首页广告点击*/
    private void onBannerItemClick(int position) {
        // A double tap is dropped before the ad is looked up; otherwise the ad passes the tips
        // gate and is handed to AdClickUitls.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // content is replaced only by a non-empty reply, right before the banner is rebuilt from
        // it, so the position stays in range.
        AdvertisementBean advertisementBean = content.get(position);
        if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
        AdClickUitls.AdvertisementBean(mActivity, advertisementBean);
    }


    @Override
    protected void initListener() {
        /*下拉刷新*/
        mSmartRefreshLayoutHomePage.setOnRefreshListener(refreshLayout -> {
            // A refresh re-runs only the section loaders; the banner and its close state are not
            // reloaded.
            loadData();

        });
        // Load-more is off, so each section shows only what a single request returns.
        mSmartRefreshLayoutHomePage.setEnableLoadMore(false);

    }

    private void loadData() {
        // Checked once here so that one toast is shown, not one per section. Each loader repeats
        // the check when called on its own. Nothing is sent, so a pull-to-refresh ends here.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSmartRefreshLayoutHomePage.finishRefresh(false);
            return;
        }


        // The four loaders start without waiting for each other. Each callback calls finishRefresh
        // itself, so the first reply to arrive ends the spinner with its own success or failure.
        setNoticeList();
        getBusinessCardList();
        getSupplyList();
        getDemandList();
    }


    /*老版快报*/
    private void setNoticeList() {
        // The notice strip is delegated to NoticeUtil with its container, its list, the activity
        // and the value "7".
        NoticeUtil.setNoticeView(mLlOldExpressNews, mAutoPollRecyclerView, mActivity, "7");
    }

    /**
     * Sends two requests at once, one for recommended cards and one for top manufacturers; each
     * fills its own list and then rebuilds the merged list.
     */
    private void getBusinessCardList() {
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
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/card/getRecommendList"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                // If either request fails, the whole card section is hidden; it shows again only
                // when the other request later succeeds with cards.
                mSmartRefreshLayoutHomePage.finishRefresh(false);
                mLlHomeBusinessCar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("实力企业" + response);
                PowerfulEnterpriseListBean recommendListBean = JSON.parseObject(response, PowerfulEnterpriseListBean.class);
                // A code other than "000" leaves the recommended list and the section as they
                // were, and does not end the refresh.
                if ("000".equals(recommendListBean.getCode())) {
                    List<BusinessCardBean> recommendCards = recommendListBean.getData();
                    businessCardBeansRecommend.clear();
                    businessCardBeansRecommend.addAll(recommendCards);
                    setListBusinessCar();

                }
            }
        });
        GetBuilder topManufactorBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            topManufactorBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        topManufactorBuilder.url(InterfaceUrl.getInterfaceUrl("/card/getTopManufactor"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                mSmartRefreshLayoutHomePage.finishRefresh(false);
                mLlHomeBusinessCar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("置顶实力企业" + response);
                PowerfulEnterpriseListBean topManufactorListBean = JSON.parseObject(response, PowerfulEnterpriseListBean.class);
                // The same in-place refill as the recommended reply, so both lists always hold
                // just their latest reply.
                if ("000".equals(topManufactorListBean.getCode())) {
                    List<BusinessCardBean> topCards = topManufactorListBean.getData();
                    businessCardBeansTopManufactor.clear();
                    businessCardBeansTopManufactor.addAll(topCards);
                    setListBusinessCar();

                }
            }
        });
    }

    /**
     * Merges the two reply lists, top cards first, and is called after each reply, so the shown
     * list reflects the replies that have arrived so far. Example: 2 top and 5 recommended cards
     * give 7 rows, with rows 0 and 1 being the top cards.
     */
    private void setListBusinessCar() {
        // If the adapter has to be rebuilt, businessCardBeanList also becomes a new object, and
        // the refill below then goes into the list the new adapter holds.
        if (homeBusinessCardRecyclerAdapter == null) {
            setHomeBusinessCardRecyclerAdapter();
        }
        businessCardBeanList.clear();
        businessCardBeanList.addAll(businessCardBeansTopManufactor);
        businessCardBeanList.addAll(businessCardBeansRecommend);
        homeBusinessCardRecyclerAdapter.notifyDataSetChanged();

        // The refresh is marked successful even when the merged list is empty.
        mSmartRefreshLayoutHomePage.finishRefresh(true);
        // An empty merged list hides the whole section rather than showing an empty list.
        if (businessCardBeanList.size() == 0) {
            mLlHomeBusinessCar.setVisibility(View.GONE);
        } else {
            mLlHomeBusinessCar.setVisibility(View.VISIBLE);

        }

    }

    /*供应*/
    private void getSupplyList() {
        HashMap<String, String> map = new HashMap<>();
        // The supply and demand loaders call the same endpoint and differ only in supplyType: "2"
        // here and "4" in getDemandList.
        map.put("supplyType", "2");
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
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getNewSupplyList"));
        getBuilder.params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("商城列表" + e.toString());
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                        mLlSupply.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("商城列表" + response);
                        SupplyDemandRecommendBean supplyListBean = JSON.parseObject(response, SupplyDemandRecommendBean.class);
                        // Any code but "000" is handled as a failed request.
                        if (!"000".equals(supplyListBean.getCode())) {
                            // The onError here never reads its Call argument, so passing null is
                            // harmless; the section is hidden and the refresh ends as failed, the
                            // same as for a network error.
                            onError(null, new Exception(supplyListBean.getMessage()), id);
                            return;
                        }
                        List<SupplyDemandBean> supplyDemandBeans = supplyListBean.getData();
                        if (supplyRecyclerAdapter == null) {
                            setSupplyRecyclerAdapter();
                        }
                        // The adapter is bound to the field.
                        supplyDemandBeanList.clear();
                        supplyDemandBeanList.addAll(supplyDemandBeans);
                        supplyRecyclerAdapter.notifyDataSetChanged();
                        // A successful reply ends the refresh as successful even when it is empty;
                        // an empty reply then hides the supply section.
                        mSmartRefreshLayoutHomePage.finishRefresh(true);
                        if (supplyDemandBeans.size() == 0) {
                            mLlSupply.setVisibility(View.GONE);
                        } else {
                            mLlSupply.setVisibility(View.VISIBLE);

                        }
                    }
                });
    }

    /*求购*/
    private void getDemandList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("supplyType", "4");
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
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getNewSupplyList"));
        getBuilder.params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("采购列表" + e.toString());
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                        mLlDemand.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("采购列表" + response);
                        SupplyDemandRecommendBean demandListBean = JSON.parseObject(response, SupplyDemandRecommendBean.class);
                        // Like the supply handler, a non-"000" code goes through onError with a
                        // null Call, which hides the demand section and ends the refresh as
                        // failed.
                        if (!"000".equals(demandListBean.getCode())) {
                            onError(null, new Exception(demandListBean.getMessage()), id);
                            return;
                        }
                        List<SupplyDemandBean> demandBeans = demandListBean.getData();
                        if (supplyRecyclerAdapter == null) {
                            setDemandRecyclerAdapter();

                        }
                        // The demand adapter holds demandBeanList, so the reply is copied into
                        // that object in place.
                        demandBeanList.clear();
                        demandBeanList.addAll(demandBeans);
                        demandRecyclerAdapter.notifyDataSetChanged();
                        mSmartRefreshLayoutHomePage.finishRefresh(true);
                        // An empty reply hides the demand section, while the refresh is still
                        // counted as successful.
                        if (demandBeans.size() == 0) {
                            mLlDemand.setVisibility(View.GONE);
                        } else {
                            mLlDemand.setVisibility(View.VISIBLE);

                        }
                    }
                });
    }

    /*圈子点击统计*/
    private void circleStatistics() {
        JGApplication.getAccess_token();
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

        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/circleStatistics"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("圈子点击统计" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子点击统计" + response);
                    }
                });
    }

    /**
     * ButterKnife sends taps on the listed ids here; an id that is not in the annotation never
     * reaches the switch.
     */
    @OnClick({R.id.id_ll_video, R.id.id_ll_btn_gate_valve, R.id.id_ll_btn_ball_valve, R.id.id_ll_btn_butterfly_valve, R.id.id_ll_business_card, R.id.id_ll_supply, R.id.id_ll_home_demand_more, R.id.id_ll_home_supply_more, R.id.id_ll_btn_other_valve, R.id.id_ll_business_car_more, R.id.id_ll_customer_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_ll_video:
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                UiManager.startActivity(mActivity, VideoInformationActivity.class);

                break;
            // All four valve tiles open ManufactorListActivity, each with its own classification
            // id from "1" to "4" and the matching display name.
            case R.id.id_ll_btn_gate_valve://厂商列表
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                startActivity(new Intent(mActivity, ManufactorListActivity.class)
                        .putExtra("manufacturerClassificationId", "1").putExtra("manufacturerClassificationName", "闸阀"));
                break;
            case R.id.id_ll_btn_ball_valve:
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                startActivity(new Intent(mActivity, ManufactorListActivity.class)
                        .putExtra("manufacturerClassificationId", "2").putExtra("manufacturerClassificationName", "球阀"));
                break;
            case R.id.id_ll_btn_butterfly_valve:
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                startActivity(new Intent(mActivity, ManufactorListActivity.class)
                        .putExtra("manufacturerClassificationId", "3").putExtra("manufacturerClassificationName", "蝶阀"));
                break;
            case R.id.id_ll_btn_other_valve:
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                startActivity(new Intent(mActivity, ManufactorListActivity.class)
                        .putExtra("manufacturerClassificationId", "4").putExtra("manufacturerClassificationName", "其他"));
                break;
            // The supply header and its "more" link share one case and open the same list screen.
            case R.id.id_ll_home_supply_more:
            case R.id.id_ll_supply:
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                UiManager.startActivity(mActivity, SupplyListActivity.class);
                break;
            case R.id.id_ll_home_demand_more:
                // The demand "more" link starts no activity. It posts MinaSwitchFragmentBus(2) on
                // the default EventBus for a subscriber to handle and skips the tips gate.
                EventBus.getDefault().post(new MinaSwitchFragmentBus(2));
                break;
            case R.id.id_ll_business_card:
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                UiManager.startActivity(mActivity, BusinessCardListActivity.class);
                break;
            case R.id.id_ll_business_car_more:
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                UiManager.startActivity(mActivity, PowerfulEnterpriseActivity.class);
                break;
            case R.id.id_ll_customer_service:
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) return;
                // Dialling customer service is left to CallPhoneUtils, after the same tips gate.
                CallPhoneUtils.DIALPhoneCustomerService(mActivity);
                break;
        }
    }
}
