/*
 * Fetches two membership lists at once and merges them into one list of text rows. Each request
 * fills its own slot in mLists, and showRows then rebuilds mRows from both slots. Slot 0 always
 * comes first, so the row order does not depend on which answer arrives first. A failed or
 * rejected request leaves its slot empty, so the other list still shows. The empty-state text is
 * visible only while there are no rows.
 */
package com.callevo.valve.ui.activity.member;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.callevo.valve.R;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.ui.activity.BasePageListActivity;
import com.callevo.valve.utlis.DateUtils;
import com.callevo.valve.view.TitleBuilderView;
import com.callevo.valve.view.WrapContentLinearLayoutManager;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的会员, a billing stand-in: the user's fused memberships (/mine/getMemberFuseList), then the ordinary
 * ones (/mine/getMemberList). "开通会员" in the title bar opens OpenMemberActivity.
 */
public class MyMoreMemberListActivity extends MyBaseActivity {

    /**
     * Slot 0 holds the fused memberships and slot 1 the ordinary ones. Both start empty, so
     * showRows can run before the other request has answered.
     */
    private final JSONArray[] mLists = {new JSONArray(), new JSONArray()};
    /**
     * Each entry is one finished row of three strings: name, validity or remaining count, and
     * status. The whole list is rebuilt on every answer.
     */
    private final List<String[]> mRows = new ArrayList<>();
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
        RecyclerView recyclerView = findViewById(R.id.id_recycler_view_page_list);
        ((TextView) findViewById(R.id.id_tv_page_list_empty)).setText("暂未开通会员");
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
        // The row mapper returns its input unchanged because mRows already holds the finished
        // string arrays.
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
        // Both requests start here and nothing orders their callbacks, which is why each callback
        // writes only its own slot.
        load(0, "/mine/getMemberFuseList");
        load(1, "/mine/getMemberList");
    }

    @Override
    protected void initListener() {
    }

    /**
     * index chooses which slot of mLists this request's answer replaces.
     */
    private void load(int index, String path) {
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl(path));
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            // The header is added only when a token is stored; with no token, the request goes out
            // without Authorization.
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(path + e);
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject object = JSON.parseObject(response);
                // Only code "000" with a data array replaces the slot; any other answer keeps the
                // slot's current contents. showRows still runs either way, so the empty-state view
                // stays correct.
                if ("000".equals(object.getString("code")) && object.getJSONArray("data") != null) {
                    mLists[index] = object.getJSONArray("data");
                }
                showRows();
            }
        });
    }

    private void showRows() {
        // The list is cleared first because it is rebuilt from both slots; appending would repeat
        // the rows of whichever list answered earlier.
        mRows.clear();
        for (JSONArray list : mLists) {
            for (int i = 0; i < list.size(); i++) {
                JSONObject m = list.getJSONObject(i);
                // Both dates go through getLongValue, so a missing field is read as 0. Rows with
                // limitType "2" show a count instead: remainTimes 5 gives "剩余5条". openStatus "1"
                // gives 已开通; any other value, including a missing one, gives 未生效.
                String dates = "开始时间：" + DateUtils.convertToString(m.getLongValue("startTime"), "yyyy-MM-dd")
                        + "\n结束时间：" + DateUtils.convertToString(m.getLongValue("expireTime"), "yyyy-MM-dd");
                // Fused entries carry memberFuseName; ordinary ones limit by time ("1") or by count ("2").
                mRows.add(new String[]{m.containsKey("memberFuseName") ? m.getString("memberFuseName") : m.getString("memberTypeDesc"),
                        "2".equals(m.getString("limitType")) ? "剩余" + m.getString("remainTimes") + "条" : dates,
                        "1".equals(m.getString("openStatus")) ? "已开通" : "未生效"});
            }
        }
        // The whole data set is reported as changed because every row may have been rebuilt.
        mAdapter.notifyDataSetChanged();
        findViewById(R.id.id_tv_page_list_empty).setVisibility(mRows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
