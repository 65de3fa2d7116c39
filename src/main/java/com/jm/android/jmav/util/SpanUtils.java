/*
 * Builds small Spanned values for text views: a whole string in one color, or a one-space
 * placeholder shown as a drawable at its own size or at a given size.
 */
package com.jm.android.jmav.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

public class SpanUtils {
    public static Spanned colorText(CharSequence text, int color) {
        SpannableString spannableString = null;
        // Null or empty text gives an empty span with no color.
        if (TextUtils.isEmpty(text)) {
            spannableString = new SpannableString("");
        }
        else {
            spannableString = new SpannableString(text);
            // SPAN_EXCLUSIVE_INCLUSIVE gives the same color to text inserted later at the end.
            spannableString.setSpan(new ForegroundColorSpan(color), 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    public static Spanned imageText(Context ctx, int drawableId) {
        SpannableString spannableString = new SpannableString(" ");
        Drawable    drawable = ctx.getResources().getDrawable(drawableId);
        // Bounds must be set for the span to draw; here they follow the drawable's intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        // The image replaces the single space, range 0 to 1.
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static Spanned sizedImageText(Context ctx, int drawableId, int width, int height) {
        SpannableString spannableString = new SpannableString(" ");
        Drawable    drawable = ctx.getResources().getDrawable(drawableId);
        // Width and height become the bounds in pixels, in place of the intrinsic size.
        drawable.setBounds(0, 0, width, height);

        CenteredImageSpan2 span = new CenteredImageSpan2(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
