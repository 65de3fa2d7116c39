/*
 * An auto-scrolling image banner with a dot indicator, sized to a fixed fraction of the screen
 * width. setBannerData builds a LooperPagerAdapter over the items, binds the indicator to it and
 * starts the pager deep inside a very large virtual range, so the user can swipe in either
 * direction. While the view is attached, a handler runnable moves one page forward every interval
 * seconds and posts itself again; a page-selected listener forwards each new position to the
 * indicator. The adapter creates two image views per item and reuses them by position modulo their
 * count.
 */
package com.selrelor.usercenter.component.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.sasdk.track.MaterialEvent;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.usercenter.component.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class LooperViewPager extends FrameLayout {
    Context mContext;
    View mCardDivider;
    ViewPager mHomeBanner;
    LooperIndicator mHomeBannerIndicator;
    LooperPagerAdapter mLooperPagerAdapter;
    //运行的时间间隔 默认 s
    private int interval = 5;


    /**
     * Posts itself again after each step, so once started it loops until removed on detach.
     */
    Runnable flipperRunnable = new Runnable() {

        @Override
        public void run() {
            int currentPosition = mHomeBanner.getCurrentItem();
            ++currentPosition;
            mHomeBanner.setCurrentItem(currentPosition, true);
            // interval is read on every run, so a value set by setBannerData takes effect from the
            // next step.
            mHandler.postDelayed(this, interval * 1000);
        }
    };
    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the view.
     */
    Handler mHandler;
    public LooperViewPager(Context context) {
        this(context,null);
    }
    public LooperViewPager(Context context, AttributeSet attrs){
        this(context, attrs,0);
    }
    public LooperViewPager(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        mHandler = new Handler();
        initView(context);
    }

    private void initView(Context context){
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View rootView = inflater.inflate(R.layout.uc_view_looper_view_pager,this,true);
        mCardDivider = rootView.findViewById(R.id.mine_card_divider);
        mHomeBanner = (ViewPager) rootView.findViewById(R.id.vp_home_banner);
        mHomeBannerIndicator = (LooperIndicator) rootView.findViewById(R.id.ll_home_banner_indicator);
        // Registered once here; it only forwards the selected page to the indicator, so each
        // setBannerData call reuses it.
        mHomeBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                mHomeBannerIndicator.updateIndex(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        changeBannerHeight(context, rootView);
    }

    public void changeBannerHeight(Context context, View rootView) {
        FrameLayout fl_mine_banner = (FrameLayout) rootView.findViewById(R.id.fl_mine_banner);
        LinearLayout.LayoutParams banner_layoutParams = (LinearLayout.LayoutParams) fl_mine_banner.getLayoutParams();
        // Example: a 1080-pixel-wide screen gives 0.1945 × 1080 = 210 pixels. The params object is
        // changed in place before the first layout, so the new height is used when the view is
        // laid out.
        banner_layoutParams.height = (int) (0.1945 * CommonUtils2.getScreenWidth(context));
    }

    public void setBannerData(int position,List<BannerItem> items, int interval){
        this.interval = interval;
        // A position of 0 hides the divider; any other value shows it.
        if (position == 0) {
            mCardDivider.setVisibility(GONE);
        } else {
            mCardDivider.setVisibility(VISIBLE);
        }
        mLooperPagerAdapter = new LooperPagerAdapter(items);
        mHomeBanner.setAdapter(mLooperPagerAdapter);
        // Must follow setAdapter, because the indicator reads the real count from the pager's
        // adapter.
        mHomeBannerIndicator.bindViewPager(mHomeBanner);

        if (mLooperPagerAdapter.getRealCount() > 1){
            // Example: 4 items start at 4000, which is 0 modulo 4, so the first item and dot 0
            // show with thousands of pages on either side.
            mHomeBanner.setCurrentItem(mLooperPagerAdapter.getRealCount() * 1000);
        } else {
            mHomeBanner.setCurrentItem(0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first step always waits 5 seconds, whatever interval is set; later steps use
        // interval.
        mHandler.postDelayed(flipperRunnable, 5 * 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop so no step is posted for a detached view.
        mHandler.removeCallbacks(flipperRunnable);
    }

    public class LooperPagerAdapter extends PagerAdapter {

        List<BannerItem> mItems;
        List<CompactImageView> mImageViews;

        public int getRealCount(){
            return mItems.size();
        }
        public LooperPagerAdapter(List<BannerItem> items) {
            mItems = items;
            mImageViews = new ArrayList<>();
            // Two image views per item; only the first copy sends the view event, so each item is
            // reported once when the adapter is built.
            mImageViews.addAll(traverseItems(mItems, true));
            mImageViews.addAll(traverseItems(mItems, false));
        }

        @Override
        public int getCount() {
            // With more than one item the pager sees a practically endless count; with zero or one
            // item there is no looping.
            return mItems.size() > 1 ?
                    Integer.MAX_VALUE :
                    mItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Uses the same modulo as instantiateItem, so it removes the view that position was
            // given.
            container.removeView(mImageViews.get(position % mImageViews.size()));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager keeps the current page and its neighbours attached, so the views for three
            // consecutive positions must differ. Example: 2 items give 4 views, and positions
            // 2000, 2001 and 2002 map to views 0, 1 and 2.
            CompactImageView compactImageView = mImageViews.get(position % mImageViews.size());
            container.addView(compactImageView);
            return compactImageView;
        }


        private List<CompactImageView> traverseItems(List<BannerItem> items, boolean saReport){
            List<CompactImageView> images = new ArrayList();
            for (BannerItem item : items) {
                CompactImageView compactImageView = createImageView(mContext);
                // The order reported is indexOf, so the same BannerItem instance listed twice
                // reports its first position.
                updateImageView(compactImageView, item, items.indexOf(item), saReport);
                images.add(compactImageView);
            }
            return images;
        }
        private CompactImageView createImageView(Context context) {
            CompactImageView compactImageView = new CompactImageView(context);
            compactImageView.setLayoutParams(new ViewPager.LayoutParams());
            GenericDraweeHierarchyBuilder builder =
                    new GenericDraweeHierarchyBuilder(getResources());
            // FIT_XY stretches each image to the banner's size without keeping its aspect ratio.
            GenericDraweeHierarchy hierarchy = builder
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .build();
            compactImageView.setHierarchy(hierarchy);
            return compactImageView;
        }

        private void updateImageView(final CompactImageView compactImageView, final BannerItem item,final int index, final boolean saReport) {
            final String icon = item.icon;
            final String url = item.url;

            // An item with an empty icon gets a blank page, with no image, no event and no click
            // handler.
            if (!TextUtils.isEmpty(icon)) {
                ImageLoader2.getInstance().displayImage(icon, compactImageView,true);
                // The view event is sent when the view is built, not when its page becomes
                // visible.
                if (saReport){
                    MaterialEvent.viewMaterial(getContext())
                            .setId(item.material_id)
                            .setName(item.material_name)
                            .setLink(item.material_link)
                            .setPage(item.material_page)
                            .setOrder(index + "")
                            .setPosition(item.material_postion)
                            .send();
                }
                // Only items that also have a url become clickable.
                if (!TextUtils.isEmpty(url)) {
                    compactImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // The click opens the route first and then sends a click event with
                            // the same fields as the view event.
                            Router.create(LocalSchemaConstants.requestLoginChecker(url)).start(mContext);
                            MaterialEvent.clickMaterial(getContext())
                                    .setId(item.material_id)
                                    .setName(item.material_name)
                                    .setLink(item.material_link)
                                    .setPage(item.material_page)
                                    .setOrder(index + "")
                                    .setPosition(item.material_postion)
                                    .send();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }


        }

    }


    public static class BannerItem{
        /**
         * All fields default to "", so an unset icon or url takes the empty branches above.
         */
        public String name="";
        public String icon="";
        public String url="";
        public String material_id="";
        public String material_name="";
        public String material_link="";
        public String material_page="";
        public String material_postion="";
    }
}
