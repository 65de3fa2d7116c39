/*
 * Base entry for list pages, carrying the fields used to show prices, sale status, timing and
 * tracking events, and serialized with Java serialization. Most fields are public. Sell form,
 * settlement form and presale price are private behind getters and setters, and selrelor_price has
 * both a public field and accessors.
 */
package com.selrelor.list.model;

import com.selrelor.list.statistics.EagleEyeBrowseEvent;
import com.selrelor.list.statistics.EagleEyeEvent;

import java.io.Serializable;

/**
 * 各列表基类，显示价格部分使用
 */
@SuppressWarnings("NullableProblems")
public class CommonEntity implements Serializable {
    /**
     * Sell and settlement forms start as NORMAL and ADDCART, so the getters return those until
     * set.
     */
    private SellForm sell_form = SellForm.NORMAL;

    private SettingAccountForms setting_account_forms = SettingAccountForms.ADDCART;

    /**
     * Starts empty, so the getter returns "" rather than null until set.
     */
    private String presale_price = "";

    public String status = "", type = "";

    public EagleEyeEvent eagleEyeEvent;
    public EagleEyeBrowseEvent eagleEyeBrowseEvent;

    public String is_dm;

    public String is_combination = "";

    public String item_id = "";

    public String end_time = "", start_time = "";

    public String selrelor_price = "";

    public String combination_id = "";

    public String combination_type = "";

    public String short_name = "";

    public String sell_type = "";

    public String sell_label = "";
    public String fp = "";
    public String pa = "";
    public String fpa = "";

    public SellForm getSell_form() {
        return sell_form;
    }

    public void setSell_form(SellForm sell_form) {
        this.sell_form = sell_form;
    }

    public String getPresale_price() {
        return presale_price;
    }

    public void setPresale_price(String presale_price) {
        this.presale_price = presale_price;
    }


    public SettingAccountForms getSetting_account_forms() {
        return setting_account_forms;
    }

    public void setSetting_account_forms(SettingAccountForms setting_account_forms) {
        this.setting_account_forms = setting_account_forms;
    }

    public String getSelrelor_price() {
        return selrelor_price;
    }

    public void setSelrelor_price(String selrelor_price) {
        this.selrelor_price = selrelor_price;
    }
}
