/*
 * Shows recommendation materials as swipeable pages with a dot indicator pinned to the bottom, and
 * logs a view_material analytics event for the page in view. showListPics supplies the list, binds
 * the indicator and adapter, and logs the first page itself; later page changes are logged through
 * onPageSelected after a short delay. An inner listener, installed again on each scroll state
 * change, records the selected page in mCurrentPosition, which showListPics restores on its next
 * call.
 */
package com.selrelor.list.shoppe.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.list.shoppe.adapter.ShoppeRecommendAdapter;
import com.selrelor.list.shoppe.model.NavPage;
import com.selrelor.list.view.ShoppeIndicator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class ShoppeRecommendViewPage extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager shoppe_recommend_viewpage;

    private ShoppeIndicator picPoint;

    private int mCurrentPosition;
    private Context mContext;
    private List<NavPage.Material> mMaterials;
    /**
     * Analytics payload reused by every view event; each event rewrites all of its keys.
     */
    private Map<String, String> params = new HashMap<>();

    public ShoppeRecommendViewPage(Context context) {
        super(context);
        init(context);
    }

    public ShoppeRecommendViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShoppeRecommendViewPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        shoppe_recommend_viewpage = new ViewPager(context);
        shoppe_recommend_viewpage.setBackgroundColor(Color.WHITE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(shoppe_recommend_viewpage, layoutParams);
        // Keeps one page on each side of the current one built and attached.
        shoppe_recommend_viewpage.setOffscreenPageLimit(1);
        shoppe_recommend_viewpage.addOnPageChangeListener(this);

        picPoint = new ShoppeIndicator(context);
        // The indicator is 6dp tall, centred horizontally and lifted 10dp above the bottom edge.
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtils.dpToPx(6));
        layoutParams1.gravity = Gravity.BOTTOM | Gravity.CENTER;
        layoutParams1.bottomMargin = ViewUtils.dpToPx(10);
        addView(picPoint, layoutParams1);
    }

    /**
     * The list must be non-null and non-empty, because the first material is read directly. That
     * first page is logged here, since showing it involves no page change that onPageSelected
     * would see.
     */
    public void showListPics(List<NavPage.Material> materials) {
        this.mMaterials = materials;
        picPoint.bindViewPager(shoppe_recommend_viewpage, mMaterials.size());
        params.put("material_link", mMaterials.get(0).urlContent);
        params.put("material_id", mMaterials.get(0).id);
        params.put("material_name", mMaterials.get(0).title);
        params.put("material_position", "recommend_area");
        params.put("material_page", "shoppe");
        params.put("card_type", "recommend_area");
        params.put("material_order", "0");
        AnalyticsTracker.trackSensorsEvent("view_material", params, mContext);
        ShoppeRecommendAdapter adapter = new ShoppeRecommendAdapter(getContext(), materials);
        shoppe_recommend_viewpage.setAdapter(adapter);
        // mCurrentPosition is 0 until the inner listener records a page. A later call then starts
        // at that page.
        shoppe_recommend_viewpage.setCurrentItem(mCurrentPosition);
    }


    @Override
    public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // A new Handler on the calling thread posts the event 100ms later; the runnable reads
        // mMaterials when it runs, so it uses whatever list is set at that moment.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page index is reduced modulo the list size, so with 3 materials page 7 is
                // reported as material 1 with material_order 1.
                params.put("material_link", mMaterials.get(position % mMaterials.size()).urlContent);
                params.put("material_id", mMaterials.get(position % mMaterials.size()).id);
                params.put("material_name", mMaterials.get(position % mMaterials.size()).title);
                params.put("material_position", "recommend_area");
                params.put("material_page", "shoppe");
                params.put("card_type", "recommend_area");
                params.put("material_order", (position % mMaterials.size()) + "");
                AnalyticsTracker.trackSensorsEvent("view_material", params, mContext);
            }
        }, 100);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // setOnPageChangeListener holds a single listener, separate from those added with
        // addOnPageChangeListener, so this view stays registered while each scroll state change
        // replaces the previous inner listener with a new one.
        shoppe_recommend_viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                mCurrentPosition = i;
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
