/*
 * Binds a time-limited shop card as a paged carousel: a title, an optional "more" link, a
 * start-time label with countdown, and a TimeLimitViewPager filled by TimeLimitPagerAdapter, with
 * a row of page dots below or above it. setHomeCard2 reads the page count and the auto-scroll
 * interval from the card and sizes the pager from the screen width. It then starts the pager at a
 * large multiple of the page count and starts AutoScrollTimer, which moves the pager one item
 * forward per tick. Pager positions are reduced modulo pageCount to find the page, and each page
 * is treated as three consecutive deals that are reported as exposed one second after the page is
 * selected. Item taps and the "more" link send analytics events and open URL schemes, while onBind
 * and onRecycle post and cancel a delayed card exposure.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.TimeLimitPagerAdapter;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.HomeTimeLimitCardBean;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.home.view.TimeLimitViewPager;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.KeyboardUtils;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.widget.TimeLimitCountdown;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.Map;

public class TimeLimitShopViewHolder extends AbstractCardHolder implements TimeLimitPagerAdapter.ItemClickListener{

    @BindView(R.id.time_limit_start_time)
    TextView startTime;
    @BindView(R.id.time_limit_more)
    TextView more;
    @BindView(R.id.time_limit_countdown)
    TimeLimitCountdown countdown;
    @BindView(R.id.time_limit_recyclerivew)
    TimeLimitViewPager jmViewPager;
    @BindView(R.id.content_view)
    LinearLayout contentView;
    @BindView(R.id.ll_pager_dots)
    LinearLayout llPagerDots;
    @BindView(R.id.ll_pager_dots_top)
    LinearLayout llPagerDotsTop;
    @BindView(R.id.time_limit_title)
    TextView title;

    private Context context = null;

    private String source = null;

    private TimeLimitPagerAdapter adapter;

    private HomeTimeLimitCardBean cardBean;

    /**
     * Number of pages parsed from the card's page_count; pager positions are reduced modulo this
     * value to find a page's dot and deals.
     */
    private int pageCount = 0;

    /**
     * Created lazily by startAutoScroll and dropped by stopAutoScroll.
     */
    private AutoScrollTimer autoScrollTimer;

    // 当前位置
    private int currentPosition = 0;

    /**
     * Tick period in milliseconds, taken from show_time in seconds; 0 makes startAutoScroll return
     * without starting anything.
     */
    private int autoScrollInterval = 0;

    /**
     * 自定义倒计时
     */
    static class AutoScrollTimer extends CountDownTimer {
        /**
         * A weak reference does not keep the holder reachable, so the timer can stop on its own
         * once the holder has been collected.
         */
        private WeakReference<TimeLimitShopViewHolder> holderRef;

        public AutoScrollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Must be called before start; otherwise onTick finds holderRef null and does nothing.
         */
        public void attachHolder(TimeLimitShopViewHolder holder) {
            this.holderRef = new WeakReference<>(holder);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (holderRef != null) {
                TimeLimitShopViewHolder h = holderRef.get();
                // The timer cancels itself when the holder is gone or its pager field has been
                // cleared, for example by unbind.
                if (h == null || h.jmViewPager == null) {
                    cancel();
                    return;
                }
                // Moves one item past the last selected position; the page-change listener then
                // updates currentPosition, so the next tick moves forward from the page actually
                // shown.
                h.jmViewPager.setCurrentItem(h.currentPosition + 1);
            }
        }

        @Override
        public void onFinish() {

        }
    }


    public static int getLayoutId(){
        return R.layout.time_limit_shop_layout;
    }

    /**
     * No view is touched here; the pager is configured entirely in setHomeCard2.
     */
    public TimeLimitShopViewHolder(Context ctx, View itemView) {
        super(ctx, itemView);
        context = contextRef2.get();
    }

    @Override
    public void setHomeCard2(HomeCard card) {
        super.setHomeCard2(card);
        // On a null card, a card of another type or a null context, only the superclass step runs
        // and the views keep the previous contents.
        if(card!=null && context!=null && card instanceof HomeTimeLimitCardBean){
            cardBean = (HomeTimeLimitCardBean) card;
            // The interval is taken only when show_time is non-empty and all digits, so "5" gives
            // 5000 ms; otherwise the value from an earlier binding, or 0 at first, stays.
            if (!TextUtils.isEmpty(cardBean.card.getShow_time()) && TextUtils.isDigitsOnly(cardBean.card.getShow_time())) {
                autoScrollInterval = Integer.parseInt(cardBean.card.getShow_time())*1000;
            }
            title.setText(TextUtils.isEmpty(cardBean.cardName) ? "" : cardBean.cardName);
            // page_count must be a decimal integer string; parseInt throws NumberFormatException
            // on anything else.
            pageCount = Integer.parseInt(cardBean.card.getPage_count());
            // 判断分页按钮显示的位置
            if (cardBean.showMore) {
                // 显示“更多”时，分页点显示在底部
                more.setVisibility(View.VISIBLE);
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        MobclickAgent.onEvent(context, "click_more");
                        Statistics.sendEagleEyeEvent("click_more", "home", System.currentTimeMillis(), "cardId=" + cardBean.cardId, "pageflag=home_main");
                        if(context != null){
                            Map<String, String> params = HomeStatisticsParams.buildTimeLimitMoreParams(cardBean, cardBean.moreUrl, source);
                            Statistics.sendClickEvent("click_material", params, context);
                        }
                        URLSchemeEngine.openScheme(context, cardBean.moreUrl);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                llPagerDotsTop.setVisibility(View.GONE);
                // With "more" shown, sliding and the bottom dots are enabled only for more than
                // one page, and the top dots stay hidden.
                if (pageCount > 1) {
                    llPagerDots.setVisibility(View.VISIBLE);
                    jmViewPager.setSlide(true);
                    addPagerDots(llPagerDots, pageCount);
                } else {
                    jmViewPager.setSlide(false);
                    llPagerDots.setVisibility(View.GONE);
                }
            } else {
                // 不显示“更多”时，分页点显示在顶部
                more.setVisibility(View.GONE);
                llPagerDots.setVisibility(View.GONE);
                if (pageCount > 1) {
                    jmViewPager.setSlide(true);
                    llPagerDotsTop.setVisibility(View.VISIBLE);
                    addPagerDots(llPagerDotsTop, pageCount);
                } else {
                    llPagerDotsTop.setVisibility(View.GONE);
                    jmViewPager.setSlide(false);
                }
            }
            if(!cardBean.isFinished){
                startTime.setVisibility(View.INVISIBLE);
                countdown.setVisibility(View.INVISIBLE);
            }else{
                startTime.setVisibility(View.VISIBLE);
                countdown.setVisibility(View.VISIBLE);
                startTime.setText(cardBean.extraText);
                // As in the deal card, a startTime of 0 keeps the label but hides the countdown;
                // otherwise the countdown is stopped, given this bean and started again.
                if(cardBean.startTime == 0){
                    countdown.setVisibility(View.INVISIBLE);
                }else{
                    countdown.stopCountdown();
                    countdown.setCardBean(cardBean);
                    countdown.startCountdown();
                }
            }
            int screenWidth = KeyboardUtils.getScreenWidth(getContext());
            if (screenWidth > 0 ) {
                // 根据屏幕宽度调整 ViewPager 的大小
                ViewGroup.LayoutParams layoutParams = jmViewPager.getLayoutParams();
                layoutParams.width = screenWidth;
                int gapWidth = DensityUtils.dpToPx(30f);
                // Worked example: a 1080 px screen with a 90 px gap gives item width (1080 - 90) /
                // 3 = 330 and height 330 * 100 / 61 = 540 px by integer division; when the width
                // is not positive, the pager keeps its layout size.
                int itemWidth = (screenWidth - gapWidth) / 3;
                layoutParams.height = itemWidth * 100 / 61;
                jmViewPager.setLayoutParams(layoutParams);
            }
            // A new adapter is built on every binding and receives the current source.
            adapter = new TimeLimitPagerAdapter(context, cardBean, source);
            jmViewPager.setAdapter(adapter);
            cardBean.nextCard = cardBean;
            // 给 viewpager 设置一个滚动的监听器
            jmViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    NBSActionInstrumentation.onPageSelectedEnter(position, this);
                    // 调整指示灯,判断落的位置
                    if (llPagerDots.getVisibility() == View.VISIBLE) {
                        // Only one dot row is visible at a time and only that row is updated; with
                        // 3 pages, moving from position 31 to 32 unselects dot 1 and selects dot
                        // 2.
                        llPagerDots.getChildAt(currentPosition % pageCount).setBackgroundResource(R.drawable.circle_pager_unselected); // 将上一页的指示点设为未选中
                        llPagerDots.getChildAt(position % pageCount).setBackgroundResource(R.drawable.circle_pager_selected); // 将当前页的指示点设为选中
                    } else if (llPagerDotsTop.getVisibility() == View.VISIBLE) {
                        llPagerDotsTop.getChildAt(currentPosition % pageCount).setBackgroundResource(R.drawable.circle_pager_unselected); // 将上一页的指示点设为未选中
                        llPagerDotsTop.getChildAt(position % pageCount).setBackgroundResource(R.drawable.circle_pager_selected); // 将当前页的指示点设为选中
                    }
                    trackMaterialView(position);
                    // Updated after the dots, which still need the previous position.
                    currentPosition = position;
                    NBSActionInstrumentation.onPageSelectedExit();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // 判断当前页面是不是可以滑动的
            if (pageCount > 1) {
                currentPosition = pageCount * 10; // 初始位置取页数的整数倍，对应第一页的指示点
                // currentPosition is set before setCurrentItem, so if onPageSelected fires it
                // clears and then selects the same first dot.
                jmViewPager.setCurrentItem(currentPosition);
            }
            adapter.setListener(this);
            if (pageCount > 1) {
                // Auto-scroll starts only with more than one page, and startAutoScroll also
                // requires a non-zero interval.
                startAutoScroll();
            }
        }
    }

    // 跟踪上报曝光图片
    private void trackMaterialView(int position) {
        if(cardBean != null && cardBean.deals != null){
            // (position % pageCount) * 3 is the first deal of the page: position 31 with 3 pages
            // gives page 1 and deals 3, 4 and 5. Each index is checked against the list size
            // inside the runnable, so a short last page reports fewer deals.
            int realPositon = position % pageCount * 3;
            LogManager.getInstance().logInfo(("TimeLimitShopViewHolder"), "uploadViewMaterial position = " + position + " , realPositon = " + realPositon);
            // Any exposure still waiting from the previous page is removed, so only a page that
            // stays selected for one second is reported.
            cancelMaterialTracking();
            exposureRunnable = new Runnable() {
                @Override
                public void run() {
                    if(realPositon < cardBean.deals.size() ){
                        Map<String, String> params1 = HomeStatisticsParams.buildTimeLimitProductParams(cardBean.deals.get(realPositon), cardBean, source);
                        Statistics.sendExposureEvent("view_material", params1, context);
                    }
                    if((realPositon + 1) < cardBean.deals.size() ){
                        Map<String, String> params2 = HomeStatisticsParams.buildTimeLimitProductParams(cardBean.deals.get(realPositon + 1), cardBean, source);
                        Statistics.sendExposureEvent("view_material", params2, context);
                    }
                    if((realPositon + 2) < cardBean.deals.size() ){
                        Map<String, String> params3 = HomeStatisticsParams.buildTimeLimitProductParams(cardBean.deals.get(realPositon + 2), cardBean, source);
                        Statistics.sendExposureEvent("view_material", params3, context);
                    }
                }
            };
            contentView.postDelayed(exposureRunnable, 1000);
        }
    }

    /**
     * Cancels only the page exposure; the card exposure in pendingRunnable is cancelled by
     * onRecycle.
     */
    private void cancelMaterialTracking() {
        contentView.removeCallbacks(exposureRunnable);
    }

    @Override
    public void onInit() {
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onItemClick(HomeTimeLimitCardBean cardBean, int position) {
        LogManager.getInstance().logInfo(("TimeLimitShopViewHolder"), "点击 position = " + position);
        // The position is used directly as an index into the passed bean's deals list after a size
        // check; the parameter map, as in the deal holder, uses the cardBean field.
        if(cardBean.deals != null && cardBean.deals.size() > position){
            ActiveDealsEntity entity = cardBean.deals.get(position);
            if(entity != null){
                StringBuffer buffer = new StringBuffer();
                buffer.append("materialId=").append("hashId_").append(entity.item_id).append("&");
                buffer.append("cardId=").append(cardBean.cardId).append("&");
                buffer.append("actionType=").append("&");
                buffer.append("huojiaId=").append(cardBean.shelfId);
                Statistics.sendEagleEyeEvent("click_material", "home", System.currentTimeMillis(), buffer.toString(), "pageflag=home_main");
                if(context != null){
                    Map<String, String> params = HomeStatisticsParams.buildTimeLimitProductParams(entity, this.cardBean, source);
                    Statistics.sendClickEvent("click_material", params, context);
                }
                URLSchemeEngine.openScheme(context, cardBean.deals.get(position).url_schema);
            }
        }
    }

    /**
     * Page exposure waiting to run; each trackMaterialView call replaces it.
     */
    private Runnable exposureRunnable;

    @Override
    public void onBind() {
        super.onBind();
        if(cardBean != null && cardBean.deals != null){
            // The card-level exposure uses the inherited pendingRunnable and runs one second after
            // binding.
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    Map<String, String> params = HomeStatisticsParams.buildTimeLimitCardParams(cardBean, source);
                    Statistics.sendExposureEvent("view_material", params, context);
                }
            };
            contentView.postDelayed(pendingRunnable, 1000);
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // A card recycled within a second of binding reports no card exposure.
        if(pendingRunnable != null){
            contentView.removeCallbacks(pendingRunnable);
        }
    }

    public void setPageSource(String vaule){
        this.source = vaule;
    }

    /**
     * Stops ticks but keeps the instance, so startAutoScroll can restart the same timer.
     */
    public void cancelAutoScroll() {
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
        }
    }

    /**
     * Also drops the timer, so the next startAutoScroll creates a new one and attaches this holder
     * again.
     */
    public void stopAutoScroll() {
        cancelAutoScroll();
        autoScrollTimer = null;
    }

    public void startAutoScroll() {
        if (pageCount <= 1 || autoScrollInterval == 0) {   //当item 小于2条 或者轮播的频率为0的时候，此方法无效
            return;
        }
        if (autoScrollTimer == null) {
            // The total duration passed is Long.MAX_VALUE and the tick period is
            // autoScrollInterval.
            autoScrollTimer = new AutoScrollTimer(Long.MAX_VALUE, autoScrollInterval);
            autoScrollTimer.attachHolder(this);
        }
        // Cancelling before start restarts a timer that is already running, so repeated calls keep
        // a single tick sequence.
        autoScrollTimer.cancel();
        autoScrollTimer.start();
    }

    /**
     * 动态添加分页的点
     */
    private void addPagerDots(LinearLayout linearLayout, int pageCount) {
        // 只有一页的话就不添加导航点了
        if (pageCount > 1) {
            linearLayout.removeAllViews(); // 首先把线性布局中所有的点都移除
            for (int i = 0; i < pageCount; i++) {
                View view = new View(context); // 往线性布局中添加指示灯的点
                // Each dot is 6 dp square with a 7 dp left margin except the first; at density 2
                // that gives 12 px dots 14 px apart (6 * 2 + 0.5 truncates to 12).
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(context, 6f),
                        dpToPx(context, 6f));
                if (i != 0) {
                    layoutParams.leftMargin = dpToPx(context, 7f);
                }
                view.setLayoutParams(layoutParams);
                view.setBackgroundResource(R.drawable.circle_pager_unselected); // 默认为未选中的背景
                // Ids equal the child index, but the selection code finds dots by child index, not
                // by id.
                view.setId(i);
                view.setEnabled(false);
                linearLayout.addView(view);
            }
            // The first dot starts selected, matching the initial position pageCount * 10, which
            // is page 0.
            linearLayout.getChildAt(0).setBackgroundResource(R.drawable.circle_pager_selected);
        }
    }

    // 把 dp 值转换成 px 值
    protected int dpToPx(Context activity, float value) {
        float scale = activity.getResources().getDisplayMetrics().density; // 设备密度
        // Adding 0.5 before truncating rounds to the nearest pixel: 7 dp at density 1.5 gives 10.5
        // + 0.5 = 11 px.
        return (int) (value * scale + 0.5f);
    }
}
