/*
 * Stateless purchase-flow helpers: yuan price formatting, decimal-exact add and multiply of
 * doubles, trimming float text, millisecond timestamps, masking a string's middle, parsing query
 * strings and checking a time window.
 */
package com.jm.android.buyflow.util;

import android.text.TextUtils;

import com.jm.android.buyflow.bean.PostDelay;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class BuyflowUtils {
    public static String formatPrice(String price,boolean front){
        try {
            if (!TextUtils.isEmpty(price)) {
                // Trailing fraction zeros are dropped, e.g. "12.50" gives "12.5" and "100" stays
                // "100"; front picks "¥12.5" or "12.5¥", and any parse error gives "".
                String p = new BigDecimal(price).stripTrailingZeros().toPlainString();
                if("0.0".equals(p)){
                    p="0";
                }
                return front? ("¥" + p):(p+"¥");
            }else {
                return "";
            }
        }catch (Exception e){
            return "";
        }

    }

    public static String formatPrice(String price){
        return formatPrice(price,true);
    }

    public static double add(double d1, double d2) {
        // Going through String.valueOf makes BigDecimal use each double's short decimal text, so
        // 0.1 + 0.2 gives 0.3, not 0.30000000000000004; any exception leaves 0.
        double d = 0;
        try {
            // 进行加法运算
            BigDecimal b1 = new BigDecimal(String.valueOf(d1));
            BigDecimal b2 = new BigDecimal(String.valueOf(d2));
            d = b1.add(b2).doubleValue();
        } catch (Exception e) {
        }
        return d;

    }

    public static double multiply(double d1, double d2) {
        // Same conversion as add, e.g. 1.1 × 3 gives 3.3; any exception leaves 0.
        double d = 0;
        try {
            // 进行乘法运算
            BigDecimal b1 = new BigDecimal(String.valueOf(d1));
            BigDecimal b2 = new BigDecimal(String.valueOf(d2));
            d = b1.multiply(b2).doubleValue();
        } catch (Exception e) {
        }
        return d;

    }

    public static String floatToString(float quantity){
        String s = Float.toString(quantity);
        // Only text with a dot is trimmed, e.g. 3.0f goes "3.0" to "3." to "3", while 2.5f stays
        // "2.5".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
    public static String formatTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return formatter.format( new Date(time));
    }
    public static String maskMiddle(String str){
        // Text of six or more characters keeps its first six and last character around eleven
        // asterisks, e.g. "1234567890" becomes "123456***********0"; shorter, null or empty text
        // is returned unchanged.
        if (!TextUtils.isEmpty(str)&&str.length()>5){
            String head=str.substring(0,6);
            String tail=str.substring(str.length()-1);
            String hide="***********";
            str=head+hide+tail;
        }
        return str;
    }

    public static HashMap<String, String> parseQuery(String query) {
        // Pairs split at their first "=", so "a=1&b=x=y&c" gives a→1, b→x=y and drops c; later
        // duplicates overwrite, values stay undecoded, and a null query throws.
        String[] pairs = query.split("&");
        HashMap<String, String> uriContext = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i++) {
            int idx = pairs[i].indexOf("=");
            if (idx < 0) {
                continue;
            }
            uriContext.put(pairs[i].substring(0, idx), pairs[i].substring(idx + 1, pairs[i].length()));
        }
        return uriContext;
    }

    public static boolean isWithinDelay(PostDelay postDelay) {
        if (null != postDelay) {
            // Compares whole epoch seconds with start_time and end_time inclusively, e.g. window
            // 100–200 is true from 100 through 200; null gives false.
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            if (currentTimeMillis >= postDelay.start_time && currentTimeMillis <= postDelay.end_time) {
                return true;
            }
        }
        return false;
    }


}
