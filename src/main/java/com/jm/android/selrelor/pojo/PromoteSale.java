/*
 * Serializable holder for a product's promotion texts, promotion sale ids, deal type and group-buy
 * support flag, read and written through plain accessors.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;
import java.util.List;

public class PromoteSale implements Serializable{

    /**
     * Only saleTexts starts null. The string fields start as empty strings and supportGroupBy as
     * "0", so their getters return non-null values until a setter passes null.
     */
    private List<PromoteSaleText> saleTexts = null;
    private String promoSaleIds = "";
    private String dealType = "";
    private String supportGroupBy = "0";


    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public List<PromoteSaleText> getSaleTexts() {
        return saleTexts;
    }

    public void setSaleTexts(List<PromoteSaleText> saleTexts) {
        this.saleTexts = saleTexts;
    }

    public String getPromoSaleIds() {
        return promoSaleIds;
    }

    public void setPromoSaleIds(String promoSaleIds) {
        this.promoSaleIds = promoSaleIds;
    }

    public String getSupportGroupBy() {
        return supportGroupBy;
    }

    public void setSupportGroupBy(String supportGroupBy) {
        this.supportGroupBy = supportGroupBy;
    }
}
