/*
 * Lists the member types on offer and posts the checked one as a purchase. Both requests go
 * through send, which first calls putParams, so subclasses change what is listed and bought by
 * overriding putParams and change the title through getTitleText. Row i of the adapter and entry i
 * of mMemberTypes describe the same type, and the buy click maps the checked row back to its type
 * by that index. The purchase answer is only shown as a toast of its message.
 */
package com.callevo.valve.ui.activity.member;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.callevo.valve.R;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 开通会员, a billing stand-in: lists what is offered (GET /member/getMemberTypeList, optional extra
 * "moduleType") and sends the chosen type to POST /member/buy, showing the answer (unpaid here).
 */
public class OpenMemberActivity extends MyBaseActivity {

    private ListView mMemberTypeLv;
    private ArrayAdapter<String> mAdapter;
    /**
     * This starts empty, so the buy click's bounds check rejects any position until the list has
     * loaded.
     */
    private JSONArray mMemberTypes = new JSONArray();

    @Override
    protected int initLayout() {
        return R.layout.activity_open_member;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        mMemberTypeLv = findViewById(R.id.id_lv_member_type);
        // The single-choice row layout, together with CHOICE_MODE_SINGLE, lets
        // getCheckedItemPosition report the chosen row.
        mAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_single_choice);
        mMemberTypeLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mMemberTypeLv.setAdapter(mAdapter);
    }

    /**
     * Subclasses override this to set their own title; initTitle reads it once.
     */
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

    /** Parameters sent with both the offer list and the purchase. */
    protected void putParams(Map<String, String> params) {
        // A missing extra is sent as an empty string, so the parameter is present on every
        // request.
        String moduleType = getIntent().getStringExtra("moduleType");
        params.put("moduleType", moduleType == null ? "" : moduleType);
    }

    @Override
    protected void initData() {
        send(OkHttpUtils.get(), "/member/getMemberTypeList", new HashMap<>(), object -> {
            // Any answer other than code "000" with a data array becomes an empty array. This
            // keeps row positions and mMemberTypes in step and brings up the empty-state view.
            mMemberTypes = "000".equals(object.getString("code")) && object.getJSONArray("data") != null
                    ? object.getJSONArray("data") : new JSONArray();
            for (int i = 0; i < mMemberTypes.size(); i++) {
                JSONObject type = mMemberTypes.getJSONObject(i);
                // For example, name "年卡", price "99" and days 365 give "年卡    ¥99 / 365天"; a
                // missing days field reads as 0.
                mAdapter.add(type.getString("name") + "    ¥" + type.getString("price") + " / " + type.getIntValue("days") + "天");
            }
            // The first row is pre-checked so that buying works without a tap. With no types
            // loaded, position 0 is left unchecked instead.
            mMemberTypeLv.setItemChecked(0, !mMemberTypes.isEmpty());
            findViewById(R.id.id_tv_member_type_empty).setVisibility(mMemberTypes.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.id_btn_buy_member).setOnClickListener(v -> {
            int position = mMemberTypeLv.getCheckedItemPosition();
            // The click is dropped for a quick repeat tap, for no checked row (-1), or for a
            // position beyond the loaded types.
            if (NoDoubleClickUtils.isDoubleClick() || position < 0 || position >= mMemberTypes.size()) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("memberTypeId", mMemberTypes.getJSONObject(position).getString("id"));
            // send adds putParams' entries to this map, so the subclass extras travel with
            // memberTypeId.
            send(OkHttpUtils.post(), "/member/buy", params,
                    object -> ToastUtil.showShort(mActivity, object.getString("message")));
        });
    }

    private void send(OkHttpRequestBuilder<?> builder, String path, Map<String, String> params, Answer answer) {
        // putParams writes into the caller's map after the caller's own entries, so a key it
        // shares with the caller takes the putParams value.
        putParams(params);
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // The caller picks GET or POST through the builder passed in; the path is resolved through
        // InterfaceUrl for both.
        builder.url(InterfaceUrl.getInterfaceUrl(path)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(path + e);
            }

            @Override
            public void onResponse(String response, int id) {
                // The whole answer object goes to the caller, which checks the code or message
                // itself.
                answer.on(JSON.parseObject(response));
            }
        });
    }

    /**
     * Receives the parsed answer of one request on the callback that send registers.
     */
    private interface Answer {
        void on(JSONObject object);
    }
}
