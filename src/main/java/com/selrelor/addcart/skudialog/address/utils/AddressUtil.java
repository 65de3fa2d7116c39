/*
 * Static lookups that turn region codes into names through the AddressDatabase singleton, plus a
 * fixed check on four city codes. Each lookup returns an empty string, not null, when the code is
 * empty or the database yields nothing.
 */
package com.selrelor.addcart.skudialog.address.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.database.AddressDatabase;

/**
 * 操作数据库工具类
 */
public class AddressUtil {

    /**
     * 根据code得到对应的省份名
     *
     * @param context      上下文
     * @param citycCode 城市code，取前两位作为省code
     */
    public static String getProvinceByCityCode(Context context, String citycCode) {
        String province;
        if (!TextUtils.isEmpty(citycCode)) {
            String provinceCode;
            // The province code is the first two characters, so "4101" is queried as "41"; a code
            // of one or two characters is used whole.
            if (citycCode.length() <= 2) {
                provinceCode = citycCode;
            } else {
                provinceCode = citycCode.substring(0, 2);
            }
            province = AddressDatabase.getInstance(context).getProvinceName(provinceCode);
            // A missing or empty name becomes "", so callers can join results without null checks.
            if (TextUtils.isEmpty(province)) {
                province = "";
            }
        } else {
            province = "";
        }
        return province;
    }

    /**
     * 根据code得到对应的县区名
     *
     * @param context      上下文
     * @param ditrictCode 县区code
     */
    public static String getDistrictByCityCode(Context context, String ditrictCode) {
        String district;
        if (!TextUtils.isEmpty(ditrictCode)) {
            // The full code goes to the county query unchanged, unlike the province lookup, which
            // trims it to two characters.
            district = AddressDatabase.getInstance(context).getCountyName(ditrictCode);
            if (TextUtils.isEmpty(district)) {
                district = "";
            }
        } else {
            district = "";
        }
        return district;
    }

    /**
     * 根据code得到对应的城市名
     *
     * @param context      上下文
     * @param cityCode 市级code
     */
    public static String getCityByCode(Context context, String cityCode) {
        String city;
        if (!TextUtils.isEmpty(cityCode)) {
            city = AddressDatabase.getInstance(context).getCityName(cityCode);
            if (TextUtils.isEmpty(city)) {
                city = "";
            }
        } else {
            city = "";
        }
        return city;
    }

    /**
     * 通过Code判断是否过滤区域选择
     *
     * @param cityCode 市级code
     */
    public static boolean needFilterCity(String cityCode) {
        // Exact string match against four fixed codes; null, any other code, or a longer code that
        // merely starts with one of them returns false.
        if ("4190".equals(cityCode) || "4290".equals(cityCode) || "4690".equals(cityCode) || "6590".equals(cityCode)) {
            return true;
        } else {
            return false;
        }
    }
}
