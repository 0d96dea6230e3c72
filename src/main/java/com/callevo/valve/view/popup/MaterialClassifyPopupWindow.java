/*
 * Shows a drop-down list of supply units fetched from the server and passes the tapped entry to a
 * listener. The constructor sizes and styles the window, then init finds the list view, setAdapter
 * binds an adapter to the shared title list and getClassificationModule starts the request; that
 * order matters because each step uses what the previous one set. The response turns a
 * comma-separated string into list entries led by "全部". show fits the height to the space below
 * the anchor and turns the arrow icon, and dismiss reverses it and restores the activity window
 * alpha.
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
import com.callevo.valve.adapter.mine.SelectionStateListAdapter;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.BaseBean;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.ScreenUtil;
import com.radish.framelibrary.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 物资供货选择单位列表
 */
public class MaterialClassifyPopupWindow extends PopupWindow {
    private Activity activity;
    private View conentView;
    private ListView mLvOne;
    private ImageView mArrowImg;
    private RotateAnimation mRotateAnimation;
    private SelectionStateListAdapter mClassifyAdapter;
    /**
     * Shared with the adapter; it stays empty until the unit request succeeds.
     */
    private List<String> mOneTitleDetails = new ArrayList<>();
    private String category;
    private String categoryName;

    public MaterialClassifyPopupWindow(final Activity context, ImageView im) {
        this.activity = context;
        this.mArrowImg = im;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.item_layout_popup_list, null);

        int w = ScreenUtil.getDisplayWidth(context);
        // Three fifths of the display height, e.g. 2000 px gives 1200, used both as window height
        // and as slide distance.
        int h = ScreenUtil.getDisplayHeight(context) * 3 / 5;

        // Slides the content down from one popup height above into place over 500 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -h, 0);
        animation.setDuration(500);

        this.setContentView(conentView);

        this.setWidth(w);
        this.setHeight(h);
        // Translucent black background behind the list.
        this.setBackgroundDrawable(new ColorDrawable(0x55000000));

        this.update();

        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        // Focusable with outside touches disabled, so the popup holds input until dismissed.
        this.setFocusable(true);
        init();
        setAdapter();
        getClassificationModule();
    }


    public void show(View anchor, int xoff, int yoff) {
        // A second show while already visible is ignored.
        if (!this.isShowing()) {
            // From API 24 the height is screen height minus the anchor's visible bottom minus 1,
            // e.g. 2000 - 400 - 1 = 1599.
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
                // Keeps the arrow turned 180 degrees after the 50 ms animation.
                mRotateAnimation.setFillAfter(true);
                mArrowImg.startAnimation(mRotateAnimation);
            }
            showAsDropDown(anchor, xoff, yoff);
        }
    }


    @Override
    public void dismiss() {
        if (mArrowImg != null) {
            // Turns the arrow back to its resting angle.
            mRotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation.setDuration(50);
            mRotateAnimation.setFillAfter(true);
            mArrowImg.startAnimation(mRotateAnimation);
        }
        // Restores the host activity window to full opacity; unlike the identity popup, no
        // listener call is made here.
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        super.dismiss();
    }

    /**
     * Must run before setAdapter, which attaches the adapter to mLvOne.
     */
    private void init() {
        mLvOne = conentView.findViewById(R.id.id_list_popup);
    }


    private void setAdapter() {
        mClassifyAdapter = new SelectionStateListAdapter(activity, mOneTitleDetails);
        mLvOne.setAdapter(mClassifyAdapter);

        // The adapter hands back a name and a unit; the call is skipped while no listener is set.
        mClassifyAdapter.setOnMyItemClickListener((name, unit) -> {
            if (onMyItemClickListener != null) {
                onMyItemClickListener.OnMaterialClassifyPopClickListener(name, unit);
            }
        });
    }


    /**
     * 获取单位列表
     */
    private void getClassificationModule() {
        Map<String, String> params = new HashMap<>();
        params.put("module", "1");


        GetBuilder builder = OkHttpUtils.get();
        // The Authorization header is sent only when a token is stored.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/supply/getUnit"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // Failures are ignored, so the list stays empty.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        final BaseBean baseBean = JSON.parseObject(response,
                                BaseBean.class);

                        // Only code "000" replaces the list; other codes leave it unchanged.
                        if ("000".equals(baseBean.getCode())) {
                            String data = baseBean.getData();
                            // "kg,t" becomes ["全部", "kg", "t"]; an empty string splits to one
                            // empty entry, giving ["全部", ""].
                            String[] split = data.split(",");
                            ArrayList<String> strings = new ArrayList<>(Arrays.asList(split));
                            strings.add(0, "全部");


                            // Clears and refills rather than reassigning, because the adapter
                            // holds this list instance.
                            mOneTitleDetails.clear();
                            mOneTitleDetails.addAll(strings);
                            mClassifyAdapter.notifyDataSetChanged();

                        }
                    }
                });
    }

    /**
     * Null until setMaterialClassifyPopClickListener is called.
     */
    MaterialClassifyPopupWindow.OnMaterialClassifyPopClickListener onMyItemClickListener;

    public void setMaterialClassifyPopClickListener(MaterialClassifyPopupWindow.OnMaterialClassifyPopClickListener listener) {
        onMyItemClickListener = listener;
    }

    public interface OnMaterialClassifyPopClickListener {
        public void OnMaterialClassifyPopClickListener(String type, String unit);
    }

}
