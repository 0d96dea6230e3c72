/*
 * Resets a forgotten password in two server round trips that share state through instance fields
 * and static values on JGApplication. Tapping the send-code text validates the phone number and
 * shows a swipe captcha; on success, getCode() starts the countdown and posts for an SMS code,
 * keeping the returned serial in mServiceCodeStr and a timeId in JGApplication. Tapping the
 * confirm button re-reads the inputs and checks the phone, the code, the password length and that
 * a serial exists. getFindPsw() then posts the MD5 password hash with the phone, the code and the
 * serial, and closes the screen when the reply code is "000". The eye icon toggles whether the new
 * password is shown.
 */
package com.callevo.valve.ui.activity.user;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.R;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.BaseBean;
import com.callevo.valve.entity.VerificationCodeBean;
import com.callevo.valve.utlis.CountDownTimerUtils;
import com.callevo.valve.utlis.MD5Utils;
import com.callevo.valve.utlis.TOTP;
import com.callevo.valve.view.ClearWriteEditText;
import com.callevo.valve.view.TitleBuilderView;
import com.callevo.valve.view.dialog.SwipeCaptchaViewDialog;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.CheckFormatUtil;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * These fields are set by ForgetPasswordActivity_ViewBinding and become null again after its
     * unbind().
     */
    @BindView(R.id.forget_psw_phone_et)
    ClearWriteEditText mPhoneEt;
    @BindView(R.id.forget_psw_send_code_tv)
    TextView mSendCodeTv;        //发送验证码
    @BindView(R.id.forget_psw_code_et)
    ClearWriteEditText mCodeEt;        //输入验证码
    @BindView(R.id.forget_password_see_iv)
    ImageView mSeePwdIv;        //显示密码
    @BindView(R.id.forget_psw_new_et)
    ClearWriteEditText mPswEt;        //新密码
    @BindView(R.id.forget_psw_bt)
    Button mCommitBt;        //确认修改
    /**
     * Input snapshots written by getInputContent() on each click and already trimmed, so
     * validation and the request use the same values.
     */
    private String mPhoneStr;
    private String mUserCodeStr;
    private String mPswStr;
    /**
     * Serial returned by a successful getCode(); it stays null until then, and the confirm branch
     * refuses to submit while it is empty.
     */
    private String mServiceCodeStr;
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Tracks whether the new password is currently shown; it starts false, matching the hidden
     * input.
     */
    private boolean IsSee = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this);

        // When the shared JGApplication.millisUntilFinished differs from 60000L, a countdown on
        // the send-code text starts from that stored value as soon as the screen opens.
        if (JGApplication.millisUntilFinished != 60000L) {
            countDown();
        }
    }

    @Override
    protected void initListener() {

    }

    private void countDown() {
        // Ticks every 1000 ms from the shared remaining-time value; each call builds a new timer
        // and replaces the previous field.
        mCountDownTimerUtils = new CountDownTimerUtils(mSendCodeTv, JGApplication.millisUntilFinished, 1000);
        mCountDownTimerUtils.start();
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {

    }

    @OnClick({R.id.forget_password_see_iv, R.id.forget_psw_bt, R.id.forget_psw_send_code_tv})
    public void onViewClicked(View view) {
        // All three bound views land here, and each branch first drops repeated taps through
        // NoDoubleClickUtils.
        switch (view.getId()) {
            case R.id.forget_password_see_iv:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Each branch switches the input type and then places the cursor at the trimmed
                // text's length, so the cursor sits at the end unless the text ends in spaces.
                if (IsSee) {
                    IsSee = false;
                    //隐藏密码
                    mPswEt.setInputType(
                            InputType.TYPE_TEXT_VARIATION_PASSWORD |
                                    InputType.TYPE_CLASS_TEXT
                    );
                    mPswEt.setSelection(mPswEt.getText().toString().trim().length());
                    mSeePwdIv.setImageResource(R.mipmap.icon_eye_close);
                } else {
                    IsSee = true;
                    //显示密码
                    mSeePwdIv.setImageResource(R.mipmap.icon_eye_open);
                    mPswEt.setInputType(
                            InputType.TYPE_CLASS_TEXT |
                                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    );
                    mPswEt.setSelection(mPswEt.getText().toString().trim().length());
                }
                break;
            case R.id.forget_psw_bt:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The fields are re-read here so the checks use the text as it is at this tap, not
                // values left from an earlier click.
                getInputContent();
                if (TextUtils.isEmpty(mPhoneStr)) {
                    mPhoneEt.setShakeAnimation();
                    ToastUtil.showShort(this, "手机号不能为空！");
                    return;
                } else {
                    if (!CheckFormatUtil.isPhoneNumberValid(mPhoneStr)) {
                        mPhoneEt.setShakeAnimation();
                        ToastUtil.showShort(this, "手机号格式不正确！");
                        return;
                    }
                }
                if (TextUtils.isEmpty(mUserCodeStr)) {
                    mCodeEt.setShakeAnimation();
                    ToastUtil.showShort(this, "验证码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(mPswStr)) {
                    mPswEt.setShakeAnimation();
                    ToastUtil.showShort(this, "新密码不能为空！");
                    return;
                }
                // Length is checked on the trimmed text and must be 6 to 14 characters inclusive:
                // "abc12" (5 characters) is rejected, a 14-character password passes, and 15
                // characters are rejected.
                if (mPswStr.length() < 6) {
                    mPswEt.setShakeAnimation();
                    ToastUtil.showShort(this, "确认密码长度过短!");
                    return;
                }
                if (mPswStr.length() > 14) {
                    mPswEt.setShakeAnimation();
                    ToastUtil.showShort(this, "确认密码长度过长!");
                    return;
                }
                // Checked after all user inputs, so a serial from getCode() is still required even
                // when a code was typed by hand.
                if (TextUtils.isEmpty(mServiceCodeStr)) {
                    mCodeEt.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "请获得正确的验证码！");
                    return;
                }
                getFindPsw();

                break;
            case R.id.forget_psw_send_code_tv:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                getInputContent();
                // Only the phone number is validated before requesting a code; the other inputs
                // may still be empty.
                if (TextUtils.isEmpty(mPhoneStr)) {
                    mPhoneEt.setShakeAnimation();
                    ToastUtil.showShort(this, "手机号不能为空！");
                    return;
                } else {
                    if (!CheckFormatUtil.isPhoneNumberValid(mPhoneStr)) {
                        mPhoneEt.setShakeAnimation();
                        ToastUtil.showShort(this, "手机号格式不正确！");
                        return;
                    }
                }
                // getCode() runs only from the dialog's success callback, so the code request
                // waits for the captcha.
                SwipeCaptchaViewDialog dialog = new SwipeCaptchaViewDialog(this);
                dialog.setOnSuccessClickListener(new SwipeCaptchaViewDialog.OnSuccessClickListener() {
                    @Override
                    public void OnSuccessClickListener() {
                        getCode();
                    }
                });
                dialog.show();
                break;
            default:
        }
    }

    //找回密码
    private void getFindPsw() {
        HashMap<String, String> map = new HashMap<>();
        // The password is hashed with MD5Utils and upper-cased before sending, so the server
        // receives the hash rather than the typed text.
        String passwordMd5 = MD5Utils.md5Decode32(mPswStr);
        map.put("password", passwordMd5.toUpperCase());
        map.put("phone", mPhoneStr);
        map.put("verifyCode", mUserCodeStr);
        map.put("verifySerial", mServiceCodeStr);
        // password hash and verification code stay out of the log
        HashMap<String, String> logMap = new HashMap<>(map);
        logMap.remove("password");
        logMap.remove("verifyCode");
        LogUtils.i(logMap.toString());

        // The network check runs after the map is built but before any request; when offline, the
        // user sees a toast and nothing is posted.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        //post请求：密码和验证码放在请求体中，不放进地址
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The Authorization header is added only when JGApplication holds a non-empty token; with
        // none, the request is sent without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/resetPassword"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("找回密码" + e.toString());
                        ToastUtil.showLong(mActivity, "找回密码失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("找回密码" + response.toString());
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Success is the code string "000"; any other code shows the server's
                        // message and keeps the screen open so the user can retry.
                        if ("000".equals(baseBean.getCode())) {
                            finish();
                        } else {
                            ToastUtil.showLong(mActivity, baseBean.getMessage());
                        }
                    }
                });
    }

    private void getCode() {
        // The countdown starts before the request is sent, so it runs even when the request later
        // fails.
        countDown();
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", mPhoneStr);
        map.put("verify", "1");
        // A timeId kept from an earlier successful getCode() is sent back when present; on a first
        // request it is left out.
        if (StringUtils.isNotEmpty(JGApplication.timeId)) {
            map.put("timeId", JGApplication.timeId);
        }
        // checkCode is produced by TOTP.generateMyTOTP() at send time.
        map.put("checkCode", TOTP.generateMyTOTP());
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/sms/getVerify"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("获得验证码" + e.toString());
                        ToastUtil.showLong(mActivity, "获取验证码失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        VerificationCodeBean codeBean = JSON.parseObject(response, VerificationCodeBean.class);
                        if ("000".equals(codeBean.getCode())) {
                            // Both values come from the response data: the serial feeds the later
                            // reset request, and the timeId is stored app-wide for the next code
                            // request.
                            mServiceCodeStr = codeBean.getData().getFfId();
                            JGApplication.timeId = codeBean.getData().getTimeId();
                        } else {
                            ToastUtil.showLong(mActivity, codeBean.getMessage());
                        }
                    }
                });
    }


    /**
     * Reads and trims all three inputs together; both validating click branches call it before
     * checking anything.
     */
    private void getInputContent() {
        mPhoneStr = mPhoneEt.getText().toString().trim();
        mUserCodeStr = mCodeEt.getText().toString().trim();
        mPswStr = mPswEt.getText().toString().trim();
    }

    @Override
    public void onClick(View view) {

        finish();
    }


}
