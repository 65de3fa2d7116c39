package com.jm.android.selrelor.social.utils;

import android.text.TextPaint;
import android.text.TextUtils;

/** Text shaping for post descriptions and name lists shown on one line. */
public class TextEllipsizer {

    /** Every run of whitespace (line breaks included) becomes one space; null stays null. */
    public static String collapseWhitespace(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("\\s+", " ");
    }

    /** The text without its leading whitespace; null stays null. */
    public static String trimLeadingWhitespace(String text) {
        if (text == null) {
            return null;
        }
        int i = 0;
        while (i < text.length() && Character.isWhitespace(text.charAt(i))) {
            i++;
        }
        return text.substring(i);
    }

    /** The text cut with an ellipsis at the end so that it fits maxWidth pixels at textSize pixels. */
    public static String ellipsize(String text, float textSize, float maxWidth) {
        if (text == null) {
            return null;
        }
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        return TextUtils.ellipsize(text, paint, maxWidth, TextUtils.TruncateAt.END).toString();
    }
}
