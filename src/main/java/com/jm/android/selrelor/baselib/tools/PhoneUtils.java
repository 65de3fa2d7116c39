/*
 * Phone-related helpers: opening the dialer with a number, extracting phone-number-like substrings
 * from text with a regular expression, and checking whether the app's notifications are enabled.
 */
package com.jm.android.selrelor.baselib.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {

    /***
     * 弹出拨打电话的UI
     * @param act
     * @param number
     */
    public static void callPhone(final Context act,final String number){
        Uri uri = Uri.parse("tel:" + number);
        Intent callIntent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call; the
        // number is appended to "tel:" as given.
        callIntent.setAction(Intent.ACTION_DIAL);
        callIntent.setData(uri);
        act.startActivity(callIntent);
    }

    /**
     * 解析文本中的电话
     * @param text
     * @return
     */
    public static ArrayList<String> extractPhoneNumbers(String text) {
        String matchStr = "";
        ArrayList<String> phoneList = new ArrayList<String>();
        if (!TextUtils.isEmpty(text)) {
            // The first branch matches "1" followed by ten digits; the second matches an optional
            // "+" code, an optional bracketed prefix with a dash, and 3–8 digits. So "13800000000
            // or 010-1234567" yields both numbers, but any run of three or more digits, such as an
            // order number, also matches.
            Pattern p = Pattern.compile("1([\\d]{10})|((\\+[0-9]{2,4})?\\(?[0-9]+\\)?-?)?([0-9]{3,8}-)?[0-9]{3,8}");
            Matcher m = p.matcher(text);
            while (m.find()) {
                matchStr = m.group();
                phoneList.add(matchStr);
            }
        }
        return phoneList;
    }

    /**
     * 检查系统通知栏是否开启
     * @return
     */
    public static boolean isNotificationEnabled() {

        // Starting at true means a failure in the compat lookup reports notifications as enabled.
        boolean isNotifyEnable = true;
        try {
            android.support.v4.app.NotificationManagerCompat manager = android.support.v4.app.NotificationManagerCompat.from(AppContextHolder.getApplicationContext());
            isNotifyEnable = manager.areNotificationsEnabled();
        }catch(Exception e){
            e.printStackTrace();
        }
        return isNotifyEnable;
    }
}
