/*
 * Maps a checkout action code to an enum constant, defaulting to ADDCART. Only DIRECTPAY gets its
 * own test method.
 */
package com.selrelor.list.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description: 结算加减购物车类型枚举</p>
 */
public enum SettingAccountForms {

        ADDCART("add_cart"),//加入购物车
        DIRECTPAY("direct_pay");//购买弹层

    /**
     * Both constants supply a code, so this holds "add_cart" or "direct_pay".
     */
    private String mType;

    SettingAccountForms() {
    }

    SettingAccountForms(String type) {
        mType = type;
    }

    public String getTypeText() {
        return mType;
    }

    /**
     * Built from values() on the first lookup with non-empty text and reused afterwards.
     */
    private static Map<String, SettingAccountForms> mText2ValueMap = new HashMap<>();
    /**
     * Unlike SellForm's lookup, this method is not synchronized. Example: "direct_pay" gives
     * DIRECTPAY, while "", null or any unknown code gives ADDCART.
     */
    public static SettingAccountForms getTypeByText(String typeText) {

        SettingAccountForms type = ADDCART;

        if (!TextUtils.isEmpty(typeText) ) {

            if (mText2ValueMap.isEmpty()){
                for (SettingAccountForms enumType : SettingAccountForms.values()) {
                    mText2ValueMap.put(enumType.getTypeText(), enumType);
                }
            }

            if (mText2ValueMap.get(typeText) != null) type = mText2ValueMap.get(typeText);
        }

        return type;
    }

    /**
     * Every other value, including the ADDCART fallback, returns false.
     */
    public boolean isDirectPay(){
        return DIRECTPAY == this ;
    }
}
