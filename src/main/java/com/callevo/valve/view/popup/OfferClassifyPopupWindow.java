/*
 * Shows a two-level category picker: a left list of top-level categories from the server and, when
 * the chosen one has children, a right list of its subcategories. The constructor builds the
 * window, then init, setAdapter and getClassificationModule run in that order because each uses
 * views or adapters the previous one set. A tap on the left either reports a childless category
 * and dismisses, or loads its children into the right list; a tap on the right reports that child
 * and dismisses. show and dismiss size the window and rotate the arrow icon.
 */
package com.callevo.valve.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.R;
import com.callevo.valve.adapter.mine.ManyClassDialogAdapter;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.classification.AllClassificationBean;
import com.callevo.valve.entity.classification.AllClassificationContentBean;
import com.callevo.valve.entity.classification.AllSonListBean;
import com.callevo.valve.entity.classification.ManyClass;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.ScreenUtil;
import com.radish.framelibrary.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 报价分类两级列表
 */
public class OfferClassifyPopupWindow extends PopupWindow {
    private Activity activity;
    private View conentView;
    private ListView mLvOne;
    private ListView mLvTow;
    private ImageView mArrowImg;
    private View mViewTwo;
    private RotateAnimation mRotateAnimation;
    private ManyClassDialogAdapter oneDialogAdapter;
    private ManyClassDialogAdapter towDialogAdapter;
    /**
     * Display rows for the left list, index-aligned with oneLevelClassificationList; the adapter
     * holds this instance.
     */
    private ArrayList<ManyClass> mOneTitleDetails = new ArrayList<>();
    private List<AllClassificationContentBean> oneLevelClassificationList = new ArrayList<>();            // 一级业务列表信息
    /**
     * Display rows for the right list, index-aligned with towLevelClassificationList.
     */
    private ArrayList<ManyClass> mTowTitleDetails = new ArrayList<>();
    private List<AllSonListBean> towLevelClassificationList = new ArrayList<>();                  // 二级业务列表信息
    private List<AllSonListBean> threeLevelClassificationList = new ArrayList<>();                  // 三级业务列表信息

    private String strTitle;
    /**
     * Set on every left tap, but passed to the listener only when a leaf is chosen.
     */
    private String category;                                           // 所选择的分类的Id
    private String categoryName;                                       // 所选择的分类的名称

    public OfferClassifyPopupWindow(final Activity context, ImageView im) {
        this.activity = context;
        this.mArrowImg = im;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.item_layout_offer_popup_list, null);
        int w = ScreenUtil.getDisplayWidth(context);
        // Three fifths of the display height, e.g. 2000 px gives 1200, also used as the slide
        // distance.
        int h = ScreenUtil.getDisplayHeight(context) * 3 / 5;

        // Slides the content down into place from one popup height above over 500 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -h, 0);
        animation.setDuration(500);

        this.setContentView(conentView);

        this.setWidth(w);
        this.setHeight(h);
        this.setBackgroundDrawable(new ColorDrawable(0x55000000));

        this.update();

        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        // Focusable with outside touches disabled, so input stays with the popup while open.
        this.setFocusable(true);


        init();

        setAdapter();
        getClassificationModule();
    }


    public void show(View anchor, int xoff, int yoff) {
        // Calling show while already visible does nothing.
        if (!this.isShowing()) {
            // From API 24 the height is the space below the anchor: 2000 px screen with anchor
            // bottom at 500 gives 1499.
            if (Build.VERSION.SDK_INT >= 24) {
                Rect visibleFrame = new Rect();
                anchor.getGlobalVisibleRect(visibleFrame);
                int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom - 1;
                setHeight(height);
            }
            if (mArrowImg != null) {
                mRotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                mRotateAnimation.setDuration(50);
                // Fill-after holds the arrow at 180 degrees after the 50 ms turn.
                mRotateAnimation.setFillAfter(true);
                mArrowImg.startAnimation(mRotateAnimation);
            }
            showAsDropDown(anchor, xoff, yoff);
        }
    }


    @Override
    public void dismiss() {
        if (mArrowImg != null) {
            mRotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation.setDuration(50);
            mRotateAnimation.setFillAfter(true);
            mArrowImg.startAnimation(mRotateAnimation);
        }
        // Restores the host activity window to full opacity before closing.
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        super.dismiss();
    }

    /**
     * Must run before setAdapter, which binds adapters to these list views.
     */
    private void init() {
        mLvOne = conentView.findViewById(R.id.id_lv_one);
        mLvTow = conentView.findViewById(R.id.id_lv_tow);
        mViewTwo = conentView.findViewById(R.id.id_view_tow);
    }


    /**
     * Each adapter is bound to the list instance that later methods clear and refill, so those
     * lists must never be reassigned.
     */
    private void setAdapter() {
        oneDialogAdapter = new ManyClassDialogAdapter(activity, mOneTitleDetails);
        mLvOne.setAdapter(oneDialogAdapter);
        towDialogAdapter = new ManyClassDialogAdapter(activity, mTowTitleDetails);
        mLvTow.setAdapter(towDialogAdapter);
    }

    /**
     * 获取业务大类
     */
    private void getClassificationModule() {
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
                        LogUtils.i("报价分类" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("报价分类" + response);
                        final AllClassificationBean allClassificationBean = JSON.parseObject(response,
                                AllClassificationBean.class);

                        // The parsed list replaces the field, and the "全部" entry is then inserted
                        // into it at index 0.
                        oneLevelClassificationList = allClassificationBean.getData().getContent();

                        AllClassificationContentBean allClassificationContentBean = new AllClassificationContentBean();
                        allClassificationContentBean.setCategoryName("全部");
                        // With no son list, tapping "全部" reports an empty id and closes at once.
                        allClassificationContentBean.setId("");  // “全部”选项的Id为空
                        oneLevelClassificationList.add(0, allClassificationContentBean);
                        setOneClassification();
                    }
                });
    }


    //处理一级目类业务数据
    private void setOneClassification() {
        mOneTitleDetails.clear();
        for (int i = 0; i < oneLevelClassificationList.size(); i++) {
            mOneTitleDetails.add(new ManyClass(false, oneLevelClassificationList.get(i).getCategoryName()));
        }
        oneDialogAdapter.notifyDataSetChanged();

        // Attached only after data arrives, so taps before then do nothing.
        mLvOne.setOnItemClickListener((parent, view, position, id) -> {
            LogUtils.i("position" + position);
            setOneClassificationData(position);
        });
    }

    /**
     * Highlights only the tapped row, then acts on that category's children.
     */
    private void setOneClassificationData(int position) {
        for (ManyClass mc : mOneTitleDetails) {
            mc.setShow(false);
        }
        mOneTitleDetails.get(position).setShow(true);
        oneDialogAdapter.notifyDataSetChanged();

        List<AllSonListBean> sonLists = oneLevelClassificationList.get(position).getSonList();      // 二级列表；
        // A null or empty son list makes the top-level category the final choice, so the right
        // list is hidden and the popup closes.
        if (sonLists == null || sonLists.size() == 0) {                                         // 一级类目处理
            category = oneLevelClassificationList.get(position).getId();
            categoryName = oneLevelClassificationList.get(position).getCategoryName();

            mLvTow.setVisibility(View.GONE);
            mViewTwo.setVisibility(View.GONE);
            onMyItemClickListener.OnOfferClassifyPopClickListener(category, categoryName);
            dismiss();
        } else {
            // The parent is stored but not reported; a child must still be chosen.
            category = oneLevelClassificationList.get(position).getId();
            categoryName = oneLevelClassificationList.get(position).getCategoryName();

            // Copied into the existing list so the right rows line up with it by index.
            towLevelClassificationList.clear();
            towLevelClassificationList.addAll(sonLists);
            setTowClassification();

            mLvTow.setVisibility(View.VISIBLE);
            mViewTwo.setVisibility(View.VISIBLE);
        }
    }

    //处理二级目类业务数据
    private void setTowClassification() {
        mTowTitleDetails.clear();
        for (int i = 0; i < towLevelClassificationList.size(); i++) {
            mTowTitleDetails.add(new ManyClass(false, towLevelClassificationList.get(i).getCategoryName()));
        }
        towDialogAdapter.notifyDataSetChanged();

        // Runs again on each left tap with children, replacing the previous handler.
        mLvTow.setOnItemClickListener((parent, view, position, id) -> {
            setTowClassificationData(position);
            LogUtils.i("position" + position);
        });
    }

    //处理二级目类选择
    private void setTowClassificationData(int position) {
        for (ManyClass mc : mTowTitleDetails) {
            mc.setShow(false);
        }
        mTowTitleDetails.get(position).setShow(true);
        towDialogAdapter.notifyDataSetChanged();

        category = towLevelClassificationList.get(position).getId();
        categoryName = towLevelClassificationList.get(position).getCategoryName();

        onMyItemClickListener.OnOfferClassifyPopClickListener(category, categoryName);
        dismiss();
    }


    /**
     * Null until setOfferClassifyPopClickListener is called.
     */
    OnOfferClassifyPopClickListener onMyItemClickListener;

    public void setOfferClassifyPopClickListener(OnOfferClassifyPopClickListener listener) {
        onMyItemClickListener = listener;
    }

    public interface OnOfferClassifyPopClickListener {
        public void OnOfferClassifyPopClickListener(String type, String name);
    }

}
