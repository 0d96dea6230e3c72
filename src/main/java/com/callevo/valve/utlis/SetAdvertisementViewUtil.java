/*
 * Drives one banner view that shows ads fetched from the server and lets the user hide it for a
 * number of days. The constructor wires the close button. Confirming the close stores a hidden
 * flag and a timestamp in preferences, under keys that the load methods derive from the ad
 * position. Each load method first checks that flag against the configured block period, which can
 * hide the banner and stop there, and otherwise requests the ad list. A successful reply replaces
 * content and rebuilds the banner, whose item clicks index back into content. The close action
 * writes under whatever keys the most recent load call set.
 */
package com.callevo.valve.utlis;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.adapter.businesscard.ManufacturerBannerAdapter;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.advertisement.AdvertisementBean;
import com.callevo.valve.entity.advertisement.AdvertisementListBean;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SetAdvertisementViewUtil {
    private final Activity mActivity;
    /**
     * Ads from the last successful reply, in the same order as the banner pages; null until a
     * reply arrives.
     */
    private List<AdvertisementBean> content;
    private final BannerView bannerView;
    /**
     * Preference keys set by the load methods as position + "Position" and position + "Time", and
     * read by the close confirm action.
     */
    String keyPosition;
    String keyTime;

    public SetAdvertisementViewUtil(Activity mActivity, BannerView bannerView, int bannerViewHeightScale, int bannerViewWidthScale) {
        this.mActivity = mActivity;
        this.bannerView = bannerView;
        // With no system config nothing is wired: the close button keeps its default visibility
        // and gets no listener.
        if (JGApplication.getConfigSystem() == null) {
            return;
        }
        // The close button shows only when the ad-block switch is on.
        int closeVisibility = View.VISIBLE;
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {
            closeVisibility = View.VISIBLE;
        } else {
            closeVisibility = View.GONE;
        }
        bannerView.seClosetVisibility(closeVisibility);
        bannerView.setOnCloseClickListener(v -> {
            GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
            dialog.setContentTxt("是否关闭广告。");
            dialog.setYesTxt("确定");
            dialog.setCureTxt("取消");
            // Confirming stores the hidden flag and the current time, which the load methods later
            // compare against the block period, and hides the banner at once.
            dialog.setOnSureButtonClickListener(view -> {
                view.dismiss();
                SharedPreferencesHelper.saveBannerView(keyPosition, true);
                SharedPreferencesHelper.saveBannerViewTime(keyTime, System.currentTimeMillis());
                bannerView.setVisibility(View.GONE);
            });
            dialog.setOnCureButtonClickListener(view -> {
                        view.dismiss();
                    }
            );
            dialog.show();
        });

    }

    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        // Returns the display width in pixels, read through the application context's resources.
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 加载广告（供需）
     */
    public void loadSupplyDemandAdvertisement(String position, String size) {

        // The block checks run only when a config exists and its switch is on; otherwise the list
        // is always requested and visibility is left to setHeaderView.
        if (JGApplication.getConfigSystem() != null && JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {
            keyPosition = position + "Position";
            keyTime = position + "Time";
            //广告屏蔽开关
            if (SharedPreferencesHelper.getBannerView(keyPosition)) {
                long bannerViewTime = SharedPreferencesHelper.getBannerViewTime(keyTime);
                // Time since the close, in days as a float: 36 hours gives 1.5.
                float elapsedDays = (float) (System.currentTimeMillis() - bannerViewTime) / 1000.0f / 60.0f / 60.0f / 24.0f;
                int systemAdBlockDays = JGApplication.getConfigSystem().getData().getAdBlockDays();
                // A configured period of 0 counts as 3 days. For example, a banner closed 2.5 days
                // ago with a period of 3 stays hidden and skips the request; at 3.2 days the flag
                // is cleared and loading goes on.
                if (systemAdBlockDays == 0) {
                    systemAdBlockDays = 3;
                }
                if (elapsedDays > systemAdBlockDays) {
                    SharedPreferencesHelper.saveBannerView(keyPosition, false);
                } else {
                    bannerView.setVisibility(View.GONE);
                    return;
                }

            } else {
                // The banner has not been closed, so it is shown now; setHeaderView can still hide
                // it if the list comes back empty.
                bannerView.setVisibility(View.VISIBLE);
            }
        }
        // This variant asks for page 0 of type-2 ads at the position, with at most size items.
        HashMap<String, String> params = new HashMap<>();
        params.put("position", position);//广告协议
        params.put("size", size);//广告显示个数
        params.put("page", "0");//页数
        params.put("type", "2");//广告类型

        LogUtils.i(params.toString());
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token exists, so the request is still sent
        // without one.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/ad/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("广告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        LogUtils.i("广告列表" + s);
                        AdvertisementListBean advertisementListBean = JSON.parseObject(s, AdvertisementListBean.class);
                        // Only code 000 replaces content and rebuilds the banner. Other codes and
                        // network errors leave the banner in whatever state the checks above set.
                        if ("000".equals(advertisementListBean.getCode())) {
                            content = advertisementListBean.getData().getContent();
                            setHeaderView();
                        }
                    }
                });
    }

    /**
     * 加载广告（商家）
     */
    public void loadSupplyDemandAdvertisement(String position, String categoryId, String size) {
        // Unlike the two-argument variant, this one does nothing at all when the system config is
        // missing. It sends categoryId instead of type, with the same block logic and reply
        // handling.
        if (JGApplication.getConfigSystem() == null) {
            return;
        }
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {
            keyPosition = position + "Position";
            keyTime = position + "Time";
            //广告屏蔽开关
            if (SharedPreferencesHelper.getBannerView(keyPosition)) {
                long bannerViewTime = SharedPreferencesHelper.getBannerViewTime(keyTime);
                float elapsedDays = (float) (System.currentTimeMillis() - bannerViewTime) / 1000.0f / 60.0f / 60.0f / 24.0f;

                int systemAdBlockDays = JGApplication.getConfigSystem().getData().getAdBlockDays();
                if (systemAdBlockDays == 0) {
                    systemAdBlockDays = 3;
                }
                if (elapsedDays > systemAdBlockDays) {
                    SharedPreferencesHelper.saveBannerView(keyPosition, false);
                } else {
                    bannerView.setVisibility(View.GONE);
                    return;
                }

            } else {
                bannerView.setVisibility(View.VISIBLE);
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("position", position);//广告协议
        params.put("categoryId", categoryId);//行业id
        params.put("size", size);//广告显示个数
        params.put("page", "0");//页数

        LogUtils.i(params.toString());
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/ad/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("广告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        LogUtils.i("广告列表" + s);
                        AdvertisementListBean advertisementListBean = JSON.parseObject(s, AdvertisementListBean.class);
                        if ("000".equals(advertisementListBean.getCode())) {
                            content = advertisementListBean.getData().getContent();
                            setHeaderView();
                        }
                    }
                });
    }


    /**
     * 设置轮播图
     */
    private void setHeaderView() {

        // Builds one image URL per ad in list order, so banner page i shows content.get(i).
        List<String> images = new ArrayList();
        for (AdvertisementBean advertisementBean : content) {
            images.add(advertisementBean.getPic());
        }
        // An empty list hides the banner, overriding the visible state set during loading.
        if (images.size() > 0) {
            setBannerAdapter(bannerView, (ArrayList<String>) images);
            bannerView.setVisibility(View.VISIBLE);
        } else {
            bannerView.setVisibility(View.GONE);
        }

    }

    /**
     * 设置轮播图Adapter
     *
     * @param localData
     */
    private void setBannerAdapter(BannerView bannerView, ArrayList<String> localData) {
        try {
            // Any exception while building or starting the banner is printed and swallowed. The
            // banner keeps no new adapter, but setHeaderView still marks it visible.
            ManufacturerBannerAdapter bannerAdapter = new ManufacturerBannerAdapter(mActivity, localData.toArray());
            bannerView.setScrollDuration(3000);
            bannerView.setAdapter(bannerAdapter);
            bannerView.setOnItemClickListener((v, i) -> {
                onBannerItemClick(i);
            });
            bannerView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 轮播图点击事件
     *
     * @param position 位置
     */
    private void onBannerItemClick(int position) {
        // Taps that the double-click guard flags are dropped, so one ad is not opened twice. The
        // index matches content because the images were built from it in order.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        AdvertisementBean contentBean = content.get(position);
        //广告跳转
        AdClickUitls.AdvertisementBean(mActivity, contentBean);
    }
}
