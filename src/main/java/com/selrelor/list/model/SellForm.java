/*
 * Enumerates sale forms, each tied to a text code. getTypeByText maps a code back to its constant
 * and falls back to NORMAL for empty or unknown text. The is methods test for one constant each.
 */
package com.selrelor.list.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public enum SellForm {

    NORMAL("normal"), // 默认的类型
    PRESELL("presale"),
    YQT("yqt"),
    REDEMPTION("redemption") ;//可赎回礼券


    /**
     * Every declared constant passes a code, so this is non-null for all of them.
     */
    private String mType;

    SellForm() {
    }

    SellForm(String type) {
        mType = type;
    }

    public String getTypeText() {
        return mType;
    }

    /**
     * Filled from values() on the first lookup with non-empty text, then reused.
     */
    private static Map<String, SellForm> mText2VauleMap = new HashMap<>();
    /**
     * Synchronized, so two first lookups cannot fill the map at the same time. Example: "presale"
     * gives PRESELL, while "", null or "other" give NORMAL.
     */
    public static synchronized SellForm getTypeByText(String typeText) {

        SellForm type = NORMAL;

        if (!TextUtils.isEmpty(typeText) ) {

            if (mText2VauleMap.isEmpty()){
                for (SellForm enumType : SellForm.values()) {
                    mText2VauleMap.put(enumType.getTypeText(), enumType);
                }
            }

            if (mText2VauleMap.get(typeText) != null) type = mText2VauleMap.get(typeText);
        }

        return type;
    }


    public boolean isPreSell() {
        return SellForm.PRESELL == this;
    }

    public boolean isNormal(){
        return SellForm.NORMAL == this;
    }

    public boolean isYqt(){
        return  SellForm.YQT == this;
    }

    public boolean isRedemption(){
        return SellForm.REDEMPTION == this ;
    }
   
}
