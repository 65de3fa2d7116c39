/*
 * Serializable bean holding promotion texts, promotion ids, a deal type and a group-by flag, read
 * and written through getters and setters.
 */
package com.selrelor.list.model;

import java.io.Serializable;
import java.util.List;

public class PromoteSale implements Serializable {

    /**
     * Stays null until set; the string fields default to "" and supportGroupBy to "0", so their
     * getters never return null before a setter is called.
     */
    private List<PromoteSaleText> saleTexts = null ;
    private String promoSaleIds = "";
    private String dealType  ="";
    private String supportGroupBy ="0";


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
