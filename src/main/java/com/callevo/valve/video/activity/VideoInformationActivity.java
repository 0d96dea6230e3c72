package com.callevo.valve.video.activity;

import com.callevo.valve.R;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.view.TitleBuilderView;

/**
 * 视频资讯: the video module's screen. Only its title bar is known; VideoCollectionActivity and
 * MyVideoActivity are the same screen under their own titles (layout activity_video).
 */
public class VideoInformationActivity extends MyBaseActivity {

    protected String getTitleText() {
        return "视频资讯";
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_video;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(getTitleText())
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}
