package com.jm.android.selrelor.baselib.tools;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化：服务端时间均为秒（字符串或 long），倒计时为毫秒。
 */
public class TimeFormatUtils {

    public static final String ENDED = "已结束";

    private static long toSeconds(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return -1;
        }
        try {
            return Long.parseLong(seconds.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String formatSeconds(String seconds, String pattern) {
        long value = toSeconds(seconds);
        if (value < 0) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(value * 1000L));
    }

    /** 秒 -> yyyy-MM-dd HH:mm，无法解析时返回 "" */
    public static String formatTime(String seconds) {
        return formatSeconds(seconds, "yyyy-MM-dd HH:mm");
    }

    /** 秒 -> yyyy-MM-dd */
    public static String formatDate(String seconds) {
        return formatSeconds(seconds, "yyyy-MM-dd");
    }

    /** 秒 -> yyyy-M-d HH:mm */
    public static String formatExpireTime(String seconds) {
        return formatSeconds(seconds, "yyyy-M-d HH:mm");
    }

    /** 秒 -> MM月dd日 HH:mm */
    public static String formatStartTime(String seconds) {
        return formatSeconds(seconds, "MM月dd日 HH:mm");
    }

    /** time 为秒（inSeconds）或毫秒 -> MM月dd日 HH:mm */
    public static String format(long time, boolean inSeconds) {
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA)
                .format(new Date(inSeconds ? time * 1000L : time));
    }

    /** 提前进场的分钟数：(start - early) / 60；不提前或无法解析时返回 "" */
    public static String getAdvanceMinutes(String startSeconds, String earlySeconds) {
        long start = toSeconds(startSeconds);
        long early = toSeconds(earlySeconds);
        if (start < 0 || early < 0 || start <= early) {
            return "";
        }
        return String.valueOf((start - early) / 60);
    }

    /** 剩余时间，已结束时返回 "" */
    public static String formatRemainingTime(String nowSeconds, String endSeconds) {
        return formatRemainingTime(nowSeconds, endSeconds, false);
    }

    /** 剩余时间：X天X小时 / X小时X分 / X分X秒；已结束时 showEnded 返回 "已结束"，否则 "" */
    public static String formatRemainingTime(String nowSeconds, String endSeconds, boolean showEnded) {
        long now = toSeconds(nowSeconds);
        long end = toSeconds(endSeconds);
        if (now < 0 || end < 0) {
            return "";
        }
        long left = end - now;
        if (left <= 0) {
            return showEnded ? ENDED : "";
        }
        long days = left / 86400;
        long hours = left % 86400 / 3600;
        long minutes = left % 3600 / 60;
        if (days > 0) {
            return days + "天" + hours + "小时";
        }
        if (hours > 0) {
            return hours + "小时" + minutes + "分";
        }
        return minutes + "分" + left % 60 + "秒";
    }

    /** 秒 -> HH:mm:ss（小时可超过 24） */
    public static String formatCountdown(long seconds) {
        if (seconds < 0) {
            return "";
        }
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    public static SpannableStringBuilder formatCountDown(Context context, long millis, int colorRes) {
        return formatCountDown(context, millis, colorRes, false);
    }

    /** 毫秒 -> HH:mm:ss，数字着色；showDays 时满一天写作 "X天HH:mm:ss" */
    public static SpannableStringBuilder formatCountDown(Context context, long millis, int colorRes, boolean showDays) {
        long seconds = Math.max(0, millis / 1000);
        long days = showDays ? seconds / 86400 : 0;
        long hours = (seconds - days * 86400) / 3600;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int color = context.getResources().getColor(colorRes);
        if (days > 0) {
            appendColored(ssb, String.valueOf(days), color);
            ssb.append("天");
        }
        appendColored(ssb, String.format(Locale.CHINA, "%02d", hours), color);
        ssb.append(":");
        appendColored(ssb, String.format(Locale.CHINA, "%02d", seconds % 3600 / 60), color);
        ssb.append(":");
        appendColored(ssb, String.format(Locale.CHINA, "%02d", seconds % 60), color);
        return ssb;
    }

    /** 毫秒 -> X天X小时X分[X秒]，省去为零的高位（纯文本，供拼入提示语） */
    public static String formatDuration(Context context, long millis, int colorRes, boolean showSeconds) {
        long seconds = Math.max(0, millis / 1000);
        long[] values = {seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60};
        String[] units = {"天", "小时", "分", "秒"};
        int last = showSeconds ? 3 : 2;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= last; i++) {
            if (values[i] > 0 || sb.length() > 0 || i == last) {
                sb.append(values[i]).append(units[i]);
            }
        }
        return sb.toString();
    }

    private static void appendColored(SpannableStringBuilder ssb, String text, int color) {
        int start = ssb.length();
        ssb.append(text);
        ssb.setSpan(new ForegroundColorSpan(color), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
