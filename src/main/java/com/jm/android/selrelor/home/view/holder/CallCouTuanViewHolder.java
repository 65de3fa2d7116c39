/*
 * Binds one group-buy card from the home feed into a row. The row shows a buyer count, an image, a
 * tagged name, up to three prices and one sale-status label, and opens the card's URL on tap.
 * setHomeCard2 is the entry point: it checks the card, then calls the bind helpers in order, and
 * each helper reads one part of the CouTuanBean and sets text and visibility. The card is kept in
 * couTuanCard so the click listener and the delayed view-tracking task can read it later. onBind
 * schedules a view event one second after binding, and onRecycle cancels it through the shared
 * pendingRunnable, so a row recycled within that second reports nothing.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.CouTuanCard;
import com.jm.android.selrelor.home.handler.CouTuanListBean;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.selrelor.tools.KeyboardUtils;
import com.jm.android.selrelor.widget.CircularBackgroundSpan;
import com.jm.android.jumeisdk.HttpHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CallCouTuanViewHolder extends AbstractCardHolder {

    /**
     * Outer row. It is hidden with GONE whenever the card can't be shown, and it is the target of
     * both the click listener and the posted view-tracking task.
     */
    @BindView(R.id.cou_tuan_layout)
    View mRootView;
    @BindView(R.id.divider_top_ll)
    View mTopDividerView;
    @BindView(R.id.cou_tuan_icon_layout)
    FrameLayout mIconLayout;
    @BindView(R.id.cou_tuan_buyer_number_tv)
    TextView mBuyerNumberTextView;
    @BindView(R.id.cou_tuan_icon_iv)
    CompactImageView mIcon;
    @BindView(R.id.cou_tuan_name_tv)
    TextView mNameTextView;
    @BindView(R.id.cou_tuan_selrelor_price_tv)
    TextView mSelrelorPriceTextView;
    /**
     * Struck through by the constructor's paint setup.
     */
    @BindView(R.id.cou_tuan_market_price_tv)
    TextView mMarketPriceTextView;
    @BindView(R.id.cou_tuan_single_price_tv)
    TextView mSinglePriceTextView;
    @BindView(R.id.cou_tuan_onsale_tv)
    TextView mOnSaleTextView;
    @BindView(R.id.cou_tuan_presale_tv)
    TextView mPreSaleTextView;
    @BindView(R.id.cou_tuan_sold_out_tv)
    TextView mSoldOutTextView;
    @BindView(R.id.cou_tuan_end_tv)
    TextView mEndTextView;

    /**
     * Last valid card bound. The click listener and the delayed tracking task read this field when
     * they run instead of capturing it, so both see whatever card is bound at that moment.
     */
    private CouTuanCard couTuanCard;

    /**
     * ButterKnife.bind must run before the paint calls because it fills the view fields. setFlags
     * replaces every paint flag with strike-through alone, so anti-aliasing is turned back on
     * afterward; swapping the two lines would lose it.
     */
    public CallCouTuanViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);

        mMarketPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mMarketPriceTextView.getPaint().setAntiAlias(true);
    }

    /**
     * Layout holding every id the binding looks up; a row built from another layout makes
     * ButterKnife.bind fail on the first missing id.
     */
    public static int getLayoutId() {
        return R.layout.card_cou_tuan_layout;
    }

    @Override
    public void onInit() {

    }

    /**
     * super.setHomeCard2 runs first, even for cards that end up hidden. The row is hidden when the
     * weak context has been cleared, the card is not a CouTuanCard, or it carries no CouTuanBean;
     * otherwise the helpers run in order. The click position is one-based, so card position 0
     * becomes pos=1.
     */
    @Override
    public void setHomeCard2(HomeCard card) {
        super.setHomeCard2(card);
        Context context = contextRef2.get();
        if (context == null || !(card instanceof CouTuanCard)) {
            mRootView.setVisibility(View.GONE);
            return;
        }
        couTuanCard = (CouTuanCard) card;
        CouTuanListBean.CouTuanBean couTuanBean = couTuanCard.getCouTuan();
        if (couTuanBean == null) {
            mRootView.setVisibility(View.GONE);
            return;
        }
        mRootView.setVisibility(View.VISIBLE);
        setTopDividerVisible(((CouTuanCard) card).isFirst());
        bindBuyerNumber(couTuanBean.getBuyer_number_text());
        bindImage(couTuanBean.getImage_url_set());
        bindName(couTuanBean, context);
        bindPrices(couTuanBean);
        bindStatus(couTuanBean);
        bindClickAction(couTuanBean.getUrl(), couTuanCard.getPosition() + 1, couTuanCard.getAdPosition());
    }

    /**
     * The first card of the list hides its top divider so no line sits above it; every other card
     * shows the divider.
     */
    private void setTopDividerVisible(boolean isFirst) {
        if (isFirst) {
            mTopDividerView.setVisibility(View.GONE);
        } else {
            mTopDividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * url and position are captured now, while couTuanCard, currentValue and the context are read
     * when the tap happens. With no context or an empty url, a tap does nothing except the
     * instrumentation calls. The click statistic is sent before navigating, and frompageattri is
     * built as tabId=<currentValue>&pos=<position>, so a currentValue of 5 and position 3 give
     * tabId=5&pos=3.
     */
    private void bindClickAction(final String url, final int position, final String adCommonPosition) {
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The NBS enter and exit calls bracket the handler body; the Sensors tracking call
                // comes after the exit.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Context context = contextRef2.get();
                if (context != null && !TextUtils.isEmpty(url)) {
                    if (couTuanCard != null) {
                        Map<String, String> params = HomeStatisticsParams.buildCouTuanParams(couTuanCard, currentValue);
                        Statistics.sendClickEvent("click_material", params, context);
                    }
                    Map<String, String> extraMap = new HashMap<>();
                    extraMap.put("frompage", "coutuan");
                    extraMap.put("fromtype", "");
                    extraMap.put("fromid", "");
                    String frompageattri = "tabId=" + currentValue + "&pos=" + position;
                    extraMap.put("frompageattri", frompageattri);
                    URLSchemeEngine.openUrl(context, url, extraMap);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Shows at most one of the four status labels and hides the rest; a null status, or any status
     * outside these four, hides all four. Every branch sets all four views because a recycled row
     * may still show the label of the card it held before.
     */
    private void bindStatus(CouTuanListBean.CouTuanBean couTuanBean) {
        CouTuanListBean.CoutuanStatus status = couTuanBean.getActualStatus();
        if (CouTuanListBean.CoutuanStatus.ONSELL == status) {
            mOnSaleTextView.setVisibility(View.VISIBLE);
            mPreSaleTextView.setVisibility(View.GONE);
            mSoldOutTextView.setVisibility(View.GONE);
            mEndTextView.setVisibility(View.GONE);
        } else if (CouTuanListBean.CoutuanStatus.PRESALE == status) {
            // start_time is taken as seconds and passed to formatPreSaleTime.
            int startTime = ToolsDefault.parseInt(couTuanBean.getStart_time());
            String preSaleStr = formatPreSaleTime(startTime);
            mOnSaleTextView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(preSaleStr)) {
                mPreSaleTextView.setVisibility(View.GONE);
            } else {
                mPreSaleTextView.setVisibility(View.VISIBLE);
                mPreSaleTextView.setText(preSaleStr);
            }
            mSoldOutTextView.setVisibility(View.GONE);
            mEndTextView.setVisibility(View.GONE);
        } else if (CouTuanListBean.CoutuanStatus.SOLDOUT == status) {
            mOnSaleTextView.setVisibility(View.GONE);
            mPreSaleTextView.setVisibility(View.GONE);
            mSoldOutTextView.setVisibility(View.VISIBLE);
            mEndTextView.setVisibility(View.GONE);
        } else if (CouTuanListBean.CoutuanStatus.END == status) {
            mOnSaleTextView.setVisibility(View.GONE);
            mPreSaleTextView.setVisibility(View.GONE);
            mSoldOutTextView.setVisibility(View.GONE);
            mEndTextView.setVisibility(View.VISIBLE);
        } else {
            mOnSaleTextView.setVisibility(View.GONE);
            mPreSaleTextView.setVisibility(View.GONE);
            mSoldOutTextView.setVisibility(View.GONE);
            mEndTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a start time in seconds into the pre-sale label, formatted in the device's default
     * time zone and locale. A time on a whole hour uses the pattern without minutes: 7200 % 3600
     * == 0 takes the first branch, while 5400 leaves 1800 and takes the pattern with minutes.
     */
    private String formatPreSaleTime(int startTime) {
        String result;
        Date date = new Date();
        // The long literal moves the multiplication out of int range; done in int, any value above
        // 2147483 seconds would overflow.
        long startTimeMills = startTime * 1000L;
        date.setTime(startTimeMills);
        if (startTime % 3600 == 0) {
            String pattern = "M月d日H点开团";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            result = sdf.format(date);
        } else {
            String pattern = "M月d日H点m分开团";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            result = sdf.format(date);
        }
        return result;
    }

    /**
     * Empty selrelor or market prices collapse with GONE. An empty single price uses INVISIBLE
     * instead, so it keeps its space in the row.
     */
    private void bindPrices(CouTuanListBean.CouTuanBean couTuanBean) {
        String selrelorPrice = couTuanBean.getSelrelor_price();
        String marketPrice = couTuanBean.getMarket_price();
        String singlePrice = couTuanBean.getSingle_price();
        if (TextUtils.isEmpty(selrelorPrice)) {
            mSelrelorPriceTextView.setVisibility(View.GONE);
        } else {
            mSelrelorPriceTextView.setText(selrelorPrice);
            mSelrelorPriceTextView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(marketPrice)) {
            mMarketPriceTextView.setVisibility(View.GONE);
        } else {
            mMarketPriceTextView.setText(marketPrice);
            mMarketPriceTextView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(singlePrice)) {
            mSinglePriceTextView.setVisibility(View.INVISIBLE);
        } else {
            mSinglePriceTextView.setText(singlePrice);
            mSinglePriceTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the name as the highlighted special name, a blank span, the red tag, then shortName,
     * skipping any part that is empty. An empty shortName hides the whole view even when the other
     * two parts are present.
     */
    private void bindName(CouTuanListBean.CouTuanBean couTuanBean, Context context) {
        String groupSpecialName = couTuanBean.getGroup_special_name();
        String groupNameTag = couTuanBean.getGroup_name_tag();
        String shortName = couTuanBean.getShort_name();

        if (TextUtils.isEmpty(shortName)) {
            mNameTextView.setVisibility(View.GONE);
        } else {
            mNameTextView.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(groupSpecialName)) {
                // Spaces are added on each side so the round background reaches past the text, and
                // the span is told the padded length; a name "X" becomes " X " of length 3.
                groupSpecialName = " " + groupSpecialName + " ";
                SpannableString spannableString = new SpannableString(groupSpecialName);
                CircularBackgroundSpan circularBackgroundSpan = new CircularBackgroundSpan(
                        context.getResources().getColor(R.color.TextColorWhite),
                        context.getResources().getColor(R.color.red_fe4070));
                circularBackgroundSpan.setTextLength(groupSpecialName.length());
                // Padding is 10 dp converted to pixels for the screen's density.
                circularBackgroundSpan.setPadding(HttpHelper.dip2px(context, 10.0F));
                spannableString.setSpan(circularBackgroundSpan, 0, spannableString.length(), Editable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
                builder.append(com.jm.android.selrelor.baselib.tools.StringUtils.createBlankSpan(context));
            }
            if (!TextUtils.isEmpty(groupNameTag)) {
                SpannableString groupNameTagStr = new SpannableString(groupNameTag);
                groupNameTagStr.setSpan(new ForegroundColorSpan(Color.parseColor("#fe4070")), 0,
                        groupNameTag.length(), Editable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(groupNameTagStr);
            }
            builder.append(shortName);
            mNameTextView.setText(builder);
        }
    }

    /**
     * Hides the buyer-count label when the text is null or empty.
     */
    private void bindBuyerNumber(String buyerNumber) {
        if (TextUtils.isEmpty(buyerNumber)) {
            mBuyerNumberTextView.setVisibility(View.GONE);
        } else {
            mBuyerNumberTextView.setVisibility(View.VISIBLE);
            mBuyerNumberTextView.setText(buyerNumber);
        }
    }

    /**
     * The icon frame is resized on every bind, and the icon is hidden first so it stays hidden
     * when neither image has a URL. A dx_image fills the whole frame; failing that, the single
     * image is drawn as a square whose side equals the frame height. The cast requires mIcon to
     * sit inside a FrameLayout.
     */
    private void bindImage(CouTuanListBean.CoutuanPicSet coutuanPicSet) {
        int targetHeight = resizeIconLayout();
        mIcon.setVisibility(View.GONE);
        if (coutuanPicSet != null) {
            CouTuanListBean.CoutuanPic dxImage = coutuanPicSet.getDx_image();
            CouTuanListBean.CoutuanPic single = coutuanPicSet.getSingle();
            FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) mIcon.getLayoutParams();
            if (dxImage != null && !TextUtils.isEmpty(dxImage.getUrl())) {
                layoutParam.width = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParam.height = FrameLayout.LayoutParams.MATCH_PARENT;
                mIcon.setLayoutParams(layoutParam);
                String url = dxImage.getUrl();
                mIcon.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().load(url, mIcon);
            } else if (single != null && !TextUtils.isEmpty(single.getUrl())) {
                layoutParam.width = targetHeight;
                layoutParam.height = targetHeight;
                mIcon.setLayoutParams(layoutParam);
                String url = single.getUrl();
                mIcon.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().load(url, mIcon);
            }
        }
    }

    /**
     * Sets the icon frame's height to 40% of the screen width and returns that height; a
     * 1080-pixel-wide screen gives 432. The cast requires mIconLayout's parent to be a
     * LinearLayout.
     */
    private int resizeIconLayout() {
        int screenWidth = KeyboardUtils.getScreenWidth(getContext());
        int targetHeight = (int) (screenWidth * 0.4f);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIconLayout.getLayoutParams();
        layoutParams.height = targetHeight;
        mIconLayout.setLayoutParams(layoutParams);
        return targetHeight;
    }

    /**
     * Schedules the view_material event one second after binding, only when a card was stored. The
     * task checks the card and context again because either may change during the delay. It is
     * kept in pendingRunnable so onRecycle can cancel it.
     */
    @Override
    public void onBind() {
        super.onBind();
        if (couTuanCard != null) {
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    Context context = contextRef2.get();
                    if (couTuanCard == null || context == null) {
                        return;
                    }
                    Map<String, String> params = HomeStatisticsParams.buildCouTuanParams(couTuanCard, currentValue);
                    Statistics.trackSensorsEvent("view_material", params, context);
                }
            };
            mRootView.postDelayed(pendingRunnable, 1000);
        }
    }

    /**
     * Removes the pending view-tracking task from the row's queue, so a row recycled within one
     * second sends no view event.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
        if (pendingRunnable != null) {
            mRootView.removeCallbacks(pendingRunnable);
        }
    }
}
