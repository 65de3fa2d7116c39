package com.selrelor.list.model;

/**
 * Response of the promo-card (coupon) claim call: the new status of the coupon's button.
 */
public class PromocardsResult {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
