package com.callevo.valve.ui.activity.mine;

import android.content.Intent;

import com.callevo.valve.R;
import com.callevo.valve.base.MyBaseActivity;
import com.radish.framelibrary.utils.StringUtils;

/**
 * 分享: hands the extras shareTitle, shareDesc and shareUrl to the system share sheet (ACTION_SEND,
 * text/plain) and closes. Started without extras it shares the app itself. shareType and the
 * WXCallBack statics set by the callers are only for a WeChat share, which this app does not have.
 */
public class ShareActivity extends MyBaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_share;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("shareTitle");
        String desc = intent.getStringExtra("shareDesc");
        String url = intent.getStringExtra("shareUrl");
        if (StringUtils.isEmpty(title) && StringUtils.isEmpty(desc) && StringUtils.isEmpty(url)) {
            title = getString(R.string.app_name);
            desc = "阀门供应、采购信息一手掌握，快来看看吧！";
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, desc, url}) {
            if (StringUtils.isNotEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, StringUtils.isNotEmpty(title) ? title : getString(R.string.app_name));
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        startActivity(Intent.createChooser(send, "分享到"));
        finish();
    }

    @Override
    protected void initListener() {
    }
}
