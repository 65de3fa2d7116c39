package com.jm.android.selrelor.pojo;

import java.io.Serializable;

/**
 * One payment gateway offered at the pay center, as the cart and order handlers read it
 * (isDefault is "1" for the one chosen first). Serializable: the list travels in a Bundle.
 */
public class PaymentGateWayInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String description;
    private String iconUrl;
    private String isDefault;
    private String extIcon;
    private String extUrl;
    private String reserveImgUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getExtIcon() {
        return extIcon;
    }

    public void setExtIcon(String extIcon) {
        this.extIcon = extIcon;
    }

    public String getExtUrl() {
        return extUrl;
    }

    public void setExtUrl(String extUrl) {
        this.extUrl = extUrl;
    }

    public String getReserveImgUrl() {
        return reserveImgUrl;
    }

    public void setReserveImgUrl(String reserveImgUrl) {
        this.reserveImgUrl = reserveImgUrl;
    }
}
