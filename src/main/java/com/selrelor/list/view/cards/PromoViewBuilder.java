/*
 * Builds one small promo label TextView, styled by type with a left-capsule, right-capsule or
 * rounded background drawable, a fixed 18dp height and 9dp text. The constructor also sums
 * margins, padding and measured text width into a dp width, which getWidth returns in px so
 * callers can fit labels into a row. count is 1 for right or normal labels and 0 otherwise.
 */
package com.selrelor.list.view.cards;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.list.R;
import com.selrelor.list.tools.UIUtils;

public class PromoViewBuilder {
    private TextView view;
    private float width;
    /**
     * Height and margins are in dp and are converted with ScreenUtils.dpToPx when applied.
     */
    private float height = 18;
    private float leftMargin = 4;
    private float rightMargin = 0;
    private int count = 0;

    public static final String PROMO_TYPE_LEFT = "left";//左框
    public static final String PROMO_TYPE_RIGHT = "right";//右框
    public static final String PROMO_TYPE_NORMAL = "normal";

    public PromoViewBuilder(Context context, String mText, String strType) {
        count = 0;
        // Empty text yields no view and zero width unless the type is left. A left label is still
        // built with empty text, giving a width of 4 + 0 + 0 + 4.5 + 1 = 9.5dp.
        if (TextUtils.isEmpty(mText)) {
            width = 0;
            view = null;

            if (!TextUtils.equals(strType, PROMO_TYPE_LEFT)) {//如果不是左框，则不用去处理
                return;
            }
        }
        float paddingLeft;
        float paddingTop;
        float paddingRight;
        float paddingBottom;

        view = new TextView(context);
        if (TextUtils.equals(strType, PROMO_TYPE_LEFT)) {
            //文字靠右边排版
            leftMargin = 4;//左边间距
            rightMargin = 0;//右边间距
            height = 18;//高度
            paddingLeft = 4.5f;
            paddingTop = 3f;
            paddingRight = 1f;//靠右边排版
            paddingBottom = 3f;

            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.capsule_left));
            view.setTextColor(Color.WHITE);
        } else if (TextUtils.equals(strType, PROMO_TYPE_RIGHT)) {
            count += 1;
            //文字靠左边排版
            leftMargin = 0;//左边间距
            rightMargin = 0;//右边间距
            height = 18;//高度
            paddingLeft = 1f;
            paddingTop = 3f;
            paddingRight = 4.5f;
            paddingBottom = 3f;

            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.capsule_right));
            view.setTextColor(context.getResources().getColor(R.color.ls_fe4070));
        } else {
            count += 1;
            //文字靠左边排版
            leftMargin = 4;//左边间距
            rightMargin = 0;//右边间距
            height = 18;//高度
            paddingLeft = 4.5f;
            paddingTop = 3f;
            paddingRight = 4.5f;
            paddingBottom = 3f;

            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.view_corner_red_bg));
            view.setTextColor(context.getResources().getColor(R.color.ls_fe4070));
        }

        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        view.setGravity(Gravity.CENTER);
        view.setPadding(ScreenUtils.dpToPx(paddingLeft), ScreenUtils.dpToPx(paddingTop),
                ScreenUtils.dpToPx(paddingRight), ScreenUtils.dpToPx(paddingBottom));
        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(height));
        Params.leftMargin = ScreenUtils.dpToPx(leftMargin);
        Params.rightMargin = ScreenUtils.dpToPx(rightMargin);
        view.setLayoutParams(Params);
        view.setText(mText);
        // The Paint measures at the view's text size in px, so the result is converted back to dp
        // before the dp margins and padding are added. Example: a normal label whose text measures
        // 20dp gives 4 + 0 + 20 + 4.5 + 4.5 = 33dp.
        this.width = leftMargin + rightMargin + UIUtils.px2dip(CardUtils.getStringWidth(mText, view.getTextSize())) + paddingLeft + paddingRight;//单位dp
    }

    public float getWidth() {
        return UIUtils.dip2px(width);
    }

    /**
     * Only labels that are not left capsules count, so a left and right pair adds up to 1.
     */
    public int getCount() {
        return count;
    }

    public TextView getView() {
        return view;
    }
}
