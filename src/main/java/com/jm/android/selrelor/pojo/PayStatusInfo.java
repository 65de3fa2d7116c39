package com.jm.android.selrelor.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The outcome of a payment as the pay status handlers read it: the order, the amounts and the
 * items paid for.
 */
public class PayStatusInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderTitle;
    private String orderId;
    private String balancePaidAmount;
    private String paymentAmount;
    private String paymentMethod;
    private String reason;
    private String shippingSystemName;
    private String totalPrice;
    private List<PayStatusDetailItem> detailItems;

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getBalancePaidAmount() {
        return balancePaidAmount;
    }

    public void setBalancePaidAmount(String balancePaidAmount) {
        this.balancePaidAmount = balancePaidAmount;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getShippingSystemName() {
        return shippingSystemName;
    }

    public void setShippingSystemName(String shippingSystemName) {
        this.shippingSystemName = shippingSystemName;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<PayStatusDetailItem> getDetailItems() {
        return detailItems;
    }

    public void setDetailItems(List<PayStatusDetailItem> detailItems) {
        this.detailItems = detailItems;
    }
}
