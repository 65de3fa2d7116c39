/*
 * Turns a price template and an amount into white styled text on a TextView. setMoneyText cuts the
 * template at its first '$' and last '}' and splits the amount at its decimal point. It passes the
 * four pieces to one of two span builders, chosen by whether the template holds a '%'. Both
 * builders give the integer part 18dp and the rest 12dp; only the plain builder bolds the amount.
 */
package com.jm.component.shortvideo.activities.videolist.view.taskred;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.ui.tools.TextSpanUtils;

public class PriceTextFormatter {
    private PriceTextFormatter() {

    }

    /**
     * The instance is built once, on the first getInstance call, when the JVM initializes this
     * holder class, so no locking is needed for it.
     */
    private static class SingletonHolder {
        private static final PriceTextFormatter INSTANCE = new PriceTextFormatter();
    }

    //获取单例
    public static PriceTextFormatter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A null or empty strPart skips all styling and shows strAll as is. Otherwise strAll is a
     * template: "Pay ${p} now" with "12.5" gives the pieces "Pay ", "12", ".5" and " now".
     */
    public void setMoneyText(TextView textView, String strAll, String strPart) {
        if (TextUtils.isEmpty(strPart)) {
            textView.setText("" + strAll);
        } else {
            try {
                // With no '$' in strAll, indexOf gives -1 and substring throws, so the catch below
                // only logs and the TextView keeps its old text.
                int first = strAll.indexOf("$");
                String str_start = strAll.substring(0, first);

                String moneyBefore = "";
                String moneyAfter = "";
                if (!strPart.contains(".")) {
                    moneyBefore = strPart;
                } else {
                    // Only the first two pieces are used, so "1.2.3" shows as 1 and .2. An amount
                    // ending in '.', such as "12.", splits into one piece, so the [1] access
                    // throws into the catch.
                    String[] moneySplit = strPart.split("\\.");
                    moneyBefore = moneySplit[0];
                    moneyAfter = moneySplit[1];
                }
                // The suffix is everything after the last '}'; with no '}', lastIndexOf gives -1
                // and the suffix is the whole of strAll.
                int end2 = strAll.lastIndexOf("}");
                int end3 = strAll.length();
                String str_end = strAll.substring(end2 + 1, end3);
                // The '%' test looks anywhere in strAll, not in strPart.
                if (strAll.contains("%")) {
                    if (!strPart.contains(".")) {
                        textView.setText(buildPercentSpan(str_start, moneyBefore, moneyAfter, str_end));
                    } else {
                        textView.setText(buildPercentSpan(str_start, moneyBefore, "." + moneyAfter, str_end));
                    }
                } else {
                    if (!strPart.contains(".")) {
                        textView.setText(buildPlainSpan(str_start, moneyBefore, moneyAfter, str_end));
                    } else {
                        textView.setText(buildPlainSpan(str_start, moneyBefore, "." + moneyAfter, str_end));
                    }
                }
            } catch (Exception e) {
                Log.i("bro", " -- setTvMiddle Exception --");
            }
        }
    }

    /**
     * Builds four white runs in order: prefix at 12dp, integer part at 18dp bold, decimal part at
     * 12dp bold, suffix at 12dp. Sizes are converted from dp to pixels each time this runs.
     */
    private SpannableStringBuilder buildPlainSpan(String strStart, String moneyBefore, String moneyAfter, String strEnd) {
        SpannableStringBuilder s = TextSpanUtils.getBuilder(AppContextHolder.getApplicationContext(), strStart)
                .setForegroundColor(Color.parseColor("#FFFFFF"))
                .setTextSize(ViewUtils.dpToPx(12.0F))

                .append(moneyBefore)
                .setForegroundColor(Color.parseColor("#FFFFFF"))
                .setTextSize(ViewUtils.dpToPx(18.0F))
                .setBold()

                .append(moneyAfter)
                .setForegroundColor(Color.parseColor("#FFFFFF"))
                .setTextSize(ViewUtils.dpToPx(12.0F))
                .setBold()

                .append(strEnd)
                .setForegroundColor(Color.parseColor("#FFFFFF"))
                .setTextSize(ViewUtils.dpToPx(12.0F))
                .create();
        return s;
    }

    /**
     * Same runs and sizes as buildPlainSpan but with nothing bold; used when the template carries
     * a '%'.
     */
    private SpannableStringBuilder buildPercentSpan(String strStart, String moneyBefore, String moneyAfter, String strEnd) {
        SpannableStringBuilder s = TextSpanUtils.getBuilder(AppContextHolder.getApplicationContext(), strStart)
                .setForegroundColor(Color.parseColor("#FFFFFF"))
                .setTextSize(ViewUtils.dpToPx(12.0F))

                .append(moneyBefore)
                .setForegroundColor(Color.parseColor("#FFFFFF"))
                .setTextSize(ViewUtils.dpToPx(18.0F))

                .append(moneyAfter)
                .setForegroundColor(Color.parseColor("#FFFFFF"))
                .setTextSize(ViewUtils.dpToPx(12.0F))

                .append(strEnd)
                .setForegroundColor(Color.parseColor("#FFFFFF"))
                .setTextSize(ViewUtils.dpToPx(12.0F))
                .create();

        return s;
    }
}
