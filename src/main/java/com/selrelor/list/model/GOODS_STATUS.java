/*
 * Maps goods-status strings to enum constants, falling back to OTHER for empty or unknown text.
 */
package com.selrelor.list.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public enum GOODS_STATUS {

    // 待售
    WISH("wish"),
    // 在售
    ONSELL("onsell"),
    // 售罄
    SOLDOUT("soldout"),
    // 过期
    EXPIRED("expired"),
    // 下架
    OFFSHELF("offshelf"),
    OTHER("other");    //其他

    private String mType;

    /**
     * Leaves mType null; every listed constant uses the text constructor instead.
     */
    GOODS_STATUS() {
    }

    private GOODS_STATUS(String text) {
        this.mType = text;
    }

    public String getTypeText() {
        return mType;
    }

    private static Map<String, GOODS_STATUS> mText2VauleMap = new HashMap<String, GOODS_STATUS>();

    /**
     * Fills the lookup map from all constants on first use, then matches case-sensitively:
     * "soldout" gives SOLDOUT, while "SOLDOUT", null or "" give OTHER.
     */
    public static GOODS_STATUS getJumpTypeByText(String text) {
        GOODS_STATUS type = OTHER;
        if (TextUtils.isEmpty(text)) {
            return type;
        }
        if (mText2VauleMap.isEmpty()) {
            for (GOODS_STATUS cardType : GOODS_STATUS.values()) {
                mText2VauleMap.put(cardType.getTypeText(), cardType);
            }
        }
        if (mText2VauleMap.get(text) != null) {
            type = mText2VauleMap.get(text);
        }
        return type;
    }

}
