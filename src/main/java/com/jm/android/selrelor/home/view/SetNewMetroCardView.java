/*
 * Shows a card of pages in a pager, with a row of dots below it that marks the current page, and
 * reports image exposure statistics after a delay. init inflates the card layout once and keeps
 * the pager and dot row; setCardData then builds an adapter from the bean's pages, restores the
 * saved page and draws one dot per page. When the page changes, the listener moves the dot
 * highlight and stores the new index back in the bean, so a later setCardData with the same bean
 * reopens on that page. scheduleExposure and cancelExposure share a single stored runnable.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.adapter.MetroCardAdapter;
import com.jm.android.selrelor.home.bean.ImageDividerBean;
import com.jm.android.selrelor.home.bean.PageGridCardBean;
import com.jm.android.selrelor.home.stats.StatisticLinks;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.UiUtils;

import java.util.List;
import java.util.Map;

public class SetNewMetroCardView extends LinearLayout {

    private Context context;

    private View rootView;
    private WrapContentHeightViewPager viewPager;
    private MetroCardAdapter adapter;
    private LinearLayout indicatorLayout;
    /**
     * Saved by setCardData and read by the exposure runnable only when it runs, so it always
     * reports the bean set most recently.
     */
    private PageGridCardBean cardBean;
    private String currentValue;

    private LayoutInflater layoutInflater;
    private Runnable exposureRunnable;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SetNewMetroCardView(Context context) {
        super(context);
        init(context);
    }

    public SetNewMetroCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SetNewMetroCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
        // The layout is inflated with attachToRoot false and then added explicitly, so it is added
        // exactly once with the parent's layout params applied.
        rootView = layoutInflater.inflate(R.layout.card_new_metro, this, false);
        viewPager = (WrapContentHeightViewPager) rootView.findViewById(R.id.new_metro_view_pager);
        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.new_metro_indicator);

        setOrientation(LinearLayout.VERTICAL);
        addView(rootView);
    }

    /**
     * A null bean is ignored and the view keeps whatever it showed before; an empty first page
     * hides the whole card.
     */
    public void setCardData(final PageGridCardBean homeNewMetroCardBean, String currentValue) {
        if (homeNewMetroCardBean != null) {
            cardBean = homeNewMetroCardBean;
            this.currentValue = currentValue;
            final List<List<ImageDividerBean>> pageInfos = homeNewMetroCardBean.getPages();
            // Only the first page is checked for content; later pages may be null or empty and
            // still reach the adapter.
            if (pageInfos == null
                    || pageInfos.size() == 0
                    || pageInfos.get(0) == null
                    || pageInfos.get(0).size() == 0) {
                setVisibility(View.GONE);
                return;
            }

            setVisibility(View.VISIBLE);

            adapter = new MetroCardAdapter(context, pageInfos, homeNewMetroCardBean, currentValue);
            // Each call replaces the previous listener, so only the current bean is updated.
            if (pageChangeListener != null) {
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position,float positionOffset,int positionOffsetPixels){}

                @Override
                public void onPageSelected(int i) {
                    selectIndicator(i);
                    homeNewMetroCardBean.setPagePosition(i);
                }

                @Override
                public void onPageScrollStateChanged(int state){}
            };
            viewPager.addOnPageChangeListener(pageChangeListener);
            // The adapter is set before setCurrentItem, because the pager can only move to a page
            // that the adapter provides.
            viewPager.setAdapter(adapter);

            int position4Page = homeNewMetroCardBean.getPagePosition();
            viewPager.setCurrentItem(position4Page);
            // The dot highlight is set directly here, since the page listener might not fire for
            // the initial position.
            createIndicators(pageInfos.size(), position4Page);
        }
    }

    /**
     * 根据给定个数生成指示条
     */
    private void createIndicators(int count, int position4page) {
        // With a single page the dot row is hidden without clearing its children, so dots from an
        // earlier multi-page bean stay in the hidden row.
        if (count == 1) {
            indicatorLayout.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
            indicatorLayout.removeAllViews();
            for (int i = 0; i < count; i++) {
                View view = new View(context);
                view.setBackgroundResource(i == position4page ? R.drawable.new_metro_viewpager_indicator_pressed
                        : R.drawable.new_metro_viewpager_indicator);
                // Each dot is 6dp square with 3dp on each side, so it takes up 12dp; four pages
                // give a 48dp row.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.dpToPx(6),
                        UiUtils.dpToPx(6));
                params.setMargins(UiUtils.dpToPx(3), 0, UiUtils.dpToPx(3), 0);
                view.setLayoutParams(params);
                indicatorLayout.addView(view);
            }
        }
    }

    /**
     * The index matches child order because createIndicators adds one dot per page in order;
     * nothing happens before an adapter has been created.
     */
    void selectIndicator(int position) {
        if (adapter != null) {
            int viewCount = indicatorLayout.getChildCount();
            for (int i = 0; i < viewCount; i++) {
                View view = indicatorLayout.getChildAt(i);
                view.setBackgroundResource(i == position ? R.drawable.new_metro_viewpager_indicator_pressed
                        : R.drawable.new_metro_viewpager_indicator);
            }
        }
    }

    /**
     * 延迟1秒播曝光统计。
     */
    public void scheduleExposure() {
        // Every call creates a new runnable and overwrites the field, so cancelExposure can remove
        // only the one posted most recently.
        exposureRunnable = new Runnable(){
            @Override
            public void run() {
                if (cardBean != null) {
                    List<List<ImageDividerBean>> pages = cardBean.getPages();
                    if (pages != null) {
                        // Every image on every page is reported, not only the page that is
                        // showing.
                        for (int jj = 0; jj < pages.size(); ++jj) {
                            List<ImageDividerBean> dividerBeans = pages.get(jj);
                            if (dividerBeans != null) {
                                for (int i = 0; i < dividerBeans.size(); ++i) {
                                    ImageDividerBean divider = dividerBeans.get(i);
                                    if (divider != null) {
                                        List<JumpableImage> images = divider.getImages();
                                        if (images != null) {
                                            for (int j = 0; j < images.size(); ++j) {
                                                JumpableImage image = images.get(j);
                                                // Images with an empty url are skipped completely,
                                                // including the tracking link.
                                                if (!TextUtils.isEmpty(image.url)) {
                                                    Map<String, String> params = HomeStatisticsParams.buildImageMaterialParams(image, cardBean, currentValue);
                                                    Statistics.onEventWithParams("view_material", params, context);
                                                    // The third-party tracking link is optional; the
                                                    // material event above is sent even when there is
                                                    // none.
                                                    String mzUrl = StatisticLinks.getExposureLink(image);
                                                    if (!TextUtils.isEmpty(mzUrl)) {
                                                        Statistics.trackUrl(mzUrl);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        // The 1000 ms delay lets cancelExposure drop the report if the card is hidden before it
        // runs.
        postDelayed(exposureRunnable, 1000);
    }

    public void cancelExposure() {
        if (exposureRunnable != null) {
            removeCallbacks(exposureRunnable);
        }
    }
}
