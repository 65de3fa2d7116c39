/*
 * Serializable holder of a product's shared display and sale fields: item and combination ids,
 * start and end times, prices, names, sell labels and flags, plus two analytics events. Sell form,
 * settlement form and presale price are private and go through getters and setters, while the rest
 * are public. Most strings start empty, so callers can read them without a null check.
 */
package com.jm.android.selrelor.pojo;

import com.jm.android.selrelor.statistics.EagleEyeBrowseEvent;
import com.jm.android.selrelor.statistics.EagleEyeEvent;

import java.io.Serializable;

public class CommonEntity implements Serializable{

    /**
     * Starts as NORMAL, and settlement form starts as ADDCART, until the matching setter runs.
     */
    private ProductInfo2.SellForm         sell_form         = ProductInfo2.SellForm.NORMAL;
    private ProductInfo2.SettingAccountForms setting_account_forms = ProductInfo2.SettingAccountForms.ADDCART;
    private String               presale_price = "";

    public EagleEyeEvent eagleEyeEvent;
    public EagleEyeBrowseEvent eagleEyeBrowseEvent;
    public String item_id = "";
    public String end_time = "";
    public String start_time = "";
    public String selrelor_price = "";
    public String combination_id = "";
    public String combination_type = "";
    public String short_name = "";
    public String brand_name = "";
    public String sell_type = "";
    public String sell_label = "";
    public String type = "";
    public String is_combination = "";
    public String fp = "";
    public String pa = "";
    public String fpa = "";
    /**
     * Unlike the neighbouring strings, has no default and stays null until assigned.
     */
    public String is_dm;
    public String status = "";

    public ProductInfo2.SellForm getSell_form() {
        return sell_form;
    }

    public void setSell_form(ProductInfo2.SellForm sell_form) {
        this.sell_form = sell_form;
    }

    public String getPresale_price() {
        return presale_price;
    }

    public void setPresale_price(String presale_price) {
        this.presale_price = presale_price;
    }

    public ProductInfo2.SettingAccountForms getSetting_account_forms() {
        return setting_account_forms;
    }

    public void setSetting_account_forms(ProductInfo2.SettingAccountForms setting_account_forms) {
        this.setting_account_forms = setting_account_forms;
    }

    /**
     * Accessor for a field that is also public, so direct writes and setter writes reach the same
     * value.
     */
    public String getSelrelor_price() {
        return selrelor_price;
    }

    public void setSelrelor_price(String selrelor_price) {
        this.selrelor_price = selrelor_price;
    }
}
