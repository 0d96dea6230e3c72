/*
 * Shows a drop-down list of user type names loaded from the server and reports the tapped name to
 * a listener. The constructor sizes and styles the window, seeds the shared name list with one
 * "全部" entry and starts the request, whose callback replaces the list and refreshes the adapter.
 * show fits the height to the space below the anchor and turns the arrow icon; dismiss turns it
 * back, resets the activity window alpha and reports null before closing.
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
import com.callevo.valve.adapter.user.IdentityListAdapter;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.user.UserType;
import com.callevo.valve.entity.user.UserTypeBean;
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
 * 用户类型 身份下拉列表
 */
public class IdentityPopupWindow extends PopupWindow {
    private Activity activity;
    private View conentView;
    private IdentityListAdapter mIdentityAdapter;
    private ImageView mArrowImg;
    private ListView mIdentityList;
    private RotateAnimation mRotateAnimation;
    /**
     * The adapter is built on this same list, so every change here must be followed by
     * notifyDataSetChanged on the UI thread.
     */
    private List<String> mIdentityNames = new ArrayList<>();

    public IdentityPopupWindow(final Activity context, ImageView im) {
        this.activity = context;
        this.mArrowImg = im;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.item_layout_popup_list, null);

        mIdentityList = conentView.findViewById(R.id.id_list_popup);

        int width = ScreenUtil.getDisplayWidth(context);
        // Three fifths of the display height, e.g. 2000 px gives 1200; the same value is the slide
        // distance of the entry animation.
        int height = ScreenUtil.getDisplayHeight(context) * 3 / 5;

        // Slides the content from one full popup height above its place down to it over 500 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -height, 0);
        animation.setDuration(500);

        this.setContentView(conentView);

        this.setWidth(width);
        this.setHeight(height);
        // A translucent black background fills the area the list leaves uncovered.
        this.setBackgroundDrawable(new ColorDrawable(0x55000000));

        this.update();

        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        // Focusable with outside touches disabled, so the popup takes key and touch input while
        // open.
        this.setFocusable(true);


        mIdentityAdapter = new IdentityListAdapter(context, mIdentityNames);
        mIdentityList.setAdapter(mIdentityAdapter);


        // Until the request answers, the list holds only the "全部" entry.
        mIdentityNames.clear();
        mIdentityNames.add("全部");
        getIdentityList();

        conentView.setAnimation(animation);
        conentView.startAnimation(animation);


        // The lambda reads the listener field at click time, so the setter may be called after
        // construction.
        mIdentityAdapter.setOnMyItemClickListener(type -> onMyItemClickListener.OnIdentityPopClickListener(type));

        // The close area goes through the overridden dismiss, so it also reports null.
        conentView.findViewById(R.id.id_ll_close).setOnClickListener(v -> dismiss());
    }


    /**
     * 获取身份列表
     */
    public void getIdentityList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "0");
        // Integer.MAX_VALUE as page size, so the first page holds the whole list.
        params.put("size", "2147483647");

        GetBuilder builder = OkHttpUtils.get();
        // The Authorization header is added only when a token is stored.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/user/userType/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the error is only logged and the list keeps its "全部"
                        // placeholder.
                        LogUtils.i(e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        final UserTypeBean userTypeBean = JSON.parseObject(response,
                                UserTypeBean.class);

                        // Any code other than "000" leaves the list as it was.
                        if ("000".equals(userTypeBean.getCode())) {

                            List<UserType> content = userTypeBean.getData().getContent();

                            mIdentityNames.clear();
                            for (UserType model : content) {
                                mIdentityNames.add(model.getName());
                            }
                            // After loading, "全部" sits at the end of the list rather than the
                            // start, e.g. [A, B, 全部].
                            mIdentityNames.add("全部");
                            mIdentityAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public void show(View anchor, int xoff, int yoff) {
        // Calling show while already visible does nothing.
        if (!this.isShowing()) {
            // From API 24 the height becomes the space below the anchor: screen 2000 px with
            // anchor bottom at 300 gives 2000 - 300 - 1 = 1699.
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
                // Fill-after keeps the arrow at 180 degrees once the 50 ms turn ends.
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
        // Sets the host activity window back to full opacity.
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);

        // Every dismissal reports null to the listener, so a close is told apart from a chosen
        // type.
        if (onMyItemClickListener != null) {
            onMyItemClickListener.OnIdentityPopClickListener(null);
        }

        super.dismiss();
    }


    /**
     * Null until setOnIdentityPopClickListener is called.
     */
    OnIdentityPopClickListener onMyItemClickListener;

    public void setOnIdentityPopClickListener(OnIdentityPopClickListener listener) {
        onMyItemClickListener = listener;
    }

    public interface OnIdentityPopClickListener {
        public void OnIdentityPopClickListener(String type);

    }
}
