package com.callevo.valve.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.entity.ConfigSystemBean;
import com.callevo.valve.entity.MemberShowBean;
import com.callevo.valve.entity.user.UserDetailsBean;
import com.danikula.videocache.HttpProxyCacheServer;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import cn.jpush.android.api.JPushInterface;
import okhttp3.Call;

/**
 * The application: global context, login token, cached user and system settings. The push SDK is started by
 * init(), which runs only once the user has accepted the agreement.
 */
public class JGApplication extends BaseApplication {
    public static Context context;
    /** Remaining time of the SMS-code countdown; 60000 means none is running. */
    public static long millisUntilFinished = 60000L;
    /** timeId of the last SMS-code reply, sent with the next request. */
    public static String timeId;

    private static JGApplication instance;
    private static UserDetailsBean userTypeBean;
    private static MemberShowBean memberShowBean;
    private static String memberSupplyDemand = "false";
    private static ConfigSystemBean configSystem = new ConfigSystemBean();
    private static HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        // A new application object starts from a fresh process state.
        millisUntilFinished = 60000L;
        timeId = null;
        userTypeBean = null;
        memberShowBean = null;
        memberSupplyDemand = "false";
        configSystem = new ConfigSystemBean();
        proxy = null;
        loadConfigSystem();
    }

    public static JGApplication getInstance() {
        return instance;
    }

    public void init() {
        JPushInterface.init(this);
    }

    /** The login token, "" when logged out. */
    public static String getAccess_token() {
        if (context == null) return "";
        String token = SPUtils.get(context, "token", "");
        return token == null ? "" : token;
    }

    /** The cached profile of the logged-in user, null until loaded and after logout. */
    public static UserDetailsBean getUserTypeBean() {
        return userTypeBean;
    }

    public static void setUserTypeBean(UserDetailsBean bean) {
        userTypeBean = bean;
    }

    public static void setMemberShowBean(MemberShowBean bean) {
        memberShowBean = bean;
    }

    /** "true" when supply/demand contacts need a membership, else "false". */
    public static String getMemberSupplyDemand() {
        return memberSupplyDemand;
    }

    public static void setMemberSupplyDemand(String value) {
        memberSupplyDemand = value;
    }

    /** The system settings; defaults (switches off, 0 days) until /config/system/get answers. */
    public static ConfigSystemBean getConfigSystem() {
        return configSystem;
    }

    public static void loadConfigSystem() {
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/config/system/get"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("系统配置" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("系统配置" + response);
                        try {
                            ConfigSystemBean bean = JSON.parseObject(response, ConfigSystemBean.class);
                            if (bean != null && "000".equals(bean.getCode()) && bean.getData() != null) {
                                configSystem = bean;
                            }
                        } catch (Exception e) {
                            LogUtils.e("系统配置" + e);
                        }
                    }
                });
    }

    public static HttpProxyCacheServer getProxy(Context ctx) {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(ctx.getApplicationContext());
        }
        return proxy;
    }
}
