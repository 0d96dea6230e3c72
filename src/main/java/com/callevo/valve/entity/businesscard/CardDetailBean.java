/*
 * Reply of the card-detail requests. Its data extends the list card with ten more string fields:
 * product, supply and demand texts, several picture fields, and two introduction texts. Because
 * DataBean inherits from BusinessCardBean, one detail object carries both the list fields and
 * these. Since both ReplyBean and BusinessCardBean are Serializable, the whole reply can travel as
 * one extra.
 */
package com.callevo.valve.entity.businesscard;

import com.callevo.valve.entity.ReplyBean;

/** Reply of /card/getFabricantDetail and /card/getDetail; passed whole as the extra "cardDetailBean". */
public class CardDetailBean extends ReplyBean<CardDetailBean.DataBean> {
    /**
     * Static nested, so it can be built on its own without an enclosing reply instance; it adds
     * fields only and no logic.
     */
    public static class DataBean extends BusinessCardBean {
        /**
         * Every added field is a string left null when absent, the same as the inherited ones.
         */
        private String mainProducts;
        private String demandInfo;
        private String supplyInfo;
        private String adPic;
        private String companyPic;
        private String productPic;
        private String productPicIntroduce;
        private String enterpriseAlbum;
        private String enterpriseAlbumIntroduce;
        private String factoryPic;

        public String getMainProducts() { return mainProducts; }
        public void setMainProducts(String mainProducts) { this.mainProducts = mainProducts; }
        public String getDemandInfo() { return demandInfo; }
        public void setDemandInfo(String demandInfo) { this.demandInfo = demandInfo; }
        public String getSupplyInfo() { return supplyInfo; }
        public void setSupplyInfo(String supplyInfo) { this.supplyInfo = supplyInfo; }
        public String getAdPic() { return adPic; }
        public void setAdPic(String adPic) { this.adPic = adPic; }
        public String getCompanyPic() { return companyPic; }
        public void setCompanyPic(String companyPic) { this.companyPic = companyPic; }
        public String getProductPic() { return productPic; }
        public void setProductPic(String productPic) { this.productPic = productPic; }
        public String getProductPicIntroduce() { return productPicIntroduce; }
        public void setProductPicIntroduce(String productPicIntroduce) { this.productPicIntroduce = productPicIntroduce; }
        public String getEnterpriseAlbum() { return enterpriseAlbum; }
        public void setEnterpriseAlbum(String enterpriseAlbum) { this.enterpriseAlbum = enterpriseAlbum; }
        public String getEnterpriseAlbumIntroduce() { return enterpriseAlbumIntroduce; }
        public void setEnterpriseAlbumIntroduce(String enterpriseAlbumIntroduce) { this.enterpriseAlbumIntroduce = enterpriseAlbumIntroduce; }
        public String getFactoryPic() { return factoryPic; }
        public void setFactoryPic(String factoryPic) { this.factoryPic = factoryPic; }
    }
}
