/*
 * Update() fetches the version record asynchronously, adding the stored token as a bearer header
 * when there is one. It passes the record to showUpdateDialog only when the reply succeeds and
 * names a newer build. The activity given to the constructor is held for the whole exchange: it
 * supplies the installed versionCode for the comparison, hosts the dialog and starts the download
 * intent.
 */
package com.callevo.valve.utlis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.VersionBean;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.PackageUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * App update check: asks /config/version/get for the newest version and, when its versionCode is above the
 * app's, offers it in a dialog whose confirm opens the download link.
 */
public class UpdateManagerUtils {
    private final Activity mActivity;

    /**
     * @param type unused (callers pass 0)
     */
    public UpdateManagerUtils(Activity activity, int type) {
        this.mActivity = activity;
    }

    public void Update() {
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/config/version/get"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed check is only logged, and the user sees nothing.
                        LogUtils.i("版本更新" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        VersionBean bean = JSON.parseObject(response, VersionBean.class);
                        // The dialog needs code "000", a data object, an activity that is not
                        // finishing, and a strictly higher versionCode. For example, server 12
                        // over installed 11 shows the dialog, while 12 over 12 does not. The
                        // finishing check keeps the dialog off a screen that is closing.
                        if ("000".equals(bean.getCode()) && bean.getData() != null && !mActivity.isFinishing()
                                && bean.getData().getVersionCode() > PackageUtils.getVersionCode(mActivity)) {
                            showUpdateDialog(bean.getData());
                        }
                    }
                });
    }

    private void showUpdateDialog(VersionBean.DataBean data) {
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setTitleTxt("发现新版本 " + data.getVersionName());
        dialog.setContentTxt(data.getContent());
        dialog.setYesTxt("立即更新");
        dialog.setCureTxt("以后再说");
        dialog.setOnSureButtonClickListener(d -> {
            // The dialog closes first. If the download link is empty, confirming only closes it;
            // otherwise the link opens in whatever app handles ACTION_VIEW for it.
            d.dismiss();
            if (!TextUtils.isEmpty(data.getDownloadUrl())) {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getDownloadUrl())));
            }
        });
        dialog.show();
    }
}
