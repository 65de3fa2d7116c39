package com.jm.android.selrelor.detail.tools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.reflect.Method;
import java.math.BigDecimal;

/**
 * Helpers of the product detail pages: visibility in the scroll view, the banner's page dots,
 * prices and times for display and statistics, the share guide flag and the extras that tell a
 * detail page where it was opened from.
 */
public class DetailUtils {

    private static final String GUIDE_PREFS = "detail_guide";
    private static final String KEY_SHARE_GUIDE = "share_guide_shown";

    private DetailUtils() {
    }

    /** Whether any part of view shows inside the visible area of the scroll container. */
    public static boolean checkViewVisible(View scrollContainer, View view) {
        if (scrollContainer == null || view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect bounds = new Rect();
        scrollContainer.getHitRect(bounds);
        return view.getLocalVisibleRect(bounds);
    }

    /**
     * A row of count dots, the one at index drawn with the selected bitmap, one dot width apart.
     */
    public static Bitmap createIndicatorBitmap(Bitmap selected, Bitmap normal, int count, int index) {
        int dotWidth = Math.max(selected.getWidth(), normal.getWidth());
        int dotHeight = Math.max(selected.getHeight(), normal.getHeight());
        int dots = Math.max(count, 1);
        Bitmap bitmap = Bitmap.createBitmap(dots * dotWidth * 2 - dotWidth, dotHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < count; i++) {
            Bitmap dot = i == index ? selected : normal;
            canvas.drawBitmap(dot, i * dotWidth * 2 + (dotWidth - dot.getWidth()) / 2f,
                    (dotHeight - dot.getHeight()) / 2f, null);
        }
        return bitmap;
    }

    /** Sizes a list to show all its rows, for a list inside a scrolling parent. */
    public static void fitListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }

    /** A price without trailing zeros: "99.00" shows as "99", "99.50" as "99.5"; text that is no number stays. */
    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        try {
            return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /** Milliseconds as whole seconds, for the statistics. */
    public static String formatSeconds(long millis) {
        return String.valueOf(millis / 1000);
    }

    /** The statistics name of a detail tab: 1 the product, 2 the image-and-text detail, 3 the comments. */
    public static String getTabName(int tab) {
        switch (tab) {
            case 2:
                return "detail";
            case 3:
                return "comment";
            default:
                return "goods";
        }
    }

    /** Whether the share button still draws attention; true until the user has shared once. */
    public static boolean isShareGuideShown(Context context) {
        return prefs(context).getBoolean(KEY_SHARE_GUIDE, true);
    }

    public static void hideShareGuide(Context context) {
        prefs(context).edit().putBoolean(KEY_SHARE_GUIDE, false).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(GUIDE_PREFS, Context.MODE_PRIVATE);
    }

    /** Meizu phones with a SmartBar answer Build.hasSmartBar() with true. */
    public static boolean isSmartBarDevice() {
        try {
            Method method = Build.class.getMethod("hasSmartBar");
            return (Boolean) method.invoke(null);
        } catch (Exception e) {
            return false;
        }
    }

    /** SmartBar devices draw the detail page's bottom bar over the bar's edge. */
    public static boolean needExtraBottomHeight() {
        return isSmartBarDevice();
    }

    /** The page, type, id and page attributes a detail page is opened from. */
    public static void putFromExtras(Intent intent, String fromPage, String fromType, String fromId, String fromPageAttri) {
        intent.putExtra("fromPage", fromPage);
        intent.putExtra("fromType", fromType);
        intent.putExtra("fromId", fromId);
        intent.putExtra("fromPageAttri", fromPageAttri);
    }
}
