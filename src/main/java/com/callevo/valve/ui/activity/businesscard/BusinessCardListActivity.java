/*
 * Loads a whole card list in one GET to getUrlPath(), with putParams() entries and a bearer token
 * when one is stored. A successful reply replaces the shared list shown by
 * HomeBusinessCardRecyclerAdapter. Pull to refresh reruns the same request, and there is no
 * paging. Tapping a card starts a second GET for that user's card. Only a "000" reply opens
 * ManufacturerDetailsActivity, handing it the parsed CardDetailBean. Subclasses change only the
 * path, the query parameters and the title.
 */
package com.callevo.valve.ui.activity.businesscard;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.R;
import com.callevo.valve.adapter.businesscard.HomeBusinessCardRecyclerAdapter;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.businesscard.BusinessCardBean;
import com.callevo.valve.entity.businesscard.CardDetailBean;
import com.callevo.valve.entity.businesscard.PowerfulEnterpriseListBean;
import com.callevo.valve.view.TitleBuilderView;
import com.callevo.valve.view.WrapContentLinearLayoutManager;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * The recommended business cards (the whole list, pull to refresh), and the base of the other card lists. A tap
 * opens the card in ManufacturerDetailsActivity, as the home page does.
 */
public class BusinessCardListActivity extends MyBaseActivity {

    private SmartRefreshLayout mSmartRefreshLayout;
    private View mEmptyTv;
    /**
     * The adapter is built over this same list instance, so updates must clear and refill it and
     * then notify. Assigning a new list would leave the adapter showing the old one.
     */
    private final List<BusinessCardBean> businessCardBeanList = new ArrayList<>();
    private HomeBusinessCardRecyclerAdapter mAdapter;

    /**
     * Path hook; this class asks for the recommended cards, and subclasses point it elsewhere.
     */
    protected String getUrlPath() {
        return "/card/getRecommendList";
    }

    /**
     * Parameter hook, called before each list request; the default adds nothing.
     */
    protected void putParams(HashMap<String, String> map) {
    }

    protected String getTitleText() {
        return "企业名片";
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_business_card_list;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        mSmartRefreshLayout = findViewById(R.id.id_smart_refresh_layout_business_card);
        mEmptyTv = findViewById(R.id.id_tv_business_card_empty);
        RecyclerView recyclerView = findViewById(R.id.id_recycler_view_business_card);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
        mAdapter = new HomeBusinessCardRecyclerAdapter(mActivity, businessCardBeanList);
        recyclerView.setAdapter(mAdapter);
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
        // The first load is the same full request that pull to refresh makes.
        loadData();
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        mAdapter.setOnItemClickListener((v, position) -> {
            // The double-click guard drops rapid repeat taps, so one tap sends one detail request;
            // position indexes the shared list.
            if (!NoDoubleClickUtils.isDoubleClick()) getBusinessCardDetails(businessCardBeanList.get(position).getUserId());
        });
    }

    /**
     * Builds the GET for any path. The Authorization header is the literal "bearer" joined
     * directly to the token and is added only when a token is stored. Callers still call
     * build().execute().
     */
    private GetBuilder request(String path, HashMap<String, String> map) {
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl(path)).params(map);
        return getBuilder;
    }

    private void loadData() {
        // Offline, the refresh header closes as failed and the current list stays as it is.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            mSmartRefreshLayout.finishRefresh(false);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        putParams(map);
        request(getUrlPath(), map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                // On a transport error only the header is closed; the list and the empty view keep
                // their state.
                mSmartRefreshLayout.finishRefresh(false);
            }

            @Override
            public void onResponse(String response, int id) {
                // The reply is read as PowerfulEnterpriseListBean, whose data is added below as
                // BusinessCardBean entries. Only code "000" counts as success, and the header is
                // told the result either way.
                PowerfulEnterpriseListBean bean = JSON.parseObject(response, PowerfulEnterpriseListBean.class);
                boolean ok = "000".equals(bean.getCode());
                mSmartRefreshLayout.finishRefresh(ok);
                if (ok) {
                    businessCardBeanList.clear();
                    // Replace rather than append, since every request returns the full list.
                    businessCardBeanList.addAll(bean.getData());
                    mAdapter.notifyDataSetChanged();
                }
                // This runs after failures too, so the empty view reflects whatever list remains.
                mEmptyTv.setVisibility(businessCardBeanList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void getBusinessCardDetails(String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // The user id goes as a query parameter. Failures only log, so the tap then has no visible
        // effect.
        request("/card/getFabricantDetail", map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                if ("000".equals(cardDetailBean.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", userId);
                    // The bundle key "cardDetailBean" is the one BusinessCardDetailsActivity
                    // reads; userId is passed alongside it.
                    bundle.putSerializable("cardDetailBean", cardDetailBean);
                    UiManager.startActivity(mActivity, ManufacturerDetailsActivity.class, bundle);
                }
            }
        });
    }
}
