/*
 * Reply envelope for one supply or demand entry. The payload is a DataBean of plain properties,
 * each with a getter and a setter and no logic. Most values, the numeric-looking ones included,
 * are held as strings. Only status, updateTime and collect are primitives. DataBean implements
 * Serializable, so a whole entry can be written with Java serialization, for example as an Intent
 * or Bundle extra.
 */
package com.callevo.valve.entity.supply;

import com.callevo.valve.entity.ReplyBean;
import java.io.Serializable;

/** Reply of /supply/getDetail. */
public class SupplyDemandDetailsBean extends ReplyBean<SupplyDemandDetailsBean.DataBean> {
    /**
     * Each string property is null until it is set. The three primitives start at 0, 0L and false,
     * so a reply that leaves them out cannot be told apart from one that sends those values.
     */
    public static class DataBean implements Serializable {
        /**
         * The id is a string, not a number, so compare ids with equals rather than ==.
         */
        private String id;
        private String userId;
        private String supplyType;
        private String title;
        private String remark;
        private String category;
        private String categoryDesc;
        private String district;
        /**
         * The picture is one string; its format is not parsed here, so callers that show it decide
         * how to read it.
         */
        private String pic;
        private String videoUrl;
        private String videoPic;
        /**
         * The quantity is kept as text, so any arithmetic must parse it first and must cope with
         * null or non-numeric input.
         */
        private String count;
        private String unit;
        private String brand;
        private String model;
        private String material;
        /**
         * Technical attributes such as material, diameter, media, industry, pressure and
         * temperature are free text and are not validated here.
         */
        private String driftDiameter;
        private String applicableMedia;
        private String applicableIndustry;
        private String pressureRating;
        private String temperatureEnvironment;
        /**
         * The poster's name, phone and company travel with the entry itself, so showing them needs
         * no second request.
         */
        private String userName;
        private String userPhone;
        private String userCompany;
        /**
         * Title, text and link used when the entry is shared, as sent by the server.
         */
        private String shareTitle;
        private String shareContent;
        private String shareUrl;
        /**
         * An int that is 0 when absent; the meaning of each value is not defined in this class.
         */
        private int status;
        /**
         * A long with no unit conversion here; 0 when the reply leaves it out.
         */
        private long updateTime;
        /**
         * A boolean property exposed through isCollect and setCollect, so bean-style JSON mapping
         * uses the name collect for it.
         */
        private boolean collect;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
        public String getSupplyType() { return supplyType; }
        public void setSupplyType(String supplyType) { this.supplyType = supplyType; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getRemark() { return remark; }
        public void setRemark(String remark) { this.remark = remark; }
        public String getCategory() { return category; }
        public void setCategory(String category) { this.category = category; }
        public String getCategoryDesc() { return categoryDesc; }
        public void setCategoryDesc(String categoryDesc) { this.categoryDesc = categoryDesc; }
        public String getDistrict() { return district; }
        public void setDistrict(String district) { this.district = district; }
        public String getPic() { return pic; }
        public void setPic(String pic) { this.pic = pic; }
        public String getVideoUrl() { return videoUrl; }
        public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
        public String getVideoPic() { return videoPic; }
        public void setVideoPic(String videoPic) { this.videoPic = videoPic; }
        public String getCount() { return count; }
        public void setCount(String count) { this.count = count; }
        public String getUnit() { return unit; }
        public void setUnit(String unit) { this.unit = unit; }
        public String getBrand() { return brand; }
        public void setBrand(String brand) { this.brand = brand; }
        public String getModel() { return model; }
        public void setModel(String model) { this.model = model; }
        public String getMaterial() { return material; }
        public void setMaterial(String material) { this.material = material; }
        public String getDriftDiameter() { return driftDiameter; }
        public void setDriftDiameter(String driftDiameter) { this.driftDiameter = driftDiameter; }
        public String getApplicableMedia() { return applicableMedia; }
        public void setApplicableMedia(String applicableMedia) { this.applicableMedia = applicableMedia; }
        public String getApplicableIndustry() { return applicableIndustry; }
        public void setApplicableIndustry(String applicableIndustry) { this.applicableIndustry = applicableIndustry; }
        public String getPressureRating() { return pressureRating; }
        public void setPressureRating(String pressureRating) { this.pressureRating = pressureRating; }
        public String getTemperatureEnvironment() { return temperatureEnvironment; }
        public void setTemperatureEnvironment(String temperatureEnvironment) { this.temperatureEnvironment = temperatureEnvironment; }
        public String getUserName() { return userName; }
        public void setUserName(String userName) { this.userName = userName; }
        public String getUserPhone() { return userPhone; }
        public void setUserPhone(String userPhone) { this.userPhone = userPhone; }
        public String getUserCompany() { return userCompany; }
        public void setUserCompany(String userCompany) { this.userCompany = userCompany; }
        public String getShareTitle() { return shareTitle; }
        public void setShareTitle(String shareTitle) { this.shareTitle = shareTitle; }
        public String getShareContent() { return shareContent; }
        public void setShareContent(String shareContent) { this.shareContent = shareContent; }
        public String getShareUrl() { return shareUrl; }
        public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public long getUpdateTime() { return updateTime; }
        public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
        public boolean isCollect() { return collect; }
        public void setCollect(boolean collect) { this.collect = collect; }
    }
}
