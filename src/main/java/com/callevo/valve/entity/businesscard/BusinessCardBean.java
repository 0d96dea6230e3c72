/*
 * Flat card record for list rows: all twelve fields are strings with plain getters and setters.
 * CardDetailBean.DataBean extends it with detail-only fields, so a detail object can be used
 * wherever a list card is expected. Being Serializable, a card can be put into a Bundle or Intent
 * whole.
 */
package com.callevo.valve.entity.businesscard;

import java.io.Serializable;

/** A business card in a list. */
public class BusinessCardBean implements Serializable {
    /**
     * Fields left out of a reply stay null, so a getter returns null for them, not "".
     */
    private String id;
    private String userId;
    private String name;
    private String phone;
    private String companyName;
    private String district;
    private String mainBusiness;
    private String avatarUrl;
    private String factoryLogo;
    private String userType;
    /**
     * scale is kept as text, so any numeric use needs parsing first.
     */
    private String scale;
    private String companyDetails;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getMainBusiness() { return mainBusiness; }
    public void setMainBusiness(String mainBusiness) { this.mainBusiness = mainBusiness; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getFactoryLogo() { return factoryLogo; }
    public void setFactoryLogo(String factoryLogo) { this.factoryLogo = factoryLogo; }
    public String getUserType() { return userType; }
    public void setUserType(String userType) { this.userType = userType; }
    public String getScale() { return scale; }
    public void setScale(String scale) { this.scale = scale; }
    public String getCompanyDetails() { return companyDetails; }
    public void setCompanyDetails(String companyDetails) { this.companyDetails = companyDetails; }
}
