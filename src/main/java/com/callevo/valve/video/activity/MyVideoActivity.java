package com.callevo.valve.video.activity;

/**
 * 我的视频: the video screen under its own title.
 */
public class MyVideoActivity extends VideoInformationActivity {

    @Override
    protected String getTitleText() {
        return "我的视频";
    }
}
