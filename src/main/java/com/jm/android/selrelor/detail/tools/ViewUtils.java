/*
 * Static helpers for detail screens. They keep a share-guide flag in shared preferences, probe the
 * device for a smart bar and size a ListView to fit all its rows. They also paint a row of
 * indicator dots into a bitmap, tag intents with where the user came from, and format prices, page
 * names and decimals. checkViewBecameVisible keeps per-view state in the view's tag across calls.
 */
package com.jm.android.selrelor.detail.tools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jm.android.selrelor.controls.SelreLorScrollView;
import com.jm.android.selrelor.tools.ActivityUtils;
import com.jm.android.selrelor.tools.BaseToolsHelper2;
import com.jm.android.jumeisdk.AppConfig;

import java.lang.reflect.Method;
import java.text.DecimalFormat;

public class ViewUtils {
    public static boolean shouldShowShareGuide(Context context){
        // Defaults to true, so the guide shows until dismissShareGuide has stored false.
        return context.getSharedPreferences("guide_info", Context.MODE_PRIVATE).getBoolean("is_show_share_guide",true);
    }

    public static void dismissShareGuide(Context context){
        SharedPreferences preferences = context.getSharedPreferences("guide_info", Context.MODE_PRIVATE);
        if(preferences.getBoolean("is_show_share_guide",true)){
            // commit writes synchronously, so the next shouldShowShareGuide call already reads
            // false.
            preferences.edit().putBoolean("is_show_share_guide",false).commit();
        }
    }

    public static boolean isSmartBarDevice() {
        boolean isSmartBarDevice = false;
        try {
            // getMethod throws when Build has no hasSmartBar method; the empty catch turns that
            // into false. The models MX4 and MX5 are reported as false even when the method
            // exists.
            Method mHasSmartBar = Build.class.getMethod("hasSmartBar");
            if (!AppConfig.deviceModel.equals("MX4") && !AppConfig.deviceModel.equals("MX5") && mHasSmartBar != null) {
                isSmartBarDevice = true;
            }
        } catch (Exception e) {
        }
        return isSmartBarDevice;
    }
    public static void fitListViewHeight(ListView listView){
        ListAdapter mAdapter = listView.getAdapter();
        if(mAdapter != null){
            int totalHeight = 0;
            for(int i = 0, len = mAdapter.getCount(); i < len; i++){
                // Each row is built fresh and measured with no size bound, so the sum is every
                // row's natural height.
                View item = mAdapter.getView(i, null, listView);
                item.measure(
                    View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED)
                );
                totalHeight += item.getMeasuredHeight();
            }
            ViewGroup.LayoutParams mParams= listView.getLayoutParams();
            // Adds one divider between each pair of rows: 3 rows of 50 px with 2 px dividers give
            // 150 + 4 = 154. The list must already have layout params, because their height is
            // overwritten.
            mParams.height= totalHeight
                    + (listView.getDividerHeight() * Math.max(0, mAdapter.getCount() - 1));
            listView.setLayoutParams(mParams);
        }
    }

	/*
	 * 用canvas画出指示器bitmap
	 * selectedBitmap ：被选中位置使用的图片
	 * normalBitmap ：其他位置使用的图片
	 * counts：indiators上的总个数
	 * index：当前被选中的那个index
	 */
	public static Bitmap createIndicator(Bitmap selectedBitmap, Bitmap normalBitmap, int counts, int index) {
        int indicatorWidth = 10;
        // A count of zero or less still yields a bitmap one slot wide.
        if(counts <= 0){
            counts = 1;
        }

		// Each slot is 10dp wide and the bitmap is 8dp high; if dip2px(10) gives 30, three slots
		// make 90 px with slots at x 0, 30 and 60.
		Bitmap bitmap = Bitmap.createBitmap(
				BaseToolsHelper2.dip2px(indicatorWidth) * counts,
				BaseToolsHelper2.dip2px(8.0f),
				Bitmap.Config.ARGB_4444
		);

		if (bitmap != null) {
			Canvas canvas = new Canvas(bitmap);

			int d = 0;  // index之前的x距离
			for (int i=0; i < counts; i++) {
				// An index outside 0..counts-1 leaves every slot drawn with normalBitmap.
				if(i == index){
					canvas.drawBitmap(selectedBitmap, d, 0, null);
				}else{
					canvas.drawBitmap(normalBitmap, d, 0, null);
				}
				d += BaseToolsHelper2.dip2px(indicatorWidth);
			}
		}
		return bitmap;
	}

	/**
	 * 放入进入详情的标记
	 */
	public static void putFromInfo(Intent intent, String frompage, String fromtype, String fromid, String frompageattri){
		// The extra keys match the parameter names, and null values are stored as given.
		intent.putExtra("frompage", frompage);
		intent.putExtra("fromtype", fromtype);
		intent.putExtra("fromid", fromid);
		intent.putExtra("frompageattri", frompageattri);
	}

	/**
	 * 格式化价格字符串
	 */
	public static String resolveString(String value){
		return ActivityUtils.getInstance().formatPrice(value, true);
	}

	/**
	 * 页面类型名称
	 */
	public static String pageTypeName(int pageType){
		String pageName = "";
		// 1 maps to goods and 2 to detail; any other value, including 0 or a negative number, maps
		// to comment.
		if(pageType == 1){
			pageName = "goods";
		}else if(pageType == 2){
			pageName = "detail";
		}else{
			pageName = "comment";
		}
		return pageName;
	}

	/**
	 * 格式化小数
	 */
	public static String formatDecimal(double value){
		// The pattern always prints three decimals with no forced integer digit: 0.5 gives .500
		// and 3.14159 gives 3.142.
		DecimalFormat df = new DecimalFormat("#.000");
		return df.format(value);
	}



    /**
     * 检测对象是否由不可见变为可见
     *
     * @param jScrollView 滚动容器
     * @param target 目标view
     * @return 是否刚刚变为可见
     */
    public static boolean checkViewBecameVisible(SelreLorScrollView jScrollView, View target) {
        boolean result = false;
        java.lang.String INVISIBLE_FLAG = "0";
        java.lang.String VISIBLE_FLAG = "1";

        if (jScrollView != null && target != null) {
            Rect scrollBounds = new Rect();
            // The rect only serves as a buffer: getLocalVisibleRect overwrites it with the
            // target's visible part and returns whether any part shows.
            jScrollView.getHitRect(scrollBounds);

            // 当前不显示的，就返回false;
            boolean visit = target.getLocalVisibleRect(scrollBounds);
            if (visit) {
                // The tag records the last state, 0 for hidden and 1 for shown. With a null or
                // non-Integer tag nothing is stored and false is returned, so a view reports true
                // only after some earlier call saw it hidden.
                if (target.getTag() != null
                        && target.getTag() instanceof Integer) {
                    // 由不显示到显示， 显示
                    if (((Integer) target.getTag()) == Integer
                            .parseInt(INVISIBLE_FLAG)) {
                        Log.i("target",
                                "target view visible");
                        target.setTag(Integer
                                .parseInt(VISIBLE_FLAG));
                        result = true;
                    } else { // 非初出
                        target.setTag(Integer
                                .parseInt(VISIBLE_FLAG));
                        result = false;
                    }
                }
            } else {
                // Overwrites any existing tag on the view with the hidden marker.
                target.setTag(Integer.parseInt(INVISIBLE_FLAG));
                result = false;
            }
        }

        return result;
    }
}
