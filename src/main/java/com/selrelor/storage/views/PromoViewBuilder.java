/*
 * Builds one small styled TextView tag for a horizontal LinearLayout and estimates how much room
 * it takes, so callers can decide whether tags fit. The three-argument constructor picks margins,
 * padding, background and text colour by type: left, right, or any other value (including null) as
 * the normal outlined style. The four-argument constructor applies a separate search style. Both
 * compute the width in dp from margins, paddings and the measured text, and getWidth converts that
 * total to px. Empty text yields a null view and zero width unless the type is left.
 */
package com.selrelor.storage.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.storage.R;
import com.selrelor.storage.tools.CardUtils;

public class PromoViewBuilder {
    /**
     * Layout values in dp. Each branch that builds a view overwrites them before they are used.
     */
    private float height = 18;
    /**
     * Total footprint in dp: margins, paddings and text width. It stays 0 when no view is built.
     */
    private float width;
    private float leftMargin = 4;
    private float rightMargin = 0;
    private TextView view;
    public static final String PROMO_TYPE_NORMAL = "normal";
    public static final String PROMO_TYPE_LEFT = "left";
    public static final String PROMO_TYPE_RIGHT = "right";
    /**
     * Becomes 1 when a right, normal or search tag is built, and stays 0 for a left tag or an
     * empty one.
     */
    private int count = 0;

    public PromoViewBuilder(Context context, String text, String type) {
        count = 0;
        // A left capsule is still built when the text is empty, so its background shows with no
        // text. Right and normal tags need text.
        if (TextUtils.isEmpty(text) && !TextUtils.equals(type, PROMO_TYPE_LEFT)) {
            width = 0;
            view = null;
        } else {
            float verticalPadding = 3;
            float leftPadding = 1;
            float rightPadding = 1;
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setIncludeFontPadding(false);
            // Left capsule: white text on the capsule_left background, with a 4 dp left margin and
            // a wider 4.5 dp inner padding on its outer left edge.
            if (TextUtils.equals(type, PROMO_TYPE_LEFT)) {
                leftMargin = 4.0f;
                rightMargin = 0.0f;
                height = 18.0f;
                leftPadding = 4.5f;
                rightPadding = 1;
                verticalPadding = 3;
                view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.capsule_left));
                view.setTextColor(Color.WHITE);

            } else if (TextUtils.equals(type, PROMO_TYPE_RIGHT)) {
                // Right capsule: zero left margin, so no gap is left from the view before it, and
                // the wider 4.5 dp padding sits on its outer right edge.
                count++;
                leftMargin = 0.0f;
                rightMargin = 0.0f;
                height = 18.0f;
                leftPadding = 1;
                rightPadding = 4.5f;
                verticalPadding = 3;
                view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.capsule_right));
                view.setTextColor(context.getResources().getColor(R.color.st_FFFE4070));

            } else {
                // Fallback for the normal type and for any unknown or null type: an outlined tag
                // padded 4.5 dp on both sides.
                count++;
                leftMargin = 4.0f;
                rightMargin = 0.0f;
                height = 18.0f;
                leftPadding = 4.5f;
                rightPadding = 4.5f;
                verticalPadding = 3;
                view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shap_corner_9_stroke_fe4070));
                view.setTextColor(context.getResources().getColor(R.color.st_FFFE4070));
            }
            // The text size must be set before the width is measured below, because the
            // measurement reads it back through getTextSize in px.
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            view.setGravity(Gravity.CENTER);
            view.setPadding(ViewUtils.dpToPx(leftPadding), ViewUtils.dpToPx(verticalPadding), ViewUtils.dpToPx(rightPadding), ViewUtils.dpToPx(verticalPadding));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = ViewUtils.dpToPx(leftMargin);
            layoutParams.rightMargin = ViewUtils.dpToPx(rightMargin);
            view.setLayoutParams(layoutParams);
            view.setText(text);
            // The text is measured in px and then converted to dp, so every term shares one unit.
            // Example: a normal tag whose text measures 30 dp gives 4 + 0 + 30 + 4.5 + 4.5 = 43
            // dp.
            width = leftMargin + rightMargin + ViewUtils.pxToDp(CardUtils.getStringWidth(text, view.getTextSize())) + leftPadding + rightPadding;
        }
    }

    /**
     * The boolean is never read: choosing this overload is what selects the search style. The type
     * only matters for the empty-text check.
     */
    public PromoViewBuilder(Context context, String text, String type, boolean search) {
        count = 0;
        if (TextUtils.isEmpty(text) && !TextUtils.equals(type, PROMO_TYPE_LEFT)) {
            width = 0;
            view = null;
        } else {
            view = new TextView(context);
            count++;
            leftMargin = 0.0f;
            rightMargin = 4.0f;
            float leftPadding = 4;
            float rightPadding = 4;
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shap_circle_fe4070_bg));
            view.setTextColor(context.getResources().getColor(R.color.st_cF63F70));
            // The dimension is read already in px and applied with COMPLEX_UNIT_PX, so it is not
            // scaled a second time.
            int search_TagHeight = context.getResources().getDimensionPixelSize(R.dimen.st_common_10_5sp);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, search_TagHeight);
            view.setGravity(Gravity.CENTER);
            view.setPadding(ViewUtils.dpToPx(leftPadding), 0, ViewUtils.dpToPx(rightPadding), 0);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = ViewUtils.dpToPx(rightMargin);
            view.setLayoutParams(layoutParams);
            view.setText(text);
            // Example: text measuring 40 dp gives 0 + 4 + 40 + 4 + 4 = 52 dp.
            width = leftMargin + rightMargin + ViewUtils.pxToDp(CardUtils.getStringWidth(text, view.getTextSize())) + leftPadding + rightPadding;
        }
    }

    public float getWidth() {
        // Converts the stored dp total to px. This gives 0 when no view was built.
        return ViewUtils.dpToPx(width);
    }

    public int getCount() {
        return count;
    }

    public TextView getView() {
        // Null when the text was empty and the type was not left.
        return this.view;
    }
}
