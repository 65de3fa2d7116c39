/*
 * Holds two checks: whether the network is available, which opens the system network settings when
 * it is not, and whether a city name is in a fixed list of names.
 */
package com.selrelor.addcart.tools;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.jumeisdk.NetworkUtils2;

public class CheckUtils {
    public static boolean checkNet(){
        boolean result = true;
        if(! NetworkUtils2.isNetworkAvailable(AppContextHolder.getApplicationContext())){
            NetworkUtils2.showNetworkSettings(AppContextHolder.getApplicationContext());
            result = false;
        }
        return result;
    }

    /**
     * 判断是否为直辖市
     */
    public static boolean checkCity(String cityName) {
        // Matching is exact, and a null or empty name returns false.
        String[] fourCity = {"北京市", "天津市", "重庆市", "上海市", "市辖区"};
        if (!TextUtils.isEmpty(cityName)) {
            for (String s : fourCity) {
                if (TextUtils.equals(s, cityName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
