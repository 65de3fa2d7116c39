/*
 * Picks the dialog variant from an A/B key: exactly "a" yields SkuDetailDialogNew, and any other
 * value, including null, yields the base SkuDetailDialog.
 */
package com.selrelor.addcart.skudialog;

import android.content.Context;

/**
 * 加车弹窗生成工厂类
 */
public class SkuDialogCreator {

    /**
     * 加车弹窗A样式
     */
    public static final String SKU_DLG_A = "a";
    /**
     * 加车弹窗B样式
     */
    public static final String SKU_DLG_B = "b";

    public static SkuDetailDialog create(Context context, String ab) {
        if (SKU_DLG_A.equals(ab)) {
            return new SkuDetailDialogNew(context);
        } else {
            return new SkuDetailDialog(context);
        }
    }

}
