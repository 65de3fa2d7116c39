/*
 * Maps status text from data to a GOODS_STATUS constant, with OTHER as the fallback for empty or
 * unknown text.
 */
package com.jm.android.selrelor.tools;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public enum GOODS_STATUS {
    WISH("wish"),
    ONSELL("onsell"),
    SOLDOUT("soldout"),
    EXPIRED("expired"),
    OFFSHELF("offshelf"),
    OTHER("other");

    private String mType;

    /**
     * A lazy cache from each constant's text to the constant, filled on the first non-empty
     * lookup.
     */
    private static Map<String, GOODS_STATUS> mText2VauleMap = new HashMap<String, GOODS_STATUS>();

    private GOODS_STATUS() {

    }

    private GOODS_STATUS(String type){
        mType = type;
    }

    public String getTypeText() {
        return mType;
    }

    public static GOODS_STATUS getJumpTypeByText(String type) {
        GOODS_STATUS typeValue = OTHER;
        if (TextUtils.isEmpty(type)) {
            return typeValue;
        }
        int len = values().length;
        // The cache is filled only when empty; the texts are distinct, so once filled it holds all
        // six constants.
        if (mText2VauleMap.isEmpty()) {
            GOODS_STATUS goodsType;
            for (int i = 0; i < len; i++) {
                goodsType = values()[i];
                mText2VauleMap.put(goodsType.getTypeText(), goodsType);
            }
        }
        // For example, "onsell" returns ONSELL, while "ONSELL" or "sold" returns OTHER, because
        // the lookup is case-sensitive.
        if (mText2VauleMap.get(type) != null) {
            typeValue = mText2VauleMap.get(type);
        }
        return typeValue;
    }
}
