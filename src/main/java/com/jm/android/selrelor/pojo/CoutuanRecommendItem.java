/*
 * Serializable group-buy recommendation entry holding an item id, type, name, group tag, two group
 * prices, a special name and a URL string. Fields keep snake_case names while the accessors use
 * camelCase, so getGroupSelrelorPrice reads group_selrelor_price. Every field starts null until
 * set.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

public class CoutuanRecommendItem implements Serializable {

    /**
     * Pins the serialization version id rather than letting the JVM compute one from the class
     * shape.
     */
    private static final long serialVersionUID = 1L;

    private String item_id;
    private String type;
    private String name;
    private String group_name_tag;
    /**
     * Prices are held as strings, so this class does no number parsing, formatting or rounding.
     */
    private String group_selrelor_price;
    private String group_market_price;
    private String group_special_name;
    private String url;

    public String getItemId() {
        return item_id;
    }

    public void setItemId(String item_id) {
        this.item_id = item_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupNameTag() {
        return group_name_tag;
    }

    public void setGroupNameTag(String group_name_tag) {
        this.group_name_tag = group_name_tag;
    }

    public String getGroupSelrelorPrice() {
        return group_selrelor_price;
    }

    public void setGroupSelrelorPrice(String group_selrelor_price) {
        this.group_selrelor_price = group_selrelor_price;
    }

    public String getGroupMarketPrice() {
        return group_market_price;
    }

    public void setGroupMarketPrice(String group_market_price) {
        this.group_market_price = group_market_price;
    }

    public String getGroupSpecialName() {
        return group_special_name;
    }

    public void setGroupSpecialName(String group_special_name) {
        this.group_special_name = group_special_name;
    }

    /**
     * Returns the stored string as is, and nothing here checks its format.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
