/*
 * Shows a paged list of circle posts, filtered by the search box text and a chosen district, along
 * with up to three ads and a scrolling notice strip. initView prepares the two RecyclerViews and
 * the area popup. initData builds adapters over two fragment-owned lists and starts the first
 * post, ad and notice loads. initListener ties pull-to-refresh and load-more to the page counter.
 * Later reloads from the search button, the district menu and the event-bus helper go through
 * autoRefresh, so they share onRefresh's reset of page to 0. loadData and loadAdvertisement send
 * their requests through one GET helper.
 */
package com.callevo.valve.ui.fragment.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
 */
public class CircleFragment extends BaseFragment implements AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener {
    @BindView(R.id.id_ll_old_express_news)
    LinearLayout mLlOldExpressNews;
    /**
     * Scrolling view for the notice strip; NoticeUtil fills it together with mLlOldExpressNews in
     * initData.
     */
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

    /**
     * Built in initView and anchored to the address icon; initListener registers this fragment as
     * its menu listener, so initView must run before initListener.
     */
    private AreaLinkageMenuPoup mAreaPopupWindow;
    /**
     * The same list instance goes to the post adapter and to CircleListEventHelper, so loadData
     * only clears and refills it in place and follows each change with notifyDataSetChanged.
     */
    private final List<CircleBean> circleBeanList = new ArrayList<>();
    private CircleListRecyclerAdapter circleListRecyclerAdapter;
    private CircleListEventHelper circleListEventHelper;
    /**
     * Shared with the ad adapter in the same way; the item click handler reads it by adapter
     * position, so its contents must match what the adapter shows.
     */
    private final List<AdvertisementBean> advertisementBeanList = new ArrayList<>();
    private CircleAdvertisementRecyclerAdapter advertisementRecyclerAdapter;

    /** "" = no filter. */
    private String district = "";
    /** Counts from 0; page 0 replaces the list, a later page is appended. */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_circle;
    }

    @Override
    protected void initView() {
        new TitleBuilderView(getContentView()).setMiddleTitleText("圈子");
        // Only the post list gets dividers between rows; the ad list gets none.
        mRecyclerViewCircleList.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewCircleList.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
        mRecyclerViewCircleAdvertisementList.setLayoutManager(new LinearLayoutManager(mActivity));
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, mView.findViewById(R.id.id_iv_address));
    }

    @Override
    protected void initData() {
        circleListRecyclerAdapter = new CircleListRecyclerAdapter(mActivity, circleBeanList);
        mRecyclerViewCircleList.setAdapter(circleListRecyclerAdapter);
        // The helper receives the shared list, its adapter and a callback; the callback triggers
        // autoRefresh, which runs onRefresh and so reloads page 0 and the ads.
        circleListEventHelper = new CircleListEventHelper(mActivity, circleBeanList, circleListRecyclerAdapter,
                () -> mSmartRefreshLayoutCircleList.autoRefresh());
        advertisementRecyclerAdapter = new CircleAdvertisementRecyclerAdapter(mActivity, advertisementBeanList);
        mRecyclerViewCircleAdvertisementList.setAdapter(advertisementRecyclerAdapter);
        // A tap must pass the double-click guard before AdClickUitls handles the tapped ad bean.
        advertisementRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (!NoDoubleClickUtils.isDoubleClick()) {
                AdClickUitls.AdvertisementBean(mActivity, advertisementBeanList.get(position));
            }
        });
        // Set before the first load so that the initial response replaces the list instead of
        // being appended to it.
        page = 0;
        loadData();
        loadAdvertisement();
        NoticeUtil.setNoticeView(mLlOldExpressNews, mAutoPollRecyclerView, mActivity, "3");
    }

    @Override
    protected void initListener() {
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        mSmartRefreshLayoutCircleList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Worked example: with pages 0 and 1 shown, page is 1. Load-more sets it to 2 and
                // requests page 2. If that request errors, onError puts page back to 1, so the
                // next load-more asks for page 2 again.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over from page 0, which makes the response replace the list, and
                // it also reloads the ads; load-more leaves the ads alone.
                page = 0;
                loadData();
                loadAdvertisement();
            }
        });
    }

    /** GET /circle/getList, ten posts a page, with the keyword and district filters. */
    private void loadData() {
        Map<String, String> paramsMap = new HashMap<>();
        // Every value is sent as a string; size is fixed at 10, the page length, and userId is
        // always empty.
        paramsMap.put("page", page + "");
        paramsMap.put("size", "10");
        // The keyword is read from the box when the request is built, so after the box is cleared
        // the next refresh drops the filter; an empty box sends an empty title.
        paramsMap.put("title", mEtSearch.getText().toString().trim());
        paramsMap.put("district", district);
        paramsMap.put("userId", "");
        // Without a network the method shows a toast, marks the refresh or load-more as failed and
        // returns without sending a request.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            finishLoading(false);
            return;
        }
        // The page number is copied here because page can change through another refresh or
        // load-more before this answer arrives; the callbacks decide between replacing and
        // appending, and whether to roll back, from this copy.
        int requested = page;
        get("/circle/getList", paramsMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed load-more asks for the same page again next time.
                if (requested > 0) {
                    page = requested - 1;
                }
                finishLoading(false);
            }

            @Override
            public void onResponse(String response, int id) {
                // Only a response code of "000" counts as success; any other code leaves the list
                // unchanged but still ends the spinner, marked as failed.
                CircleListBean bean = JSON.parseObject(response, CircleListBean.class);
                boolean ok = "000".equals(bean.getCode());
                if (ok) {
                    if (requested == 0) {
                        circleBeanList.clear();
                    }
                    // Example: a refresh (requested 0) that returns 10 posts leaves 10 rows; a
                    // following load-more (requested 1) that returns 4 posts makes 14.
                    circleBeanList.addAll(bean.getData().getContent());
                    circleListRecyclerAdapter.notifyDataSetChanged();
                }
                finishLoading(ok);
                // When the server flags this page as the last one, the footer switches to the
                // no-more-data state after finishLoading, and only while the layout is still
                // bound.
                if (ok && bean.getData().isLast() && mSmartRefreshLayoutCircleList != null) {
                    mSmartRefreshLayoutCircleList.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * Both finish calls are made because this helper does not know whether a refresh or a
     * load-more started the request.
     */
    private void finishLoading(boolean success) {
        // The view may be gone (and unbound) by the time the answer comes.
        if (mSmartRefreshLayoutCircleList != null) {
            mSmartRefreshLayoutCircleList.finishRefresh(success);
            mSmartRefreshLayoutCircleList.finishLoadMore(success);
        }
    }

    /** 圈子广告：GET /ad/getList position 3, at most three; hidden while there are none. */
    private void loadAdvertisement() {
        // Always asks for the first page of ads for position "3", at most three items, with no
        // keyword or district filter.
        Map<String, String> params = new HashMap<>();
        params.put("position", "3");
        params.put("size", "3");
        params.put("page", "0");
        get("/ad/getList", params, new StringCallback() {
            // A failed ad request changes nothing: the previous ads and the list's visibility stay
            // as they were.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                AdvertisementListBean bean = JSON.parseObject(response, AdvertisementListBean.class);
                // The recycler null check skips the update when the response arrives after the
                // views are unbound.
                if ("000".equals(bean.getCode()) && mRecyclerViewCircleAdvertisementList != null) {
                    advertisementBeanList.clear();
                    advertisementBeanList.addAll(bean.getData().getContent());
                    advertisementRecyclerAdapter.notifyDataSetChanged();
                    // With zero ads the list is hidden; one to three ads make it visible again.
                    mRecyclerViewCircleAdvertisementList.setVisibility(advertisementBeanList.isEmpty() ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shared GET path for both loads: it resolves the path with InterfaceUrl.getInterfaceUrl, adds
     * the query parameters and passes the response to the given callback.
     */
    private void get(String path, Map<String, String> params, StringCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when an access token is present, so without a
        // token the request carries no Authorization header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl(path)).params(params).build().execute(callback);
    }

    @OnClick({R.id.id_ll_btn_release, R.id.id_tv_address, R.id.id_tv_search})
    public void onViewClicked(View view) {
        // One double-click guard covers all three buttons.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.id_ll_btn_release:
                //发布圈子
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再发布信息。") && CheckLoginDialog.isTheDataPerfect(mActivity)) {
                    startActivity(new Intent(mActivity, CircleReleaseActivity.class));
                }
                break;
            case R.id.id_tv_address:
                //地区筛选
                if (!mAreaPopupWindow.isShowing()) {
                    mAreaPopupWindow.show(view, 0, 1);
                } else {
                    mAreaPopupWindow.dismiss();
                }
                break;
            case R.id.id_tv_search:
                //搜索：空关键字不搜索，下拉刷新即清除搜索
                if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                    ToastUtil.showShort(mActivity, "请输入您要搜索的内容！");
                } else {
                    // autoRefresh runs onRefresh, which resets page to 0, so loadData reads the
                    // current keyword and replaces the list.
                    mSmartRefreshLayoutCircleList.autoRefresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void OnLinkageMenuClickListener(String areaCode, String district) {
        // The label shows the chosen name as given, but "全国" is stored as "" so no district filter
        // is sent; the list then reloads from page 0.
        mTvAddress.setText(district);
        this.district = "全国".equals(district) ? "" : district;
        mSmartRefreshLayoutCircleList.autoRefresh();
        mAreaPopupWindow.dismiss();
    }

    /**
     * Delivered on the main thread and passed straight to the helper built in initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleListBus bus) {
        circleListEventHelper.onCircleListBus(bus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleRefreshBus bus) {
        circleListEventHelper.onCircleRefreshBus(bus);
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
