/*
 * Holds the state of a product page's bottom add-to-cart button as strings and classifies it with
 * two string checks: whether the action is a pre-add and whether the style combines adding to cart
 * with paying directly. Most fields default to an empty string; url_scheme, url_ba and is_show_ba
 * start as null.
 */
package com.jm.android.selrelor.detail.product.bean;

public class BottomAddCartStatusBean {
    /**
     * The empty default keeps isAddCartAndDirectPay false and the getter non-null until a style is
     * set.
     */
    private String styleType = "";
    private String action = "";
    private String shop_url = "";
    private String display_text = "";
    private String url_scheme;
    public String url_ba;
    public String is_show_ba;
    private String direct_text = "";
    private String direct_action = "";

    public String getUrlScheme() {
        return url_scheme;
    }

    public void setUrlScheme(String urlScheme) {
        this.url_scheme = urlScheme;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getShopUrl() {
        return shop_url;
    }

    public void setShopUrl(String shop_url) {
        this.shop_url = shop_url;
    }

    public String getDisplayText() {
        return display_text;
    }

    public void setDisplayText(String display_text) {
        this.display_text = display_text;
    }

    public String getStyleType() {
        return styleType;
    }

    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    public boolean isPreAddCart() {
        // The literal is the receiver, so a null action passed to setAction gives false instead of
        // throwing.
        return "pre_add_cart".equals(action);
    }

    public boolean isAddCartAndDirectPay() {
        // Either of the two style values counts; any other value, including "" or null, gives
        // false.
        return "action_cart_direct".equals(styleType) || "shop_action_cart_direct".equals(styleType);
    }

    public String getDirect_text() {
        return direct_text;
    }

    public void setDirect_text(String direct_text) {
        this.direct_text = direct_text;
    }

    public String getDirect_action() {
        return direct_action;
    }

    public void setDirect_action(String direct_action) {
        this.direct_action = direct_action;
    }
}
