/*
 * Shows a horizontally paged row of shop entries with a page indicator, sized from the screen
 * width. setData filters the caller's list, copies up to maxNum entries into mData, installs a
 * fresh adapter and binds the indicator. The adapter builds one page per mData entry, loads its
 * cover and, on a tap, reports a click event and opens a route built from the entry and the
 * card-level shoppeItem. dispatchTouchEvent keeps a scrolling parent from taking sideways swipes.
 * setMaxNum only takes effect on the next setData call.
 */
package com.selrelor.list.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.list.R;
import com.selrelor.list.shoppe.model.ShoppeItem;
import com.selrelor.list.tools.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

public class ShoppeItemListView extends FrameLayout {

    /**
     * Replaced by a new adapter on every accepted setData call.
     */
    private PagerAdapter mAdapter;
    /**
     * The entries actually paged; getCount and instantiateItem read it, and only setData fills it.
     */
    private List<ShoppeItem.Shoppe> mData = new ArrayList<>();
    /**
     * Card-level fields and the card's position, read later by the click handler; pos is reported
     * as material_order.
     */
    private ShoppeItem shoppeItem;
    private int pos;
    /**
     * Zero means unset; setData then stores 9 here, so later calls keep 9 until setMaxNum changes
     * it.
     */
    private int maxNum;

    /**
     * Screen coordinates of the last ACTION_DOWN, used to compare later horizontal and vertical
     * travel.
     */
    private float rawX,rawY;
    private boolean isInterceptEvent = false;

    public ShoppeItemListView(Context context) {
        this(context, null);
    }

    public ShoppeItemListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ViewPager viewPager;
    private ShoppeIndicator indicator;

    public ShoppeItemListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent and then added with explicit params, so the card is full width
        // and getImgHeight tall.
        View view = LayoutInflater.from(context).inflate(R.layout.ls_view_shoppitem, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getImgHeight());
        addView(view, layoutParams);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (ShoppeIndicator) findViewById(R.id.indicator);
    }
    public void setData(ShoppeItem shoppeItem, List<ShoppeItem.Shoppe> list, int pos){
        // Null or empty input returns early and leaves the previous pages and adapter as they
        // were.
        if (shoppeItem == null || list == null || list.size() == 0){
            return;
        }

        mAdapter = new MyPagerAdapter();
        viewPager.setAdapter(mAdapter);
        viewPager.setPageMargin(UIUtils.dip2px(8));
        // Keeps two pages on each side of the current one alive, so nearby covers are not reloaded
        // on every swipe.
        viewPager.setOffscreenPageLimit(2);


        this.shoppeItem = shoppeItem;
        this.pos = pos;
        mData.clear();

        // Removal goes through the iterator of the caller's own list, so the caller sees live
        // entries that are not currently live dropped from it.
        ListIterator<ShoppeItem.Shoppe> shoppeListIterator = list.listIterator();
        while (shoppeListIterator.hasNext()){
            ShoppeItem.Shoppe next = shoppeListIterator.next();
            if (TextUtils.equals(next.type, "live") && !next.isLiveNow){
                shoppeListIterator.remove();
            }
        }
        if (maxNum == 0){
            maxNum = 9;
        }

        // Example: 12 entries left after filtering with maxNum still 0 gives 9 pages; 4 entries
        // left gives 4.
        int len = Math.min(maxNum, list.size());

        for (int i = 0; i < len; i ++){
            ShoppeItem.Shoppe shoppe = list.get(i);
            mData.add(shoppe);
        }

        mAdapter.notifyDataSetChanged();
        // Filtering can leave mData empty; then no page is selected and the indicator is bound
        // with a count of 0.
        if (mData.size() != 0){
            viewPager.setCurrentItem(0);
        }
        indicator.bindViewPager(viewPager, mData.size());
    }

    public void onViewAttachedToWindow() {

    }

    public void onViewDetachedFromWindow() {

    }
    
    /**
     * With two or more pages, once a drag moves more sideways than vertically, the parent is told
     * not to intercept, so a vertical scroller does not take the swipe. This holds until
     * ACTION_UP or ACTION_CANCEL. A single page never claims the gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mData.size() > 1){
            switch (ev.getAction()){
                case MotionEvent.ACTION_DOWN:
                    rawX = ev.getRawX();
                    rawY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: a move of dx 30 and dy 10 claims the gesture. Once set, later
                    // vertical movement does not release it before ACTION_UP or ACTION_CANCEL.
                    if (!isInterceptEvent && Math.abs(ev.getRawX() - rawX) > Math.abs(ev.getRawY() - rawY)){
                        isInterceptEvent = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isInterceptEvent = false;
                    break;
                default:
                    break;
            }
            // Sent on each event while there are several pages, so after ACTION_UP or
            // ACTION_CANCEL the parent may intercept again.
            requestDisallowInterceptTouchEvent(isInterceptEvent);
        }

        return super.dispatchTouchEvent(ev);
    }
    public void setMaxNum(int maxNum){
        this.maxNum = maxNum;
    }

    /**
     * 高度 = (屏幕宽 - 30dp) / 2.03
     */
    public int getImgHeight(){
        // Example: on a 1080px-wide screen where dip2px(30) is 90, width is 990 and height is 990
        // / 2.03 ≈ 487.7, truncated to 487.
        return (int) ((ScreenUtils.getScreenWidth(getContext()) - UIUtils.dip2px(30)) / 2.03);
    }

    public int getImgWidth(){
        return ScreenUtils.getScreenWidth(getContext()) - UIUtils.dip2px(30);
    }
    /**
     * Pages are plain views: instantiateItem adds one to the container and returns it, so
     * isViewFromObject is an identity check.
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all
            // pages, which setData relies on after replacing mData.
            return POSITION_NONE;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View){
                container.removeView((View) object);
            }
        }
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page gets the same size as the card, getImgWidth by getImgHeight.
            View shoppeView = LayoutInflater.from(getContext()).inflate(R.layout.ls_shoppe_child_item,null);
            final ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
            layoutParams.height = getImgHeight();
            layoutParams.width = getImgWidth();
            container.addView(shoppeView, layoutParams);

            final ShoppeItem.Shoppe shoppe = mData.get(position);

            View ivLiveStatus = UIUtils.find(shoppeView, R.id.iv_live_status);
            // The live badge shows only for live entries that are live now; the play icon below
            // shows only for the video type.
            if (TextUtils.equals(shoppe.type, "live") && shoppe.isLiveNow){
                ivLiveStatus.setVisibility(View.VISIBLE);

            }else {
                ivLiveStatus.setVisibility(View.GONE);
            }

            View iv_play = UIUtils.find(shoppeView, R.id.iv_play);
            if ("video".equals(shoppe.type)){
                iv_play.setVisibility(View.VISIBLE);
            }else {
                iv_play.setVisibility(View.GONE);
            }

            CompactImageView compactImageView = (CompactImageView) UIUtils.find(shoppeView, R.id.iv_image_cover);
            ImageLoader2.getInstance().displayImage(shoppe.img_url_set, compactImageView);

            compactImageView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // With neither a video link nor a card link there is nowhere to go, so the tap
                    // is dropped; the instrumentation exit and click tracking still run, keeping
                    // enter and exit paired.
                    if (TextUtils.isEmpty(shoppe.video_url) && TextUtils.isEmpty(shoppeItem.top_left_text_url)){
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    String url ;
                    // The entry's video_url takes priority; the card's top_left_text_url is the
                    // fallback.
                    if (TextUtils.isEmpty(shoppe.video_url)){
                        url = shoppeItem.top_left_text_url;

                    }else {
                        url = shoppe.video_url;
                    }
                    //sensors  作为卡片链接的 上报点击事件
                    HashMap<String,String> extra = new HashMap<>();
                    extra.put("material_id",shoppeItem.shoppe_id);
                    extra.put("material_link",url);
                    extra.put("material_page","shoppe");
                    extra.put("card_type","shoppe");
                    extra.put("material_order",pos+"");
                    extra.put("params","item_type:"+shoppe.type);
                    AnalyticsTracker.trackSensorsEvent("click_material",extra,getContext());



                    // Extras for the target screen, mixing the entry's cover and link with the
                    // card's button text, button link, title and location.
                    Bundle bundle = new Bundle();
                    bundle.putString("coverUrl", shoppe.img_url_set);
                    bundle.putString("videoUrl", shoppe.link);
                    bundle.putString("buttonText",shoppeItem.top_left_text);
                    bundle.putString("buttonLink",shoppeItem.top_left_text_url);
                    bundle.putString("shoppeTitle",shoppeItem.bottom_title);
                    bundle.putString("detailAddress",shoppeItem.location);
                    // Routes to the chosen url, the same url reported above as material_link.
                    Router.create(url).withExtras(bundle).start(getContext());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
            return shoppeView;
        }
    }

}
