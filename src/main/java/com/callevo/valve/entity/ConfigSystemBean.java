package com.callevo.valve.entity;

/**
 * Reply of /config/system/get. A new instance holds the defaults, so JGApplication never hands out null.
 */
public class ConfigSystemBean {
    private String code;
    private String message;
    private DataBean data = new DataBean();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Switches are off and adBlockDays is 0 (read as 3 days by the callers) until the server answers.
     */
    public static class DataBean {
        private boolean adBlockSwitch;
        private int adBlockDays;
        private boolean videoModule;

        public boolean getAdBlockSwitch() {
            return adBlockSwitch;
        }

        public void setAdBlockSwitch(boolean adBlockSwitch) {
            this.adBlockSwitch = adBlockSwitch;
        }

        public int getAdBlockDays() {
            return adBlockDays;
        }

        public void setAdBlockDays(int adBlockDays) {
            this.adBlockDays = adBlockDays;
        }

        public boolean getVideoModule() {
            return videoModule;
        }

        public void setVideoModule(boolean videoModule) {
            this.videoModule = videoModule;
        }
    }
}
