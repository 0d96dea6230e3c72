/*
 * Validates the phone and password fields, posts them to /user/login and, on success, chains a
 * second request for the profile before finishing. ButterKnife binds the fields and sends the eye
 * icon, login button and forget-password taps to onViewClicked. login() disables the login button
 * during the request and re-enables it when the login fails. After a successful login the button
 * stays off through getUserInfo, whose success and failure both end in loginFinish. As a result, a
 * failed profile read still counts as logged in.
 */
package com.callevo.valve.ui.activity.user;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.R;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.bus.LoginInBus;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.user.LoginBean;
import com.callevo.valve.entity.user.UserDetailsBean;
import com.callevo.valve.utlis.MD5Utils;
import com.callevo.valve.view.ClearWriteEditText;
import com.callevo.valve.view.TitleBuilderView;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录：手机号 + 密码 (a phone's first login registers it). Stores the token, userId, username and password, reads
 * the profile once into the keys PersonalInfoActivity stores, posts LoginInBus(1) and closes.
 */
public class LoginActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.login_phone_et)
    ClearWriteEditText mPhoneEt;        //手机号
    @BindView(R.id.login_password_et)
    ClearWriteEditText mPswEt;          //密码
    @BindView(R.id.login_password_see_iv)
    ImageView mSeePwdIv;                //显示密码
    @BindView(R.id.login_bt)
    Button mLoginBt;                    //登录
    private String mPhoneStr;
    private String mPswStr;
    /**
     * True while the password is shown as plain text; the eye icon toggles it.
     */
    private boolean IsSee = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Prefills the phone number stored by the previous successful login; it is empty on first
        // use.
        mPhoneEt.setText((String) SPUtils.get(mActivity, "username", ""));
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("登录")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.login_password_see_iv, R.id.login_bt, R.id.login_forget_password_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_password_see_iv:
                if (IsSee) {
                    IsSee = false;
                    //隐藏密码
                    mPswEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mSeePwdIv.setImageResource(R.mipmap.icon_eye_close);
                } else {
                    IsSee = true;
                    //显示密码
                    mPswEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mSeePwdIv.setImageResource(R.mipmap.icon_eye_open);
                }
                // Puts the cursor back at the end of the text after the input type changes.
                mPswEt.setSelection(mPswEt.getText().length());
                break;
            case R.id.login_bt:
                // Login and forget-password taps are debounced so a double tap runs the action
                // once.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The trimmed values are kept in fields because the response callbacks read
                // mPhoneStr later.
                mPhoneStr = mPhoneEt.getText().toString().trim();
                mPswStr = mPswEt.getText().toString().trim();
                if (TextUtils.isEmpty(mPhoneStr)) {
                    mPhoneEt.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(mPswStr)) {
                    mPswEt.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "请输入密码");
                    return;
                }
                login();
                break;
            case R.id.login_forget_password_tv:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(mActivity, ForgetPasswordActivity.class));
                break;
            default:
                break;
        }
    }

    //登录
    private void login() {
        // The password is sent as MD5Utils.md5Decode32's result in upper case, and that same
        // string is stored on success.
        String password = MD5Utils.md5Decode32(mPswStr).toUpperCase();
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", mPhoneStr);
        map.put("password", password);

        // Connectivity is checked before the button is disabled, so an offline tap leaves the form
        // usable.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Blocks repeat submits; a failure re-enables the button, and a success keeps it off until
        // the screen closes.
        mLoginBt.setEnabled(false);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/login"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("登录" + e.toString());
                        // mLoginBt is nulled when the bindings are cleared, so a reply that
                        // arrives after that must not touch it.
                        if (mLoginBt != null) {
                            mLoginBt.setEnabled(true);
                        }
                        ToastUtil.showShort(mActivity, "登录失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("登录" + response);
                        LoginBean loginBean = JSON.parseObject(response, LoginBean.class);
                        // Success needs both code "000" and a data object; anything else
                        // re-enables the button and shows the server's message.
                        if ("000".equals(loginBean.getCode()) && loginBean.getData() != null) {
                            SPUtils.put(mActivity, "token", loginBean.getData().getToken());
                            SPUtils.put(mActivity, "userId", loginBean.getData().getUserId());
                            SPUtils.put(mActivity, "username", mPhoneStr);
                            SPUtils.put(mActivity, "password", password);
                            // The profile is requested only after the token and user id are
                            // stored.
                            getUserInfo();
                        } else {
                            if (mLoginBt != null) {
                                mLoginBt.setEnabled(true);
                            }
                            ToastUtil.showShort(mActivity, loginBean.getMessage());
                        }
                    }
                });
    }

    private void getUserInfo() {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("用户信息" + e.toString());
                        // A failed profile read still completes the login, keeping what login()
                        // stored.
                        loginFinish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("用户信息" + response);
                        UserDetailsBean detailsBean = JSON.parseObject(response, UserDetailsBean.class);
                        // With a bad code or missing data no profile key is written, but
                        // loginFinish still runs.
                        if ("000".equals(detailsBean.getCode()) && detailsBean.getData() != null) {
                            UserDetailsBean.DataBean data = detailsBean.getData();
                            JGApplication.setUserTypeBean(detailsBean);
                            SPUtils.put(mActivity, "name", nonNull(data.getName()));
                            SPUtils.put(mActivity, "avatarUrl", nonNull(data.getAvatarUrl()));
                            SPUtils.put(mActivity, "userType", nonNull(data.getUserType()));
                            SPUtils.put(mActivity, "companyName", nonNull(data.getCompanyName()));
                            SPUtils.put(mActivity, "district", nonNull(data.getDistrict()));
                            // Falls back to the phone number typed on this screen when the profile
                            // has none.
                            SPUtils.put(mActivity, "phone", StringUtils.isNotEmpty(data.getPhone()) ? data.getPhone() : mPhoneStr);
                        }
                        loginFinish();
                    }
                });
    }

    /**
     * Maps null to "" so SPUtils.put always receives a String.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private void loginFinish() {
        ToastUtil.showShort(mActivity, "登录成功");
        // Code 1 marks a login, the counterpart of the code 2 posted on logout.
        EventBus.getDefault().post(new LoginInBus(1));
        finish();
    }

    @Override
    public void onClick(View view) {
        // Registered only on the title bar, so every call is the back action.
        finish();
    }
}
