package com.callevo.valve.video.activity;

/**
 * 视频收藏: the video screen under its own title.
 */
public class VideoCollectionActivity extends VideoInformationActivity {

    @Override
    protected String getTitleText() {
        return "视频收藏";
    }
}
