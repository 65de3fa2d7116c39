// Stand-in for the Huawei HMS push SDK (com.huawei.hms, obfuscated helper): masks a token for logs.
package com.huawei.hms.support.api.push.a.a.a;

public class c_2 {
    /** The text with all but its first and last two characters replaced by '*'. */
    public static String a(String text) {
        if (text == null || text.length() <= 4) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, 2));
        for (int i = 2; i < text.length() - 2; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - 2)).toString();
    }
}
