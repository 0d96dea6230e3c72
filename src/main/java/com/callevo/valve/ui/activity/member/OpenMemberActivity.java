package com.callevo.valve.ui.activity.member;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.callevo.valve.R;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.bus.LoginInBus;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.view.TitleBuilderView;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 开通会员. A plain stand-in for the billing screen: payment is not part of this app, so it only
 * lists what is offered (GET /member/getMemberTypeList: name, price, days) and sends the chosen
 * type to POST /member/buy, showing the answer's message (the backend answers "900", unpaid).
 * Optional extra "moduleType". OpenMemberCompanyActivity and OpenMemberSingleActivity reuse this
 * screen and its layout.
 */
public class OpenMemberActivity extends MyBaseActivity {

    private ListView mMemberTypeLv;
    private TextView mEmptyTv;
    private ArrayAdapter<String> mAdapter;
    private final List<JSONObject> mMemberTypes = new ArrayList<>();
    protected String moduleType;

    @Override
    protected int initLayout() {
        return R.layout.activity_open_member;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        moduleType = getIntent().getStringExtra("moduleType");
        mMemberTypeLv = findViewById(R.id.id_lv_member_type);
        mEmptyTv = findViewById(R.id.id_tv_member_type_empty);
        mAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_single_choice, new ArrayList<>());
        mMemberTypeLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mMemberTypeLv.setAdapter(mAdapter);
    }

    protected String getTitleText() {
        return "开通会员";
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(getTitleText())
                .setLeftTextOrImageListener(v -> finish());
    }

    /** Query of the offer list. */
    protected void putListParams(Map<String, String> params) {
        params.put("moduleType", StringUtils.isNotEmpty(moduleType) ? moduleType : "");
    }

    /** Form of the purchase, besides memberTypeId. */
    protected void putBuyParams(Map<String, String> params) {
    }

    @Override
    protected void initData() {
        if (!checkNet()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        putListParams(params);
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/member/getMemberTypeList")).params(params);
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                mEmptyTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("会员类型" + response);
                JSONObject object = JSON.parseObject(response);
                JSONArray data = object.getJSONArray("data");
                mMemberTypes.clear();
                mAdapter.clear();
                if ("000".equals(object.getString("code")) && data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject type = data.getJSONObject(i);
                        mMemberTypes.add(type);
                        mAdapter.add(type.getString("name") + "    ¥" + type.getString("price")
                                + " / " + type.getIntValue("days") + "天");
                    }
                }
                mAdapter.notifyDataSetChanged();
                if (!mMemberTypes.isEmpty()) {
                    mMemberTypeLv.setItemChecked(0, true);
                }
                mEmptyTv.setVisibility(mMemberTypes.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.id_btn_buy_member).setOnClickListener(v -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            int position = mMemberTypeLv.getCheckedItemPosition();
            if (position < 0 || position >= mMemberTypes.size()) {
                ToastUtil.showShort(mActivity, "请选择要开通的会员");
                return;
            }
            buy(mMemberTypes.get(position).getString("id"));
        });
    }

    private void buy(String memberTypeId) {
        if (!checkNet()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("memberTypeId", memberTypeId);
        putBuyParams(params);
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/member/buy"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "开通失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("开通会员" + response);
                        JSONObject object = JSON.parseObject(response);
                        ToastUtil.showShort(mActivity, object.getString("message"));
                        // Only a paid purchase ("000") changes the membership shown on the mine tab.
                        if ("000".equals(object.getString("code"))) {
                            EventBus.getDefault().post(new LoginInBus(1));
                            finish();
                        }
                    }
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
}
