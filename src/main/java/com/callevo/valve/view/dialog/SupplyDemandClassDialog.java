/*
 * Bottom sheet that requests the category tree as soon as it is constructed and fills the left
 * column with a leading "全部" entry followed by the first-level categories. The entity lists and
 * the display lists (ManyClass entries holding a name and a highlight flag) are kept index for
 * index, so one position means the same category in both. A first-level tap highlights that row
 * and either finishes at once or fills and reveals the right column; a second-level tap highlights
 * and finishes. Finishing goes through pick, which reports to the listener and then dismisses.
 */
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
import com.radish.framelibrary.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * Category picker for the release and edit forms: the category tree (module 1) in two columns, with "全部" (id "")
 * first. A first-level category without children is picked at once, otherwise one of its children is. The pick goes
 * to the listener as (id, name) and the dialog closes.
 */
public class SupplyDemandClassDialog extends Dialog {
    private final ListView mLvTow;
    /**
     * Made visible together with the right column once a first-level category with children is
     * chosen.
     */
    private final View mViewTwo;
    private final ArrayList<ManyClass> mOneTitleDetails = new ArrayList<>();
    private final ArrayList<ManyClass> mTowTitleDetails = new ArrayList<>();
    private final ManyClassDialogAdapter oneDialogAdapter;
    private final ManyClassDialogAdapter towDialogAdapter;
    private List<AllClassificationContentBean> oneLevelClassificationList = new ArrayList<>();
    private List<AllSonListBean> towLevelClassificationList = new ArrayList<>();
    private OnOfferClassDialogClickListener mListener;

    public SupplyDemandClassDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_supply_demand_class);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView mLvOne = findViewById(R.id.id_lv_one);
        mLvTow = findViewById(R.id.id_lv_tow);
        mViewTwo = findViewById(R.id.id_view_tow);
        findViewById(R.id.id_tv_class_cancel).setOnClickListener(v -> dismiss());
        oneDialogAdapter = new ManyClassDialogAdapter(activity, mOneTitleDetails);
        mLvOne.setAdapter(oneDialogAdapter);
        towDialogAdapter = new ManyClassDialogAdapter(activity, mTowTitleDetails);
        mLvTow.setAdapter(towDialogAdapter);
        mLvOne.setOnItemClickListener((parent, view, position, id) -> onOneClick(position));
        mLvTow.setOnItemClickListener((parent, view, position, id) -> {
            mark(mTowTitleDetails, towDialogAdapter, position);
            pick(towLevelClassificationList.get(position).getId(), towLevelClassificationList.get(position).getCategoryName());
        });
        // Started from the constructor; the left column stays empty until onResponse adds rows.
        getClassification();
    }

    /**
     * Should be set before the dialog is shown, since pick hands every choice to it.
     */
    public void setOfferClassDialogClickListener(OnOfferClassDialogClickListener listener) {
        this.mListener = listener;
    }

    private void getClassification() {
        GetBuilder builder = OkHttpUtils.get();
        // The Authorization header is added only when a token is stored; otherwise the request
        // goes out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/category/getList/root/all"))
                .params(Collections.singletonMap("module", "1"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Replaces the first-level list with the parsed content, then inserts the
                        // "全部" bean at index 0, so server category k sits at position k+1 in both
                        // lists: three categories give four rows.
                        oneLevelClassificationList = JSON.parseObject(response, AllClassificationBean.class).getData().getContent();
                        AllClassificationContentBean all = new AllClassificationContentBean();
                        all.setCategoryName("全部");
                        all.setId("");
                        oneLevelClassificationList.add(0, all);
                        for (AllClassificationContentBean c : oneLevelClassificationList) {
                            mOneTitleDetails.add(new ManyClass(false, c.getCategoryName()));
                        }
                        oneDialogAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Clears every highlight and sets only the one at position, so at most one row per column is
     * marked; tapping row 2 after row 0 unmarks row 0.
     */
    private static void mark(List<ManyClass> list, ManyClassDialogAdapter adapter, int position) {
        for (ManyClass mc : list) {
            mc.setShow(false);
        }
        list.get(position).setShow(true);
        adapter.notifyDataSetChanged();
    }

    private void onOneClick(int position) {
        mark(mOneTitleDetails, oneDialogAdapter, position);
        AllClassificationContentBean one = oneLevelClassificationList.get(position);
        // Replaced with this category's children first, because the second-level tap handler
        // indexes into this list.
        towLevelClassificationList = one.getSonList();
        if (towLevelClassificationList == null || towLevelClassificationList.isEmpty()) {
            pick(one.getId(), one.getCategoryName());
            return;
        }
        // Rebuilt from scratch so names from a previously chosen category do not linger; new rows
        // start unhighlighted.
        mTowTitleDetails.clear();
        for (AllSonListBean son : towLevelClassificationList) {
            mTowTitleDetails.add(new ManyClass(false, son.getCategoryName()));
        }
        towDialogAdapter.notifyDataSetChanged();
        mLvTow.setVisibility(View.VISIBLE);
        mViewTwo.setVisibility(View.VISIBLE);
    }

    private void pick(String id, String name) {
        mListener.onClick(id, name);
        dismiss();
    }

    public interface OnOfferClassDialogClickListener {
        void onClick(String id, String name);
    }
}
