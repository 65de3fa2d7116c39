/*
 * Carries one product-combination choice: its type and id, the chosen SKU and item id for each of
 * two products, a pre-sale flag and an analytics event. Every string starts empty rather than
 * null.
 */
package com.jm.android.selrelor.pojo;

import com.jm.android.selrelor.statistics.EagleEyeEvent;

import java.io.Serializable;

public class CombinationEntity implements Serializable{

    public String                                       combinationType     = "";
    public String                                       combinationId       = "";
    public String                                       product1SelectedSku = "";
    public String                                       product1ItemId      = "";
    public String                                       product2SelectedSku = "";
    public String                                       product2ItemId      = "";
    public boolean                                      isPreSell           = false;
    /**
     * Stays ADDCART until a caller assigns another settlement form.
     */
    public ProductInfo2.SettingAccountForms             setting_account_forms = ProductInfo2.SettingAccountForms.ADDCART;
    public EagleEyeEvent eyeEvent;

}
