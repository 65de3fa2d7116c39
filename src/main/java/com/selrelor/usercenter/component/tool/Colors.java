/*
 * Wraps Color.parseColor so that callers get an int back instead of an exception for any
 * unparseable colour string.
 */
package com.selrelor.usercenter.component.tool;

import android.graphics.Color;

/**
 * 颜色解析工具类，解析失败时返回黑色
 */
public class Colors {

    private Colors() {
    }

    public static int parseColor(String color) {
        int c;
        try {
            c = Color.parseColor(color);
        } catch (Exception e) {
            c = Color.parseColor("#000000");
        }
        return c;
    }

}
