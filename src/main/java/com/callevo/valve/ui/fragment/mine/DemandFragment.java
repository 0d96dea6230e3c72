/*
 * Shows a paged, filterable list fetched from /supply/getList with supplyType 4 and status 1.
 * initView sets up the list and three filter popups, and initListener attaches their callbacks and
 * the refresh/load-more listener. Refresh resets page to 0 and sets refresh; load-more increments
 * page and sets LoadMore. loadData then sends the shared filter fields, and its callback replaces
 * or appends rows in demandBeanList before clearing both flags and finishing the indicators. The
 * filter popups, the search button, setContent and the refresh event all start a new load through
 * autoRefresh, which runs onRefresh.
 */
package com.callevo.valve.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.R;
import com.callevo.valve.adapter.supply.SupplyDemandRecyclerAdapter;
import com.callevo.valve.bus.SupplyDemandRefreshBus;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.advertisement.AdvertisementBean;
import com.callevo.valve.entity.supply.SupplyDemandBean;
import com.callevo.valve.entity.supply.SupplyDemandListBean;
import com.callevo.valve.ui.activity.supply.DemandReleaseActivity;
import com.callevo.valve.ui.activity.supply.SupplyDemandDetailsActivity;
import com.callevo.valve.utlis.CheckLoginDialog;
import com.callevo.valve.utlis.NoticeUtil;
import com.callevo.valve.utlis.SetAdvertisementViewUtil;
import com.callevo.valve.view.AutoPollRecyclerView;
import com.callevo.valve.view.ClearWriteEditText;
import com.callevo.valve.view.TitleBuilderView;
import com.callevo.valve.view.WrapContentLinearLayoutManager;
import com.callevo.valve.view.popup.MaterialClassifyPopupWindow;
import com.callevo.valve.view.popup.SupplyDemandClassifyPopupWindow;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zxw.arealibrary.view.AreaLinkageMenuPoup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is itself the listener for all three popups, so each filter choice arrives in one
 * of the three callbacks near the end.
 */
public class DemandFragment extends BaseFragment implements AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener, SupplyDemandClassifyPopupWindow.OnSupplyDemandClassifyPopClickListener, MaterialClassifyPopupWindow.OnMaterialClassifyPopClickListener {
    @BindView(R.id.id_ll_old_express_news)
    LinearLayout mLlOldExpressNews;
    @BindView(R.id.id_tv_old_express_news)
    AutoPollRecyclerView mAutoPollRecyclerView;
    @BindView(R.id.id_iv_select_area)
    ImageView mAreaIv;
    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;
    @BindView(R.id.id_iv_select_classify)
    ImageView mClassifyIv;
    @BindView(R.id.id_tv_select_classify)
    TextView mClassifyNameTv;
    @BindView(R.id.id_iv_select_material)
    ImageView mMaterialIv;
    @BindView(R.id.id_tv_select_material)
    TextView mMaterialTv;
    private TitleBuilderView mTitleView;
    private AreaLinkageMenuPoup mAreaPopupWindow;
    private SupplyDemandClassifyPopupWindow supplyDemandClassifyPopupWindow;
    private MaterialClassifyPopupWindow materialClassifyPopupWindow;
    /**
     * The adapter is given this same instance, and the list is only changed in place
     * (clear/addAll) before notifyDataSetChanged. The item click handler also reads it by
     * position.
     */
    List<SupplyDemandBean> demandBeanList = new ArrayList<>();
    SupplyDemandRecyclerAdapter demandRecyclerAdapter;
    @BindView(R.id.id_smart_refresh_layout_demand_supply)
    SmartRefreshLayout mSmartRefreshLayoutSeek;
    @BindView(R.id.id_recycler_view_demand_supply)
    RecyclerView mRecyclerViewSeek;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_tv_search)
    TextView mSearchTv;

    /**
     * Each filter is always sent, even when empty; district and material fall back to empty for
     * the "全国" and "全部" choices.
     */
    private String mClassifyID="";
    //地区
    private String district="";
    private String material="";
    private String keyWord = "";//搜素内容
    /**
     * Zero-based index sent as "page"; the first page is 0, and each request asks for 10 rows.
     */
    private int page = 0;
    /**
     * The flags tell the response callback whether to replace the list (refresh) or append to it
     * (LoadMore). Every end path (no network, error, success) sets both back to false.
     */
    private boolean LoadMore = false;
    private boolean refresh = false;

    private List<AdvertisementBean> content;
    private ArrayList<String> imageList;
    /**
     * Fills the search box and starts a refresh; onRefresh then reads the box into keyWord. A null
     * or empty argument does nothing, and the bound views must already exist.
     */
    public void setContent(String content){

        if(StringUtils.isNotEmpty(content)){
            mEtSearch.setText(content);
            mSmartRefreshLayoutSeek.autoRefresh();
        }
    }

    @Override
    protected void initView() {

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewSeek.addItemDecoration(new DividerItemDecoration(mActivity,
                DividerItemDecoration.VERTICAL));
        mRecyclerViewSeek.setLayoutManager(linearLayoutManager);

        // setMiddleTitleText returns the builder, so the chained result is what gets stored.
        mTitleView = new TitleBuilderView(getContentView())
                .setMiddleTitleText("采购");

        mAreaIv.setBackgroundResource(R.mipmap.icon_btn_solid_down);
        // Each popup is anchored on its arrow icon; its selection listener is attached later in
        // initListener.
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, mAreaIv);
        mClassifyIv.setBackgroundResource(R.mipmap.icon_btn_solid_down);
        supplyDemandClassifyPopupWindow = new SupplyDemandClassifyPopupWindow(mActivity, mClassifyIv);
        mMaterialIv.setBackgroundResource(R.mipmap.icon_btn_solid_down);
        materialClassifyPopupWindow = new MaterialClassifyPopupWindow(mActivity, mMaterialIv);
    }

    @Override
    protected void initData() {
        // The adapter is created before the first loadData, so the response callback has something
        // to notify.
        setDemandRecyclerAdapter();
        page=0;
        // The first load uses whatever text is already in the search box as the title filter.
        keyWord =mEtSearch.getText().toString().trim();
        refresh = true;


        BannerView advertisementView = mView.findViewById(R.id.id_iv_advertisement);
        // The banner is loaded here and again on every pull-to-refresh, alongside the list.
        new SetAdvertisementViewUtil(mActivity,advertisementView,5,2)
                .loadSupplyDemandAdvertisement("4","2147483647");
        loadData();
        setNoticeList();

    }
    private void setNoticeList() {
        NoticeUtil.setNoticeView(mLlOldExpressNews,mAutoPollRecyclerView,mActivity,"4");
    }

    private void setDemandRecyclerAdapter(){
        demandRecyclerAdapter = new SupplyDemandRecyclerAdapter(mActivity,demandBeanList);
        mRecyclerViewSeek.setAdapter(demandRecyclerAdapter);
        // NoDoubleClickUtils drops a quick second tap. The clicked row's id is converted to a
        // string and passed as "supplyId" to the details screen.
        demandRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            Bundle bundle =new Bundle();
            bundle.putString("supplyId",demandBeanList.get(position).getId()+"");
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class,bundle);
        });
    }

    @Override
    protected void initListener() {
        supplyDemandClassifyPopupWindow.setSupplyDemandClassifyPopClickListener(this);
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        materialClassifyPopupWindow.setMaterialClassifyPopClickListener(this);

        // One listener covers both gestures; they differ only in how they move page and which flag
        // they set.
        mSmartRefreshLayoutSeek.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page moves forward before the request, so the failure paths step it back and the
                // same page is retried next time. For example, 1 becomes 2, then goes back to 1 on
                // an error.
                page++;
                keyWord =mEtSearch.getText().toString().trim();
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always starts from page 0, whatever load-more had reached.
                page=0;
                keyWord =mEtSearch.getText().toString().trim();
                refresh = true;

                BannerView advertisementView = mView.findViewById(R.id.id_iv_advertisement);
                new SetAdvertisementViewUtil(mActivity,advertisementView,5,2)
                        .loadSupplyDemandAdvertisement("4","2147483647");
                loadData();
            }
        });
    }

    /**
     * Builds the query from the shared fields at call time. For example, after a refresh and two
     * load-mores it sends page "2" and size "10", with the current category, keyword, district and
     * material.
     */
    private void loadData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("category", mClassifyID);
        paramsMap.put("title", keyWord);
        paramsMap.put("size", "10");
        paramsMap.put("district", district);
        paramsMap.put("material", material);
        paramsMap.put("page", page+"");
        paramsMap.put("supplyType", "4");
        paramsMap.put("status", "1");

        // When the network is unavailable only a toast is shown and no request is sent: the
        // indicators finish as after a failed request.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (LoadMore) {
                // onLoadMore has already incremented page, so it is at least 1 here and the
                // decrement cannot go below 0.
                page--;
            }
            refresh = false;
            LoadMore = false;
            // Both indicators are finished whichever gesture started the load, so neither stays
            // spinning.
            mSmartRefreshLayoutSeek.finishRefresh(false);
            mSmartRefreshLayoutSeek.finishLoadMore(false);
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        // An Authorization header is added only when a non-empty access token exists; otherwise
        // the request is sent without one.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            getBuilder.addHeader("Authorization","bearer"+ JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getList")).params(paramsMap);
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("采购列表" + e.toString());
                // A failed load-more asks for the same page again next time.
                if (LoadMore && page > 0) {
                    page--;
                }
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayoutSeek.finishRefresh(false);
                mSmartRefreshLayoutSeek.finishLoadMore(false);

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("采购列表" + response);
                SupplyDemandListBean demandListBean = JSON.parseObject(response, SupplyDemandListBean.class);
                // Only a "000" code changes the list. Any other code is handled as a failed request.
                if ("000".equals(demandListBean.getCode())) {
                    List<SupplyDemandBean> demandBeans = demandListBean.getData().getContent();
                    // If the adapter is somehow null, it is rebuilt on the same demandBeanList
                    // before any notify call.
                    if(demandRecyclerAdapter==null){
                        setDemandRecyclerAdapter();
                    }
                    // A refresh swaps in the new page, while a load-more appends to it. For
                    // example, 10 rows from page 0 followed by 4 rows from page 1 leave 14 rows.
                    if(refresh){
                        demandBeanList.clear();
                        demandBeanList.addAll(demandBeans);
                        demandRecyclerAdapter.notifyDataSetChanged();
                    }
                    if(LoadMore){
                        demandBeanList.addAll(demandBeans);
                        demandRecyclerAdapter.notifyDataSetChanged();
                    }
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayoutSeek.finishRefresh(true);
                    mSmartRefreshLayoutSeek.finishLoadMore(true);
                    // When the server marks this page as the last one, further load-more gestures
                    // are disabled.
                    if(demandListBean.getData().isLast()){
                        mSmartRefreshLayoutSeek.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A non-"000" code is routed through onError with the server message, so page
                    // rollback, flag reset and indicator handling match a network failure.
                    onError(null, new Exception(demandListBean.getMessage()), id);
                }
            }
        });
    }


    @OnClick({R.id.id_ll_btn_release, R.id.id_rl_select_area, R.id.id_rl_select_classify, R.id.id_rl_select_material, R.id.id_tv_search})
    public void onViewClicked(View view) {
        // Each branch first drops quick repeat taps through NoDoubleClickUtils before acting.
        switch (view.getId()) {
            case R.id.id_ll_btn_release:
                //发布采购
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Releasing needs a logged-in user whose profile passes isTheDataPerfect; either
                // check failing simply returns.
                if(!CheckLoginDialog.againJudgeLogin(mActivity,"请先登录/注册了再发布信息。")){
                    return;
                }
                if(!CheckLoginDialog.isTheDataPerfect(mActivity)){
                    return;
                }

                Intent intent = new Intent(mActivity, DemandReleaseActivity.class);
                startActivity(intent);
                break;
            case R.id.id_rl_select_area:
                //地区筛选
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Tapping the same filter row toggles its popup open or closed.
                if (!mAreaPopupWindow.isShowing()) {
                    //设置LinkageMenu显示
                    mAreaPopupWindow.show(view, 0, 1);
                } else {
                    mAreaPopupWindow.dismiss();
                }

                break;
            case R.id.id_rl_select_classify:
                //分类筛选
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!supplyDemandClassifyPopupWindow.isShowing()) {
                    supplyDemandClassifyPopupWindow.show(view, 0, 1);
                } else {
                    supplyDemandClassifyPopupWindow.dismiss();
                }
                break;
            case R.id.id_rl_select_material:
                //材质筛选
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!materialClassifyPopupWindow.isShowing()) {
                    materialClassifyPopupWindow.show(view, 0, 1);
                } else {
                    materialClassifyPopupWindow.dismiss();
                }
                break;
            case R.id.id_tv_search:
                //搜搜
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // An empty search box shows a toast and starts no load, so the search button alone
                // cannot clear the keyword; a pull-to-refresh with an empty box can.
                keyWord =mEtSearch.getText().toString().trim();
                if(TextUtils.isEmpty(keyWord)){
                    ToastUtil.showShort(mActivity,"请输入您要搜索的内容！");
                    return;
                }

                if(TextUtils.isEmpty(keyWord)){
                    keyWord ="";
                }
                // autoRefresh runs onRefresh, which reads the box into keyWord again and resets
                // page to 0.
                mSmartRefreshLayoutSeek.autoRefresh();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_demand_supply;
    }


    @Override
    public void OnLinkageMenuClickListener(String areaCode, String district) {
        // The label shows the chosen name, but "全国" is sent as an empty district.
        mAreaNameTv.setText(district);
        this.district = district;
        if("全国".equals(district)){
            this.district = "";
        }
        page = 0;
        mSmartRefreshLayoutSeek.autoRefresh();
        mAreaPopupWindow.dismiss();
    }

    @Override
    public void OnMaterialClassifyPopClickListener(String materialName, String materialId) {
        mMaterialTv.setText(materialName);
        // The material filter sends the material name, not materialId; "全部" becomes empty.
        this.material = materialName;
        if("全部".equals(materialName)){
            this.material ="";
        }
        page = 0;
        mSmartRefreshLayoutSeek.autoRefresh();
        materialClassifyPopupWindow.dismiss();
    }

    @Override
    public void OnSupplyDemandClassifyPopClickListener(String classifyId, String classifyName) {
        mClassifyNameTv.setText(classifyName);
        // Unlike material, the category filter sends the id and keeps whatever value the popup
        // supplies.
        this.mClassifyID = classifyId;
        page = 0;
        mSmartRefreshLayoutSeek.autoRefresh();
        supplyDemandClassifyPopupWindow.dismiss();
    }

    /**
     * 收到供求刷新事件后重新加载列表
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SupplyDemandRefreshBus supplyDemandRefreshBus) {
        // With POSTING, this runs on whichever thread posted the event, and autoRefresh then
        // drives the same onRefresh path as a pull.
        mSmartRefreshLayoutSeek.autoRefresh();
    }
    /**
     * 是否开启EventBus模式
     */
    @Override
    protected boolean registerEventBus() {
        return true;   //设置return false就是不需要registerEventBus()，return true 则是打开事件订阅模式。
    }
}
