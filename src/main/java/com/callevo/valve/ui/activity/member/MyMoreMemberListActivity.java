package com.callevo.valve.ui.activity.member;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.R;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.member.FuseMyMemberBean;
import com.callevo.valve.entity.member.FuseMyMemberListBean;
import com.callevo.valve.entity.member.MyMemberBean;
import com.callevo.valve.entity.member.MyMemberListBean;
import com.callevo.valve.ui.activity.BasePageListActivity;
import com.callevo.valve.utlis.DateUtils;
import com.callevo.valve.view.TitleBuilderView;
import com.callevo.valve.view.WrapContentLinearLayoutManager;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的会员. A plain stand-in for the billing side: it lists the user's memberships, the fused ones
 * (GET /mine/getMemberFuseList) first and then the ordinary ones (GET /mine/getMemberList), with
 * their dates or remaining count. "开通会员" in the title bar opens OpenMemberActivity.
 */
public class MyMoreMemberListActivity extends MyBaseActivity {

    private SmartRefreshLayout mSmartRefreshLayout;
    private TextView mEmptyTv;
    private final List<String[]> mRows = new ArrayList<>();
    private final List<MyMemberBean> mMemberList = new ArrayList<>();
    private final List<FuseMyMemberBean> mFuseMemberList = new ArrayList<>();
    private RecyclerView.Adapter<?> mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_page_list;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        mSmartRefreshLayout = findViewById(R.id.id_smart_refresh_layout_page_list);
        mSmartRefreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = findViewById(R.id.id_recycler_view_page_list);
        mEmptyTv = findViewById(R.id.id_tv_page_list_empty);
        mEmptyTv.setText("暂未开通会员");
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mAdapter = new BasePageListActivity.TextRowAdapter<>(mRows, row -> row);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("我的会员")
                .setRightText("开通会员")
                .setRightTextListener(v -> UiManager.startActivity(mActivity, OpenMemberActivity.class))
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> loadData());
    }

    private void loadData() {
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSmartRefreshLayout.finishRefresh(false);
            showRows();
            return;
        }
        // The two requests run independently; each answer rebuilds the rows from both lists.
        get("/mine/getMemberList").execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                mSmartRefreshLayout.finishRefresh(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("会员信息" + response);
                MyMemberListBean bean = JSON.parseObject(response, MyMemberListBean.class);
                if ("000".equals(bean.getCode())) {
                    mMemberList.clear();
                    if (bean.getData() != null) {
                        mMemberList.addAll(bean.getData());
                    }
                }
                mSmartRefreshLayout.finishRefresh(true);
                showRows();
            }
        });
        get("/mine/getMemberFuseList").execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                mSmartRefreshLayout.finishRefresh(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("融合会员信息" + response);
                FuseMyMemberListBean bean = JSON.parseObject(response, FuseMyMemberListBean.class);
                if ("000".equals(bean.getCode())) {
                    mFuseMemberList.clear();
                    if (bean.getData() != null) {
                        mFuseMemberList.addAll(bean.getData());
                    }
                }
                mSmartRefreshLayout.finishRefresh(true);
                showRows();
            }
        });
    }

    private RequestCall get(String path) {
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl(path));
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        return getBuilder.build();
    }

    private void showRows() {
        mRows.clear();
        for (FuseMyMemberBean bean : mFuseMemberList) {
            mRows.add(new String[]{bean.getMemberFuseName(),
                    dates(bean.getStartTime(), bean.getExpireTime()), status(bean.getOpenStatus())});
        }
        for (MyMemberBean bean : mMemberList) {
            String detail = "";
            // "1" limits by time, "2" by a number of views, as on the mine tab.
            if ("1".equals(bean.getLimitType())) {
                detail = dates(bean.getStartTime(), bean.getExpireTime());
            } else if ("2".equals(bean.getLimitType())) {
                detail = StringUtils.appand("剩余", bean.getRemainTimes(), "条");
            }
            mRows.add(new String[]{bean.getMemberTypeDesc(), detail, status(bean.getOpenStatus())});
        }
        mAdapter.notifyDataSetChanged();
        mEmptyTv.setVisibility(mRows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static String dates(long start, long end) {
        return StringUtils.appand("开始时间：", DateUtils.convertToString(start, "yyyy-MM-dd"),
                "\n结束时间：", DateUtils.convertToString(end, "yyyy-MM-dd"));
    }

    private static String status(String openStatus) {
        return "1".equals(openStatus) ? "已开通" : "未生效";
    }
}
