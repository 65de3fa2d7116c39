/*
 * Chooses which SKU attribute dialog to build for an activity. The style string "a" gives
 * SkuDetailDialogNew; any other value, including null, gives the base SkuDetailDialog.
 */
package com.jm.android.selrelor.detail.coutuan.view.dialog;

import android.app.Activity;

import com.jm.android.selrelor.views.SkuDetailDialog;

/**
 * 商详属性选择弹框工厂类
 */
public class SkuDetailDialogFactory {

    public static SkuDetailDialog create(Activity activity, String uiStyle) {
        if ("a".equals(uiStyle))
            return new SkuDetailDialogNew(activity);
        else {
            return new SkuDetailDialog(activity);
        }
    }

}
