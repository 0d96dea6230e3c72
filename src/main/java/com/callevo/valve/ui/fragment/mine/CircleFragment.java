package com.callevo.valve.ui.fragment.mine;

import android.content.Intent;
import android.text.TextUtils;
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
import com.callevo.valve.adapter.circle.CircleAdvertisementRecyclerAdapter;
import com.callevo.valve.adapter.circle.CircleListEventHelper;
import com.callevo.valve.adapter.circle.CircleListRecyclerAdapter;
import com.callevo.valve.bus.CircleListBus;
import com.callevo.valve.bus.CircleRefreshBus;
import com.callevo.valve.bus.LoginInBus;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.advertisement.AdvertisementBean;
import com.callevo.valve.entity.advertisement.AdvertisementListBean;
import com.callevo.valve.entity.circle.CircleBean;
import com.callevo.valve.entity.circle.CircleListBean;
import com.callevo.valve.ui.activity.circle.CircleReleaseActivity;
import com.callevo.valve.utlis.AdClickUitls;
import com.callevo.valve.utlis.CheckLoginDialog;
import com.callevo.valve.utlis.NoticeUtil;
import com.callevo.valve.view.AutoPollRecyclerView;
import com.callevo.valve.view.ClearWriteEditText;
import com.callevo.valve.view.TitleBuilderView;
import com.callevo.valve.view.WrapContentLinearLayoutManager;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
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
 * 圈子：圈子列表（分页、下拉刷新）、关键字搜索、地区筛选、快报、圈子广告和发布入口。
 * Views and clicks are bound by CircleFragment_ViewBinding, so the bound fields stay package-private.
 */
public class CircleFragment extends BaseFragment implements AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener {
    @BindView(R.id.id_ll_old_express_news)
    LinearLayout mLlOldExpressNews;
    @BindView(R.id.id_tv_old_express_news)
    AutoPollRecyclerView mAutoPollRecyclerView;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_ll_list_search)
    LinearLayout mLLSearch;
    @BindView(R.id.id_tv_search)
    TextView mTvSearch;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_recycler_view_circle_list)
    RecyclerView mRecyclerViewCircleList;
    @BindView(R.id.id_recycler_view_circle_advertisement_list)
    RecyclerView mRecyclerViewCircleAdvertisementList;
    @BindView(R.id.id_smart_refresh_layout_circle_list)
    SmartRefreshLayout mSmartRefreshLayoutCircleList;

    private AreaLinkageMenuPoup mAreaPopupWindow;
    private final List<CircleBean> circleBeanList = new ArrayList<>();
    private CircleListRecyclerAdapter circleListRecyclerAdapter;
    private CircleListEventHelper circleListEventHelper;
    private final List<AdvertisementBean> advertisementBeanList = new ArrayList<>();
    private CircleAdvertisementRecyclerAdapter advertisementRecyclerAdapter;

    /**
     * An empty string means "no filter" and is sent that way.
     */
    private String district = "";
    private String keyWord = "";
    /**
     * page counts from 0 and a refresh resets it. refresh replaces the list, LoadMore appends.
     */
    private int page = 0;
    private boolean LoadMore = false;
    private boolean refresh = false;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_circle;
    }

    @Override
    protected void initView() {
        new TitleBuilderView(getContentView()).setMiddleTitleText("圈子");

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewCircleList.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewCircleList.setLayoutManager(linearLayoutManager);

        LinearLayoutManager adLayoutManager = new LinearLayoutManager(mActivity);
        adLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewCircleAdvertisementList.setLayoutManager(adLayoutManager);
        mRecyclerViewCircleAdvertisementList.setNestedScrollingEnabled(false);
        mRecyclerViewCircleAdvertisementList.setVisibility(View.GONE);

        // The popup turns the arrow next to the address while it is open.
        ImageView addressArrow = mView.findViewById(R.id.id_iv_address);
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, addressArrow);
    }

    @Override
    protected void initData() {
        setCircleRecyclerAdapter();
        setAdvertisementRecyclerAdapter();
        page = 0;
        keyWord = mEtSearch.getText().toString().trim();
        refresh = true;
        loadData();
        loadAdvertisement();
        NoticeUtil.setNoticeView(mLlOldExpressNews, mAutoPollRecyclerView, mActivity, "3");
    }

    private void setCircleRecyclerAdapter() {
        circleListRecyclerAdapter = new CircleListRecyclerAdapter(mActivity, circleBeanList);
        mRecyclerViewCircleList.setAdapter(circleListRecyclerAdapter);
        circleListEventHelper = new CircleListEventHelper(mActivity, circleBeanList, circleListRecyclerAdapter,
                () -> mSmartRefreshLayoutCircleList.autoRefresh());
    }

    private void setAdvertisementRecyclerAdapter() {
        advertisementRecyclerAdapter = new CircleAdvertisementRecyclerAdapter(mActivity, advertisementBeanList);
        mRecyclerViewCircleAdvertisementList.setAdapter(advertisementRecyclerAdapter);
        advertisementRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            //广告跳转
            AdClickUitls.AdvertisementBean(mActivity, advertisementBeanList.get(position));
        });
    }

    @Override
    protected void initListener() {
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        mSmartRefreshLayoutCircleList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                keyWord = mEtSearch.getText().toString().trim();
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 0, rereads the keyword and reloads the ads with the list.
                page = 0;
                keyWord = mEtSearch.getText().toString().trim();
                refresh = true;
                loadData();
                loadAdvertisement();
            }
        });
    }

    /**
     * GET /circle/getList, ten posts a page, with the keyword and district filters.
     */
    private void loadData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", page + "");
        paramsMap.put("size", "10");
        paramsMap.put("title", keyWord);
        paramsMap.put("district", district);
        paramsMap.put("userId", "");

        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            refresh = false;
            LoadMore = false;
            mSmartRefreshLayoutCircleList.finishRefresh(false);
            mSmartRefreshLayoutCircleList.finishLoadMore(false);
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/getList")).params(paramsMap);
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("圈子列表" + e.toString());
                // The view may be gone (and unbound) by the time the answer comes.
                if (mSmartRefreshLayoutCircleList == null) {
                    return;
                }
                // A failed load-more asks for the same page again next time.
                if (LoadMore && page > 0) {
                    page--;
                }
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayoutCircleList.finishRefresh(false);
                mSmartRefreshLayoutCircleList.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("圈子列表" + response);
                if (mSmartRefreshLayoutCircleList == null) {
                    return;
                }
                CircleListBean circleListBean = JSON.parseObject(response, CircleListBean.class);
                if ("000".equals(circleListBean.getCode())) {
                    List<CircleBean> content = circleListBean.getData().getContent();
                    if (refresh) {
                        circleBeanList.clear();
                    }
                    if (refresh || LoadMore) {
                        if (content != null) {
                            circleBeanList.addAll(content);
                        }
                        circleListRecyclerAdapter.notifyDataSetChanged();
                    }
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayoutCircleList.finishRefresh(true);
                    mSmartRefreshLayoutCircleList.finishLoadMore(true);
                    if (circleListBean.getData().isLast()) {
                        mSmartRefreshLayoutCircleList.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayoutCircleList.finishRefresh(false);
                    mSmartRefreshLayoutCircleList.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * 圈子广告：GET /ad/getList position 3, at most three, shown above the list. An empty list
     * hides the ad list.
     */
    private void loadAdvertisement() {
        HashMap<String, String> params = new HashMap<>();
        params.put("position", "3");
        params.put("size", "3");
        params.put("page", "0");
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/ad/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("圈子广告" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子广告" + response);
                        if (mRecyclerViewCircleAdvertisementList == null) {
                            return;
                        }
                        AdvertisementListBean advertisementListBean = JSON.parseObject(response, AdvertisementListBean.class);
                        if ("000".equals(advertisementListBean.getCode())) {
                            List<AdvertisementBean> content = advertisementListBean.getData().getContent();
                            advertisementBeanList.clear();
                            if (content != null) {
                                advertisementBeanList.addAll(content);
                            }
                            advertisementRecyclerAdapter.notifyDataSetChanged();
                            mRecyclerViewCircleAdvertisementList.setVisibility(advertisementBeanList.isEmpty() ? View.GONE : View.VISIBLE);
                        }
                    }
                });
    }

    @OnClick({R.id.id_ll_btn_release, R.id.id_tv_address, R.id.id_tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ll_btn_release:
                //发布圈子
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再发布信息。")) {
                    return;
                }
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) {
                    return;
                }
                startActivity(new Intent(mActivity, CircleReleaseActivity.class));
                break;
            case R.id.id_tv_address:
                //地区筛选
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!mAreaPopupWindow.isShowing()) {
                    mAreaPopupWindow.show(view, 0, 1);
                } else {
                    mAreaPopupWindow.dismiss();
                }
                break;
            case R.id.id_tv_search:
                //搜索
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                keyWord = mEtSearch.getText().toString().trim();
                // As on the purchase tab, an empty keyword is refused; pull to refresh clears a search.
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtil.showShort(mActivity, "请输入您要搜索的内容！");
                    return;
                }
                mSmartRefreshLayoutCircleList.autoRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnLinkageMenuClickListener(String areaCode, String district) {
        mTvAddress.setText(district);
        // "全国" (nationwide) is shown as the label but sent as no district filter.
        this.district = "全国".equals(district) ? "" : district;
        page = 0;
        mSmartRefreshLayoutCircleList.autoRefresh();
        mAreaPopupWindow.dismiss();
    }

    /**
     * 圈子条目的分享、收藏、删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleListBus bus) {
        if (circleListEventHelper != null) {
            circleListEventHelper.onCircleListBus(bus);
        }
    }

    /**
     * 发布圈子后刷新列表，评论、收藏、删除后更新对应条目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleRefreshBus bus) {
        if (circleListEventHelper != null) {
            circleListEventHelper.onCircleRefreshBus(bus);
        }
    }

    /**
     * Logging in or out changes the collect state and the delete button of every row. The refresh
     * is posted so that it starts after the other subscribers have stored or cleared the login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginInBus bus) {
        if ((bus.getLogin() == 1 || bus.getLogin() == 2) && mSmartRefreshLayoutCircleList != null) {
            mSmartRefreshLayoutCircleList.post(() -> {
                if (mSmartRefreshLayoutCircleList != null) {
                    mSmartRefreshLayoutCircleList.autoRefresh();
                }
            });
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
