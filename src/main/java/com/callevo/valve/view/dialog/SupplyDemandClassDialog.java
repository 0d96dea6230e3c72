package com.callevo.valve.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.R;
import com.callevo.valve.adapter.mine.ManyClassDialogAdapter;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.classification.AllClassificationBean;
import com.callevo.valve.entity.classification.AllClassificationContentBean;
import com.callevo.valve.entity.classification.AllSonListBean;
import com.callevo.valve.entity.classification.ManyClass;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Category picker for the release and edit forms. It loads the category tree (module 1) into two
 * columns, with "全部" (id "") first. A first-level category without children is picked at once;
 * otherwise its children open in the second column and one of them is picked. The pick goes to
 * the listener as (id, name) and the dialog closes.
 */
public class SupplyDemandClassDialog extends Dialog {
    private final ListView mLvOne;
    private final ListView mLvTow;
    private final View mViewTwo;
    private final ManyClassDialogAdapter oneDialogAdapter;
    private final ManyClassDialogAdapter towDialogAdapter;
    private final ArrayList<ManyClass> mOneTitleDetails = new ArrayList<>();
    private final ArrayList<ManyClass> mTowTitleDetails = new ArrayList<>();
    private List<AllClassificationContentBean> oneLevelClassificationList = new ArrayList<>();
    private final List<AllSonListBean> towLevelClassificationList = new ArrayList<>();
    private OnOfferClassDialogClickListener mListener;

    public SupplyDemandClassDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_supply_demand_class);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLvOne = findViewById(R.id.id_lv_one);
        mLvTow = findViewById(R.id.id_lv_tow);
        mViewTwo = findViewById(R.id.id_view_tow);
        findViewById(R.id.id_tv_class_cancel).setOnClickListener(v -> dismiss());
        oneDialogAdapter = new ManyClassDialogAdapter(activity, mOneTitleDetails);
        mLvOne.setAdapter(oneDialogAdapter);
        towDialogAdapter = new ManyClassDialogAdapter(activity, mTowTitleDetails);
        mLvTow.setAdapter(towDialogAdapter);
        mLvOne.setOnItemClickListener((parent, view, position, id) -> onOneClick(position));
        mLvTow.setOnItemClickListener((parent, view, position, id) -> onTowClick(position));
        getClassification();
    }

    public void setOfferClassDialogClickListener(OnOfferClassDialogClickListener listener) {
        this.mListener = listener;
    }

    private void getClassification() {
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("module", "1");
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/category/getList/root/all"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("供求分类" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求分类" + response);
                        AllClassificationBean bean = JSON.parseObject(response, AllClassificationBean.class);
                        List<AllClassificationContentBean> content = new ArrayList<>();
                        if (bean != null && bean.getData() != null && bean.getData().getContent() != null) {
                            content.addAll(bean.getData().getContent());
                        }
                        AllClassificationContentBean all = new AllClassificationContentBean();
                        all.setCategoryName("全部");
                        all.setId("");
                        content.add(0, all);
                        oneLevelClassificationList = content;
                        mOneTitleDetails.clear();
                        for (AllClassificationContentBean c : content) {
                            mOneTitleDetails.add(new ManyClass(false, c.getCategoryName()));
                        }
                        oneDialogAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void onOneClick(int position) {
        for (ManyClass mc : mOneTitleDetails) {
            mc.setShow(false);
        }
        mOneTitleDetails.get(position).setShow(true);
        oneDialogAdapter.notifyDataSetChanged();

        AllClassificationContentBean one = oneLevelClassificationList.get(position);
        List<AllSonListBean> sonList = one.getSonList();
        if (sonList == null || sonList.isEmpty()) {
            mLvTow.setVisibility(View.GONE);
            mViewTwo.setVisibility(View.GONE);
            pick(one.getId(), one.getCategoryName());
        } else {
            towLevelClassificationList.clear();
            towLevelClassificationList.addAll(sonList);
            mTowTitleDetails.clear();
            for (AllSonListBean son : sonList) {
                mTowTitleDetails.add(new ManyClass(false, son.getCategoryName()));
            }
            towDialogAdapter.notifyDataSetChanged();
            mLvTow.setVisibility(View.VISIBLE);
            mViewTwo.setVisibility(View.VISIBLE);
        }
    }

    private void onTowClick(int position) {
        for (ManyClass mc : mTowTitleDetails) {
            mc.setShow(false);
        }
        mTowTitleDetails.get(position).setShow(true);
        towDialogAdapter.notifyDataSetChanged();
        AllSonListBean son = towLevelClassificationList.get(position);
        pick(son.getId(), son.getCategoryName());
    }

    private void pick(String id, String name) {
        if (mListener != null) {
            mListener.onClick(id == null ? "" : id, name);
        }
        dismiss();
    }

    public interface OnOfferClassDialogClickListener {
        void onClick(String id, String name);
    }
}
