package com.callevo.valve.utlis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.callevo.valve.config.JGApplication;
import com.callevo.valve.ui.activity.user.LoginActivity;
import com.callevo.valve.ui.activity.user.PersonalInfoActivity;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.widget.GeneralDialog;

/**
 * Guards for actions that need a login or a complete profile.
 */
public class CheckLoginDialog {
    /**
     * true when logged in (a token is stored); shows nothing.
     */
    public static boolean againJudgeLogin(Context context) {
        return !TextUtils.isEmpty(JGApplication.getAccess_token());
    }

    /**
     * true when logged in; otherwise shows message in a dialog whose confirm opens LoginActivity, and returns false.
     */
    public static boolean againJudgeLogin(Context context, String message) {
        if (againJudgeLogin(context)) {
            return true;
        }
        showDialog(context, message, "去登录", new Intent(context, LoginActivity.class));
        return false;
    }

    /**
     * true when the profile PersonalInfoActivity stores (name, avatar, identity, district) is complete; otherwise a
     * dialog leads to PersonalInfoActivity and false is returned.
     */
    public static boolean isTheDataPerfect(Context context) {
        for (String key : new String[]{"name", "avatarUrl", "userType", "district"}) {
            if (TextUtils.isEmpty(SPUtils.get(context, key, ""))) {
                Intent intent = new Intent(context, PersonalInfoActivity.class).putExtra("title", "完善资料");
                showDialog(context, "您的资料还未完善，请先完善资料。", "去完善", intent);
                return false;
            }
        }
        return true;
    }

    private static void showDialog(Context context, String message, String yes, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        GeneralDialog dialog = new GeneralDialog(context, android.R.style.Theme_InputMethod);
        dialog.setContentTxt(message);
        dialog.setYesTxt(yes);
        dialog.setCureTxt("取消");
        dialog.setOnSureButtonClickListener(d -> {
            d.dismiss();
            context.startActivity(intent);
        });
        dialog.setOnCureButtonClickListener(d -> d.dismiss());
        dialog.show();
    }
}
