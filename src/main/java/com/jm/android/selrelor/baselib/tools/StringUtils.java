/*
 * Static string helpers with no shared state. They decode escape sequences, and parse numbers
 * leniently, returning a default instead of throwing. They count and truncate mixed Chinese and
 * Latin text, where a Chinese character weighs two units. They also pretty-print JSON, join
 * strings, format counts and build a transparent spacer span. The truncation helpers rely on
 * isChineseChar and countChineseChars, which recognise only U+4E00 to U+9FA5.
 */
package com.jm.android.selrelor.baselib.tools;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.jm.android.jumeisdk.NetworkUtils2;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用字符串工具类。
 * 禁止放非常用API
 */
public class StringUtils {

    /**
     * 还原字符串中的转义序列：反斜杠加 u 与四位十六进制数，以及 \t、\r、\n、\f。
     * 其他被反斜杠转义的字符原样保留。
     */
    public static String unescape(String source) {
        // source must not be null, since its length is read first.
        int len = source.length();
        StringBuilder outBuffer = new StringBuilder(len);
        int x = 0;
        while (x < len) {
            char aChar = source.charAt(x++);
            // A backslash at the very end has no following character and is copied as is.
            if (aChar == '\\' && x < len) {
                aChar = source.charAt(x++);
                if (aChar == 'u') {
                    // 读取其后的四位十六进制数，非十六进制字符被忽略
                    int value = 0;
                    for (int i = 0; i < 4 && x < len; i++) {
                        aChar = source.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            // A non-hex character still uses up one of the four positions.
                            default:
                                break;
                        }
                    }
                    outBuffer.append((char) value);
                } else {
                    if (aChar == 't') {
                        aChar = '\t';
                    } else if (aChar == 'r') {
                        aChar = '\r';
                    } else if (aChar == 'n') {
                        aChar = '\n';
                    } else if (aChar == 'f') {
                        aChar = '\f';
                    }
                    // Any other escaped character, such as a quote or a second backslash, is
                    // appended without its backslash.
                    outBuffer.append(aChar);
                }
            } else {
                outBuffer.append(aChar);
            }
        }
        return outBuffer.toString();
    }


    /**
     * True as soon as one argument is null or empty; with no arguments the result is false.
     */
    public static boolean isAnyEmpty(String ... str) {
        boolean result = false;
        for (String it : str) {
            if (TextUtils.isEmpty(it)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /** The JSON text indented for the debug log; text that is not JSON comes back unchanged. */
    public static String formatJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return json;
        }
        try {
            String trimmed = json.trim();
            // After trimming, a leading "[" selects an array and anything else is parsed as an
            // object; toString(4) indents by four spaces per level.
            return trimmed.startsWith("[") ? new JSONArray(trimmed).toString(4) : new JSONObject(trimmed).toString(4);
        } catch (JSONException e) {
            return json;
        }
    }

    /**
     * Null, empty or unparseable input gives 0.0.
     */
    public static double toDouble(String sd) {
        double result = 0.0;
        if (!TextUtils.isEmpty(sd)){
            try {
                result = Double.parseDouble(sd);
            } catch (NumberFormatException nfe) {
            }
        }
        return result;
    }


    public static int toInt(String si) {
        return toIntOrDefault(si, 0);
    }

    /**
     * Example: "12" gives 12, while "12.5" or "abc" gives defaultvalue.
     */
    public static int toIntOrDefault(String si, int defaultvalue) {
        int result = defaultvalue;
        if (!TextUtils.isEmpty(si)) {
            try {
                result = Integer.parseInt(si);
            } catch (NumberFormatException nfe) {
            }
        }
        return result;
    }

    public static Float toFloat(String si) {
        float result = 0.0F;
        if (!TextUtils.isEmpty(si)) {
            try {
                result = Float.parseFloat(si);
            } catch (NumberFormatException nfe) {
            }
        }
        return Float.valueOf(result);
    }

    /**
     * 处理 浮点型精度问题 四舍五入
     */
    public static Float toFloatWithPrecision(String si, int precision) {
        float result = 0.0F;
        if (!TextUtils.isEmpty(si)) {
            try {
                float tmp = Float.valueOf(0);
                try {
                    tmp = Float.parseFloat(si);
                } catch (NumberFormatException nfe) {
                    tmp = Float.valueOf(0);
                }
                // Float.toString yields the short decimal text of the float, so rounding works on
                // digits like "2.345" (which gives 2.35 at precision 2, half up) rather than on
                // the float's longer binary expansion. Unparseable input rounds 0.
                BigDecimal bd = new BigDecimal(Float.toString(tmp));
                bd = bd.setScale(precision, BigDecimal.ROUND_HALF_UP);
                result = bd.floatValue();
            } catch (Exception e) {
                result = Float.valueOf(0);
            }
        }
        return Float.valueOf(result);
    }

    public static Float toFloatOrDefault(String si, float defaultValue) {
        float result = defaultValue;
        if (!TextUtils.isEmpty(si)) {
            try {
                result = Float.parseFloat(si);
            } catch (NumberFormatException nfe) {
            }
        }
        return result;
    }

    /**
     * Only whole numbers parse; "12.0" or "abc" gives 0.
     */
    public static Long toLong(String si) {
        Long lResult = 0L;
        if (!TextUtils.isEmpty(si)) {
            try {
                lResult = Long.parseLong(si);
            } catch (NumberFormatException nfe) {
            }
        }
        return lResult;
    }
    
    /**
     * Only characters in U+4E00 to U+9FA5 are counted; full-width punctuation and other CJK blocks
     * are not.
     */
    public static int countChineseChars(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(str);
        int count = 0;
        while (m.find()) {
            count++;
        }
        return count;
    }

    public static boolean isChineseChar(char c) {
        String str = c + "";
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m = p.matcher((CharSequence) str);
        return m.find();
    }

    public static String identity(String num) {
        return num;
    }

    /**
     * count is a GBK byte budget: a string whose GBK bytes fit is returned unchanged, and a
     * null/empty string or a non-positive count is returned as is.
     */
    public static String truncateGbk(String orignal, int count) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(orignal) || count <= 0) {
            return orignal;
        } else {
            byte[] bytes = orignal.getBytes("gbk");
            if (count < bytes.length) {
                StringBuffer buff = new StringBuffer();
                int i = 0;

                for (; i < count; ++i) {
                    // Reached when the string ends before the loop bound, as with two-byte GBK
                    // characters outside the counted range, which take one step each. Example:
                    // "，，" with count 3 returns "，，".
                    if (i >= orignal.length()) {
                        return buff.toString();
                    }

                    char c = orignal.charAt(i);
                    // A Chinese character needs two bytes, so it stops the loop when only one byte
                    // is left; each one appended lowers the bound by one for its second byte.
                    // Example: "中文ab" with count 3 keeps "中", then "文" finds i + 1 = 2 >= 2 and
                    // stops.
                    if (isChineseChar(c) && i + 1 >= count) {
                        break;
                    }
                    buff.append(c);
                    if (isChineseChar(c)) {
                        --count;
                    }
                }

                return buff.toString();
            } else {
                return orignal;
            }
        }
    }

    public static String toStringOrEmpty(Object object) {
        return object == null ? "" : object.toString();
    }

    /**
     * Width counts Chinese characters as 2 and others as 1, and input must not be null. Example:
     * "ab中文" with countMax 4 has width 6, so it becomes "ab中..." with width 4.
     */
    public static final String truncateWithEllipsis(String input, int countMax) {
        int nickNameGbkCount = countChineseChars(input);
        int nameCharter = nickNameGbkCount + input.length();
        if (nameCharter > countMax) {
            StringBuilder sb = new StringBuilder();
            int inputLength = input.length();
            int count = 0;

            for (int i = 0; i < inputLength; ++i) {
                char[] temp = input.toCharArray();
                if (isChineseChar(temp[i])) {
                    count += 2;
                    // A Chinese character may bring the width to countMax + 1 but no further; for
                    // example "ab中" with countMax 3 keeps all three characters.
                    if (count > countMax + 1) {
                        count -= 2;
                        break;
                    }

                    sb.append(temp[i]);
                } else {
                    ++count;
                    if (count > countMax) {
                        --count;
                        break;
                    }

                    sb.append(temp[i]);
                }
            }

            // The ellipsis is added on every path through this branch, on top of the counted
            // width.
            sb.append("...");
            input = sb.toString();
            return input;
        } else {
            return input;
        }
    }

    /**
     * The three characters "[  " are made transparent and 10 dp in size, giving text that takes up
     * space but is not seen.
     */
    public static SpannableString createBlankSpan(Context context){
        SpannableString blankString = new SpannableString("[  ");
        blankString.setSpan(new ForegroundColorSpan(Color.parseColor("#00000000")), 0,
                blankString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        blankString.setSpan(new AbsoluteSizeSpan(NetworkUtils2.dipToPx(context.getApplicationContext(), 10.0F)), 0,
                blankString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return blankString;
    }

    /**
     * 判断字符串是否是数字
     */
    public static boolean isNumeric(String str)
    {
        boolean bRet = false;
        if(!TextUtils.isEmpty(str))
        {
            // Signs and exponents never match.
            String reg = "^[0-9]+(\\.[0-9]+)?$";
            // Example: "12" and "3.14" match, while ".5" and "1." do not.
            bRet = str.matches(reg);
        }
        return bRet;
    }

    public static String join(Collection<String> list,char separator)
    {
        // Null or empty input gives null, not an empty string.
        if(list == null || list.isEmpty())
        {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for(String str : list)
        {
            sb.append(str).append(separator);
        }
        // Removes the separator after the last element; a null element is appended as "null".
        sb.deleteCharAt(sb.length()-1);
        return sb.toString();
    }


    /** 在 origin 表示的数字上加 count；origin 不是数字时原样返回
     * */
    public static String formatCount(String origin, int count, String defaultvalue)
    {
        // Empty origin with a zero count gives defaultvalue; empty origin with a nonzero count
        // parses to -1 and returns the empty origin.
        if (!TextUtils.isEmpty(origin) || count != 0)
        {
            int result1 = toIntOrDefault(origin, -1);
            // The input "-1" also comes back unchanged, since -1 is the value that marks a failed
            // parse.
            if (result1 == -1)
            {
                return origin;
            }
            else if(result1 == 9999 && count == 1)//9999 加 1 显示为 1.0w
            {
                return "1.0w";
            }
            else
            {
                result1 += count;
                // Example: "5" with +1 gives "6", "9999" with +2 gives "10001", and "1" with -1
                // gives 0, so defaultvalue is returned.
                return result1 > 0 ? (String.valueOf(result1)) : defaultvalue;
            }
        }
        return defaultvalue;
    }
    /** 与 formatCount 相同
     * */
    public static String formatCountAlt(String origin, int count, String defaultvalue)
    {
        if (!TextUtils.isEmpty(origin) || count != 0)
        {
            int result = toIntOrDefault(origin, -1);
            // As in formatCount, "-1" and unparseable text both return origin unchanged.
            if (result == -1)
            {
                return origin;
            }
            else if(result == 9999 && count == 1 )//9999 加 1 显示为 1.0w
            {
                return "1.0w";
            }
            else
            {
                result += count;
                return result > 0 ? (String.valueOf(result)) : defaultvalue;
            }
        }
        return defaultvalue;
    }

    public static String substringAfterColon(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Example: "a:b" gives "b"; with no colon the index is -1, and with a trailing colon
        // nothing follows, so both give "".
        int commaPos = name.lastIndexOf(':');
        return (commaPos + 1 > 0 && commaPos + 1 < name.length()) ?
                name.substring(commaPos + 1) : "";
    }

}
