package com.callevo.valve.ui.activity.businesscard;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
 * The recommended business cards (GET /card/getRecommendList). It is also the shared screen of the
 * other card lists, which override getUrlPath, putParams and getTitleText. The answer is the whole
 * list (no pages); pull to refresh reloads it. A tap loads the card's details
 * (GET /card/getFabricantDetail?userId=…) and opens ManufacturerDetailsActivity with "userId" and
 * "cardDetailBean", as the home page does.
 */
public class BusinessCardListActivity extends MyBaseActivity {

    protected SmartRefreshLayout mSmartRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected TextView mEmptyTv;
    protected final List<BusinessCardBean> businessCardBeanList = new ArrayList<>();
    protected HomeBusinessCardRecyclerAdapter mAdapter;

    /** The API path of the list. */
    protected String getUrlPath() {
        return "/card/getRecommendList";
    }

    /** Query parameters of the list request. */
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
        mRecyclerView = findViewById(R.id.id_recycler_view_business_card);
        mEmptyTv = findViewById(R.id.id_tv_business_card_empty);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
        mAdapter = new HomeBusinessCardRecyclerAdapter(mActivity, businessCardBeanList);
        mRecyclerView.setAdapter(mAdapter);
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
        loadData();
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        mAdapter.setOnItemClickListener((v, position) -> {
            if (NoDoubleClickUtils.isDoubleClick() || position < 0 || position >= businessCardBeanList.size()) {
                return;
            }
            getBusinessCardDetails(businessCardBeanList.get(position).getUserId());
        });
    }

    private boolean checkNet() {
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }

    private GetBuilder getBuilder() {
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        return getBuilder;
    }

    /**
     * Replaces the list with the answer. A failed answer keeps what is shown.
     */
    protected void loadData() {
        if (!checkNet()) {
            mSmartRefreshLayout.finishRefresh(false);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        putParams(map);
        getBuilder().url(InterfaceUrl.getInterfaceUrl(getUrlPath()))
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                mSmartRefreshLayout.finishRefresh(false);
                ToastUtil.showShort(mActivity, "加载失败");
                showEmpty();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                PowerfulEnterpriseListBean bean = JSON.parseObject(response, PowerfulEnterpriseListBean.class);
                boolean ok = bean != null && "000".equals(bean.getCode());
                mSmartRefreshLayout.finishRefresh(ok);
                if (ok) {
                    businessCardBeanList.clear();
                    if (bean.getData() != null) {
                        businessCardBeanList.addAll(bean.getData());
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (bean != null && StringUtils.isNotEmpty(bean.getMessage())) {
                    ToastUtil.showShort(mActivity, bean.getMessage());
                }
                showEmpty();
            }
        });
    }

    private void showEmpty() {
        mEmptyTv.setVisibility(businessCardBeanList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void getBusinessCardDetails(String userId) {
        if (!checkNet()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        getBuilder().url(InterfaceUrl.getInterfaceUrl("/card/getFabricantDetail"))
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "加载失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                if (cardDetailBean != null && "000".equals(cardDetailBean.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", userId);
                    bundle.putSerializable("cardDetailBean", cardDetailBean);
                    UiManager.startActivity(mActivity, ManufacturerDetailsActivity.class, bundle);
                } else if (cardDetailBean != null && StringUtils.isNotEmpty(cardDetailBean.getMessage())) {
                    ToastUtil.showShort(mActivity, cardDetailBean.getMessage());
                }
            }
        });
    }
}
