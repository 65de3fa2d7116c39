/*
 * Static helpers that read the current user id from the HTTP-header settings database, check and
 * parse hex color strings with fallbacks, split a scheme's query into key/value pairs, open an
 * image browser through Router, and collapse a view's height based on a stored home-style flag.
 * The color methods work as a chain: parseColor tests each candidate with isColor, so
 * Color.parseColor only receives strings that passed the hex pattern. No state is kept between
 * calls.
 */
package com.jm.android.selrelor.baselib.tools;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * Uses the application context from AppContextHolder; both overloads read "uid" with an
     * empty-string default, so when no user is stored the result is "" rather than null.
     */
    public static String getUserId() {
        return getUserId(AppContextHolder.getApplicationContext());
    }

    public static String getUserId(Context context) {
        return new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD)
                .getString("uid", "");
    }

    /**
     * 检测颜色，多用于文特过得文字颜色、背景颜色，检测其是否符合色值规范
     * 若不符合，则使用默认色值，默认色值也不符合则返回黑色
     *
     * @param color 需要转换的色值
     * @return
     */
    public static int parseColor(String color, String defaultColor) {
        // Black is the starting value, so black is returned when neither argument passes isColor.
        // For example, ("red", "#FFF") gives black, because "#FFF" has only three digits.
        String colorStr = "#000000";
        if (isColor(color)) {
            colorStr = color;
        } else if (isColor(defaultColor)) {
            colorStr = defaultColor;
        }
        return Color.parseColor(colorStr);
    }

    public static int parseColor(String color) {
        // Passing black as the default means any invalid color also resolves to black.
        return parseColor(color, "#000000");
    }

    /**
     * 解析scheme 获取参数
     *
     * @param scheme
     * @return
     */
    public static Map<String, String> parseScheme(String scheme) {
        Map<String, String> params;
        if (TextUtils.isEmpty(scheme)) {
            params = new HashMap<>();
        } else if (!scheme.contains("?")) {
            params = new HashMap<>();
        } else {
            // Only split[1] is read, so any text after a second "?" is dropped.
            String[] split = scheme.split("\\?");
            //分割 scheme 取参数部分
            if (split.length > 1 && !TextUtils.isEmpty(split[1])) {
                String paramsStr = split[1];
                if (paramsStr.contains("&")) {
                    params = new HashMap<>();
                    //分割参数，并获取键值对
                    String[] split1 = paramsStr.split("&");
                    for (String param : split1) {
                        if (param.contains("=")) {
                            // The limit of 2 keeps any further "=" in the value, and "a=" still
                            // produces two parts, so it maps to an empty string.
                            String[] a = param.split("=", 2);
                            if (a.length > 1) {
                                params.put(a[0], a[1]);
                            }
                        }
                    }
                } else {
                    params = new HashMap<>();
                    if (paramsStr.contains("=")) {
                        String[] split1 = paramsStr.split("=", 2);
                        if (split1.length > 1) {
                            params.put(split1[0], split1[1]);
                        }
                    }
                }
            } else {
                params = new HashMap<>();
            }
        }
        return params;
    }

    public static boolean isColor(String color) {
        boolean isColor = false;
        if (!TextUtils.isEmpty(color)) {
            // This is the body of a character class (digits plus hex letters in either case) that
            // is inserted into both alternatives; the pattern is compiled again on every call.
            final String rule1 = "\\dA-Fa-f";
            // matches() must cover the whole string. "#FFFFFF" and "#80FF0000" pass, while "FFF",
            // "#FFF" and "#12345" fail.
            Pattern p = Pattern.compile(String.format("^#(([%s]{6})|([%s]{8}))", rule1, rule1));
            Matcher matcher = p.matcher(color);
            isColor = matcher.matches();
        }
        return isColor;
    }

    public static void showBigImg(ArrayList<String> imgPaths, int defaultIndex, Context context) {
        // A null or empty list returns before any navigation. defaultIndex is passed through
        // without a range check.
        if (imgPaths == null || imgPaths.size() == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("CURRENT_INDEX", defaultIndex);
        bundle.putStringArrayList("ALL_URLS", imgPaths);
        bundle.putBoolean("IS_FORBID", true);
        Router.create("jumeimall://page/open_image_browser")
                .withExtras(bundle)
                .start(context);
    }

    /**
     * Height is set to 0 only when the SELRELOR database's "home_now_style" is exactly "a"; any
     * other value leaves the view unchanged. The view must already have layout params.
     */
    public static void bottomTabHeightToZore(View view){
        if(view != null){
            SettingManager settingManager = new SettingManager(view.getContext());
            String string = settingManager.useDb(JmSettingConfig.DB_NAME.SELRELOR).getString("home_now_style", "");
            if ("a".equals(string)){
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = 0;
                view.setLayoutParams(layoutParams);
            }
        }

    }
}
