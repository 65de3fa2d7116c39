package com.jm.android.selrelor.pojo;

import java.io.Serializable;

/**
 * One item of a paid order (amount is the quantity).
 */
public class PayStatusDetailItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String deal_short_name;
    private String image;
    private String total_price;
    private String amount;
    private String type_name;

    public String getDeal_short_name() {
        return deal_short_name;
    }

    public void setDeal_short_name(String deal_short_name) {
        this.deal_short_name = deal_short_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
