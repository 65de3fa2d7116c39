/*
 * Shows a single tappable image banner for a CouTuanFreeActCard and reports its views and clicks.
 * setHomeCard2 sizes the icon to 31% of the screen width. The root is shown only when the card
 * carries a bean with an image URL; otherwise the whole layout is hidden. Clicking the image logs
 * a click_material event and opens the bean's URL through URLSchemeEngine. onBind schedules a
 * view_material event one second later on the root view and onRecycle cancels it, so the view is
 * counted only when the holder stays bound for that second.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.CouTuanFreeActCard;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.handler.CouTuanFreeActBean;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

public class CallCouTuanFreeActViewHolder extends AbstractCardHolder {

    @BindView(R.id.cou_tuan_free_act_layout)
    View mRootView;
    @BindView(R.id.cou_tuan_free_act_icon_iv)
    CompactImageView mIconImageView;

    /**
     * Pixel height for the icon, recomputed on every setHomeCard2. On a 1080 px wide screen it is
     * (int)(1080 * 0.31f) = 334.
     */
    private int iconHeight;

    public CallCouTuanFreeActViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onInit() {

    }

    @Override
    public void setHomeCard2(HomeCard card) {
        super.setHomeCard2(card);
        iconHeight = (int) (CommonUtils2.getScreenWidth(getContext()) * 0.31f);
        if (card instanceof CouTuanFreeActCard) {
            CouTuanFreeActCard mCardBean = (CouTuanFreeActCard) card;
            CouTuanFreeActBean bean = mCardBean.getFreeAct();
            bindContent(bean);
        } else {
            // Card types other than CouTuanFreeActCard hide the whole layout.
            mRootView.setVisibility(View.GONE);
        }
    }

    private void bindContent(CouTuanFreeActBean bean) {
        // The layout is visible only when the bean exists and has a non-empty image URL. A bean
        // with only a link URL stays hidden.
        if (bean != null && !TextUtils.isEmpty(bean.getImg())) {
            mRootView.setVisibility(View.VISIBLE);
            bindIcon(bean);
        } else {
            mRootView.setVisibility(View.GONE);
        }
    }

    private void bindIcon(CouTuanFreeActBean bean) {
        // The cast needs the icon's parent to be a LinearLayout. Layout params are rewritten only
        // when the height differs, so a rebind at the same width requests no new layout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIconImageView.getLayoutParams();
        if (iconHeight != params.height) {
            params.height = iconHeight;
            mIconImageView.setLayoutParams(params);
        }

        ImageLoader2.getInstance().displayImage(bean.getImg(), mIconImageView);
        // The URL is captured at bind time. homeCard and currentValue are read from the inherited
        // fields when the click happens.
        final String url = bean.getUrl();
        mIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Context context = contextRef2.get();
                // The click is logged only when the context is still alive and homeCard is a
                // CouTuanFreeActCard.
                if (homeCard != null && context != null) {
                    if (homeCard instanceof CouTuanFreeActCard) {
                        Map<String, String> params = HomeStatisticsParams.buildFreeActParams((CouTuanFreeActCard) homeCard, currentValue);
                        Statistics.trackClickEvent("click_material", params, context);
                    }
                }

                // An empty URL still logs the click but opens nothing.
                if (!TextUtils.isEmpty(url) && context != null) {
                    URLSchemeEngine.openScheme(contextRef2.get(), url);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onBind() {
        super.onBind();
        if (homeCard != null) {
            // The runnable is stored in the inherited pendingRunnable so onRecycle can remove it
            // from the same view's queue. homeCard is read again when the runnable runs, not when
            // it is posted.
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    Context context = contextRef2.get();

                    if (homeCard != null && context != null) {
                        if (homeCard instanceof CouTuanFreeActCard) {
                            Map<String, String> params = HomeStatisticsParams.buildFreeActParams((CouTuanFreeActCard) homeCard, currentValue);
                            Statistics.trackViewEvent("view_material", params, context);
                        }
                    }
                }
            };
            mRootView.postDelayed(pendingRunnable, 1000);
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Removing the callback stops the delayed view event for a holder that is recycled within
        // one second of binding.
        if (pendingRunnable != null) {
            mRootView.removeCallbacks(pendingRunnable);
        }
    }

    public static int getLayoutId() {
        return R.layout.card_cou_tuan_free_act_layout;
    }
}
