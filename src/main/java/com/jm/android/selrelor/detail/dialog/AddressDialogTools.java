/*
 * Strips one administrative suffix from an address string before it is shown in the address
 * dialogs.
 */
package com.jm.android.selrelor.detail.dialog;

import android.text.TextUtils;

import com.jm.android.jumeisdk.LogManager;

/**
 * 收货地址文字截断工具类
 */

public class AddressDialogTools {

    /**
     * 去除" 市辖区"地址或是" XX县"
     * @param text 需处理的字段，用以展示给用户
     */
    public static String stripCitySuffix(String text) {
        if (!TextUtils.isEmpty(text)) {
            String stripped = text;
            // Order matters here. Only the first suffix found is removed, and replace drops every
            // occurrence of it, so "北京市市辖区东城区" becomes "北京市东城区".
            String[] stripTexts = new String[] {"市辖区", "县"};
            String temp;

            for (String strip : stripTexts) {
                if (text.contains(strip)) {
                    temp = stripped.replace(strip, "");
                    LogManager.getInstance().logInfo("AddressDialogTools --> ", temp);
                    return temp;
                }
            }
        } else {
            // Null or empty input returns an empty string. Text containing neither suffix is
            // returned unchanged.
            return "";
        }
        return text;
    }
}
