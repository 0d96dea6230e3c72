/*
 * Reply of the system-settings request, whose constructor fills in default data so that callers
 * reading the settings before a reply arrives find defaults instead of null.
 */
package com.callevo.valve.entity;

/** Reply of /config/system/get. A new instance holds the defaults (all off, 0 days). */
public class ConfigSystemBean extends ReplyBean<ConfigSystemBean.DataBean> {
    public ConfigSystemBean() {
        // Gives each new instance default data: both switches false and 0 days, the Java field
        // defaults.
        setData(new DataBean());
    }

    public static class DataBean {
        private boolean adBlockSwitch;
        private int adBlockDays;
        private boolean videoModule;

        public boolean getAdBlockSwitch() { return adBlockSwitch; }
        public void setAdBlockSwitch(boolean adBlockSwitch) { this.adBlockSwitch = adBlockSwitch; }
        public int getAdBlockDays() { return adBlockDays; }
        public void setAdBlockDays(int adBlockDays) { this.adBlockDays = adBlockDays; }
        public boolean getVideoModule() { return videoModule; }
        public void setVideoModule(boolean videoModule) { this.videoModule = videoModule; }
    }
}
