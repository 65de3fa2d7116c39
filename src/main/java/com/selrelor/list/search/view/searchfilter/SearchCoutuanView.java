/*
 * Builds a group-buy header above search results from a SearchListHandler.CoutuanHandler and the
 * search IntentParams, and reports its height to a ViewHeightWatcher. setGroupbuyData shows the
 * rule text, the tips text and a gift entry for whichever values are present. The tips go through
 * updateTipsShow, which may add a tappable image that opens a sale dialog through BuyFlowPipe, and
 * then starts a countdown. The countdown re-posts itself each second, rewrites the tail of
 * mTipsBuilder from mEndTimeIndex, and is tied to mTickGeneration so that window detach ends it
 * and attach restarts it. Height changes reach the watcher through notifyHeightChanged after
 * layout, and through setGone as zero.
 */
package com.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.R;
import com.selrelor.list.search.handler.SearchListHandler;
import com.selrelor.list.statistics.IntentParams;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.protocol.pipe.BuyFlowPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.list.view.baseview.JMLinerLayout;
import com.selrelor.list.view.baseview.JMTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class SearchCoutuanView extends JMLinerLayout {
    private ViewHeightWatcher watcher;
    /**
     * Last height sent to the watcher. notifyHeightChanged compares against it so an unchanged
     * height is not sent again.
     */
    private int height = 0;

    public void setWatcher(ViewHeightWatcher watcher) {
        this.watcher = watcher;
    }

    public SearchCoutuanView(Context context) {
        this(context, null);
    }

    public SearchCoutuanView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchCoutuanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        UIUtils.bindLayout(this, R.layout.ls_search_coutuan_view);
        groupbuy_rule = (JMTextView) UIUtils.find(this, R.id.groupbuy_rule);
        groupbuy_tips = (JMTextView) UIUtils.find(this, R.id.groupbuy_tips);
        groupbuy_gift = (JMLinerLayout) UIUtils.find(this, R.id.groupbuy_gift);
        // Every section and the view itself start hidden. setGroupbuyData only shows them, so a
        // section appears only when its data is present.
        groupbuy_rule.setGone();
        groupbuy_tips.setGone();
        groupbuy_gift.setGone();
        setGone();
    }

    /**
     * Returns the cached height last reported to the watcher. It is 0 before the first post-layout
     * report and after setGone, and no measuring happens here.
     */
    public int getCustomHeight() {

        return height;
    }

    private JMTextView groupbuy_rule;
    private JMTextView groupbuy_tips;
    private JMLinerLayout groupbuy_gift;

    /**
     * These are seconds, matching mPromoEndTime, which is compared with currentTimeMillis divided
     * by 1000.
     */
    private static final int MIN_TIME = 60;//一分钟
    private static final int HOUR_TIME = 60 * MIN_TIME;//一小时
    private static final int DAY_TIME = 24 * HOUR_TIME;//天数
    /**
     * 促销结束时间
     */
    private long mPromoEndTime;
    /**
     * Owned text of groupbuy_tips; the countdown edits it in place and sets it on the view again
     * each tick.
     */
    private SpannableStringBuilder mTipsBuilder;
    /**
     * Start of the countdown text inside mTipsBuilder. -1 means not yet placed, so the next tick
     * records the current end as the start.
     */
    private int mEndTimeIndex;
    /**
     * Each posted runnable captures this value and returns without acting once it has changed.
     */
    private int mTickGeneration;

    /**拼团header区域数据展示更新
     * @param coutuanHandler
     * @param intentParams
     */
    public void setGroupbuyData(final SearchListHandler.CoutuanHandler coutuanHandler, final IntentParams intentParams) {
        final String rule = coutuanHandler.rule;
        final String tips = coutuanHandler.tips;
        boolean isShow = false;
        // The gift link is used only when the redemption status is empty; otherwise it is null and
        // the entry stays hidden.
        final String link = TextUtils.isEmpty(intentParams.getRedemptionStatus()) ? coutuanHandler.scheme : null;
        if (!TextUtils.isEmpty(rule)) {//显示规则
            groupbuy_rule.setText(rule);
            groupbuy_rule.setVisible();
            if (!isShow) {
                isShow = true;
            }
        }
        if (!TextUtils.isEmpty(tips)) {//tips提示
            groupbuy_tips.setVisible();
            // The tips are made visible before this call because the countdown starts only when
            // groupbuy_tips reports itself visible.
            updateTipsShow(coutuanHandler,intentParams);
            if (!isShow) {
                isShow = true;
            }
        }
        if (!TextUtils.isEmpty(link)) {//显示跳转入口
            // The listener is replaced on each call, so a tap routes the latest link through
            // Router.
            groupbuy_gift.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    LogManager.getInstance().logInfo("SearchCoutuanView --> ", "凑团跳转  link == " + link);
                    Router.create(link).start(getContext());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            groupbuy_gift.setVisibility(true);
            if (!isShow) {
                isShow = true;
            }

        }
        // The view is shown only when at least one section had data; otherwise its visibility is
        // left as it was.
        if(isShow) {
            setVisible();
        }
    }

    private void updateTipsShow(SearchListHandler.CoutuanHandler coutuanHandler, final IntentParams intentParams) {
        // Mark "0" adds nothing. "1" and "2" each pick an image, and any other value, including an
        // absent one, passes the first check but gets no span.
        String giving_list_mark = intentParams.getValue("giving_list_mark");
        mTipsBuilder = new SpannableStringBuilder(coutuanHandler.tips);
        // The trailing space separates the tips from the image or the countdown that follows.
        mTipsBuilder.append(" ");
        if (!"0".equals(giving_list_mark)) {//标记不为0时显示点我
            ImageSpan span = null;
            if ("1".equals(giving_list_mark)) {
                span = new ImageSpan(getContext(), R.drawable.order_item_product_complex_icon, ImageSpan.ALIGN_BASELINE);
            } else if ("2".equals(giving_list_mark)) {
                span = new ImageSpan(getContext(), R.drawable.bf_show_sale_dialog, ImageSpan.ALIGN_BASELINE);
            }
            if (span != null) {
                String spanStr = "点我";
                mTipsBuilder.append(spanStr);
                // The image span replaces the two placeholder characters, and a clickable span
                // over the same range makes the image tappable. For example, tips of 5 characters
                // plus the space give a range of 6 to 8.
                mTipsBuilder.setSpan(span, mTipsBuilder.length() - spanStr.length(), mTipsBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTipsBuilder.setSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View widget) {
                        NBSActionInstrumentation.onClickEventEnter(widget, this);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("position", "coudan");
                        map.put("product", intentParams.getValue("related_product"));
                        AnalyticsTracker.trackSensorsEvent("present_btn_click", map, getContext());
                        // The dialog receives the unselected goods from BuyFlowPipe and the two
                        // promotion id values from the intent params.
                        String showGiftIds = PipeManager.get(BuyFlowPipe.class).getGroupUnselectGoods(getContext());
                        String promotionRuleIds = intentParams.getValue("promotion_rule_ids");
                        String promotionRuleItemIds = intentParams.getValue("promotion_rule_item_ids");
                        PipeManager.get(BuyFlowPipe.class).showShopCartSaleDialog(getContext(), showGiftIds, promotionRuleIds, promotionRuleItemIds);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                }, mTipsBuilder.length() - spanStr.length(), mTipsBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Needed for the ClickableSpan to receive taps, and set only when an image span
                // was added.
                groupbuy_tips.setMovementMethod(LinkMovementMethod.getInstance());
                mTipsBuilder.append(" ");
            }
        }
        // A transparent highlight color hides the tap highlight drawn over the tapped span.
        groupbuy_tips.setHighlightColor(getResources().getColor(android.R.color.transparent));
        groupbuy_tips.setText(mTipsBuilder);
        mPromoEndTime = intentParams.getPromoEndTime();
        // Reset so the first tick records the countdown start at the end of the freshly built
        // text.
        mEndTimeIndex = -1;
        updateShowPromoEndTime();
    }

    /**
     * 更新显示促销结束时间
     */
    private void updateShowPromoEndTime() {
        // Ticks once a second while an end time is set and the tips are visible. Changing
        // mTickGeneration on detach or attach stops any loop started before it.
        if (mPromoEndTime > 0 && groupbuy_tips.isVisible()) {
            final int generation = mTickGeneration;
            // The first countdown text appears after one second, not at once.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (generation != mTickGeneration) {
                        return;
                    }
                    // A valid index means a previous countdown is there; it is deleted so each
                    // tick replaces the text rather than appending more. Otherwise the index
                    // becomes the current length. For example, 8 characters of tips give index 8,
                    // and every later tick deletes from 8 to the end before appending.
                    if (mEndTimeIndex >= 0 && mEndTimeIndex < mTipsBuilder.length()) {
                        mTipsBuilder.delete(mEndTimeIndex, mTipsBuilder.length());
                    } else {
                        mEndTimeIndex = mTipsBuilder.length();
                    }

                    String promoTimerText = buildCountTimerText();
                    if (!TextUtils.isEmpty(promoTimerText)) {
                        mTipsBuilder.append(promoTimerText);
                        mTipsBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.ls_333333)), mEndTimeIndex, mTipsBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    groupbuy_tips.setText(mTipsBuilder);
                    // A change in countdown length can change line wrapping, so the height is
                    // checked again each tick.
                    notifyHeightChanged();
                    long current = System.currentTimeMillis() / 1000;
                    long interval = mPromoEndTime - current;//计算剩余时间
                    // The loop reschedules only while time remains. The tick after expiry shows
                    // the ls_promo_end text and stops.
                    if (interval > 0) {
                        updateShowPromoEndTime();
                    }
                }
            }, 1000);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // A new generation ends the countdown loop when the view leaves the window.
        mTickGeneration++;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mTickGeneration++;
        // Restarts the loop on reattach. mEndTimeIndex keeps its value, so the first tick replaces
        // the stale countdown.
        updateShowPromoEndTime();
    }

    private String buildCountTimerText() {
        String promoTime = "";
        long current = System.currentTimeMillis() / 1000;
        long interval = mPromoEndTime - current;//计算剩余时间
        // At or below zero it returns the end text. Up to two days (172800 seconds) it returns the
        // duration prefix plus time. Beyond that it returns empty, so a tick removes the old
        // countdown and appends nothing. For example, 90061 seconds gives 1 day, 1 hour, 1 minute
        // and 1 second, shown as 1天01:01:01 after the prefix.
        if (interval <= 0) {
            promoTime = getContext().getString(R.string.ls_promo_end);
        } else if (interval > 0 && interval <= DAY_TIME * 2) {
            //小于2天之后显示·小时：分：秒
            StringBuilder promo = new StringBuilder(getContext().getString(R.string.ls_promo_end_duration));
            long day = interval / DAY_TIME;
            long hour = (interval - day * DAY_TIME) / HOUR_TIME;
            long min = (interval - day * DAY_TIME - hour * HOUR_TIME) / MIN_TIME;
            long seconds = interval - day * DAY_TIME - hour * HOUR_TIME - min * MIN_TIME;
            if (day > 0) {
                promo.append(day).append("天");
            }
            // Hours, minutes and seconds are zero-padded to two digits; the day part appears only
            // when it is at least 1.
            promo.append(hour < 10 ? ("0" + hour) : hour).append(":");
            promo.append(min < 10 ? ("0" + min) : min).append(":");
            promo.append(seconds < 10 ? ("0" + seconds) : seconds);
            promoTime = promo.toString();
        }
        return promoTime;
    }

    @Override
    public void setGone() {
        super.setGone();
        // Zero is reported immediately, and the cached field is reset so that the next
        // notifyHeightChanged after showing again sees a change.
        height = 0;
        if (watcher != null) {
            watcher.height(height);
        }
    }

    public void setVisible() {
        super.setVisibility(true);
        notifyHeightChanged();
    }

    private void notifyHeightChanged() {
        if (watcher != null) {
            // With no watcher set, nothing is posted at all.
            post(new Runnable() {
                @Override
                public void run() {
                    // Runs after layout so getHeight reflects the new content. Nothing is posted
                    // when no watcher is set, and none is reported once the view is hidden.
                    if (getVisibility() == GONE) {
                        return;
                    }
                    int height = getHeight();
                    if (height != SearchCoutuanView.this.height) {
                        SearchCoutuanView.this.height = height;
                        watcher.height(SearchCoutuanView.this.height);
                    }

                }
            });
        }
    }

}
