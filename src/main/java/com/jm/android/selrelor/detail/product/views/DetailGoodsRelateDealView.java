/*
 * Shows one related deal: a date label, a name label, a promotion line, a price split at its
 * decimal point, a countdown to the start time and an alarm row whose taps go to
 * OnAddWishListener. setData fills all of these in one pass. When the promotion text or the price
 * is missing, that part is hidden and the other is vertically centred in its RelativeLayout
 * parent. The countdown hides the whole view when the start time is not later than the current
 * time.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.bean.ProductDetailRelateDealBean;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.selrelor.widget.countdownview.CountdownView;
import com.jm.android.selrelor.widget.countdownview.config.DynamicConfigBuilder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 关联团单View
 */

@NBSInstrumented
public class DetailGoodsRelateDealView extends LinearLayout implements View.OnClickListener {
    /**
     * ButterKnife sets these fields from the inflated layout through the generated binding class,
     * which assigns them directly, so they cannot be private.
     */
    @BindView(R.id.tv_deal_icon_date)
    TextView tvDealIconDate;
    @BindView(R.id.tv_deal_icon_name)
    TextView tvDealIconName;
    @BindView(R.id.deal_price)
    TextView dealPrice;
    @BindView(R.id.deal_price_after)
    TextView dealPriceAfter;
    @BindView(R.id.tv_deal_promo_sale)
    TextView tvDealPromoSale;
    @BindView(R.id.ll_deal_alarm)
    LinearLayout llDealAlarm;
    @BindView(R.id.countdown_deal)
    CountdownView countdownDeal;
    @BindView(R.id.ll_deal_price)
    LinearLayout llRelateDealPrice;


    private LayoutInflater inflater = null;
    private Context context;

    /**
     * Kept from the last non-null setData call.
     */
    private ProductDetailRelateDealBean relateDealBean;
    private List<SizesBean> skuList;

    public DetailGoodsRelateDealView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public DetailGoodsRelateDealView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailGoodsRelateDealView(Context context) {
        this(context, null);
    }

    /**
     * Inflates into this view, binds the annotated fields, and only then registers the alarm row's
     * click listener.
     */
    private void init() {
        inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.product_detail_goods_relatedeal, this);
        ButterKnife.bind(this, root);
        llDealAlarm.setOnClickListener(this);

    }

    /**
     * A null bean changes nothing. The date and name labels change only for non-empty text,
     * otherwise they keep their layout text. Centring the price casts its layout params, which
     * requires its parent to be a RelativeLayout.
     */
    public void setData(ProductDetailRelateDealBean relateDealBean) {
        if (relateDealBean != null) {
            this.relateDealBean = relateDealBean;
            this.skuList = relateDealBean.getSkuList();
            if (!TextUtils.isEmpty(relateDealBean.getIconDate())) {
                tvDealIconDate.setText(relateDealBean.getIconDate());
            }
            if (!TextUtils.isEmpty(relateDealBean.getIconName())) {
                tvDealIconName.setText(relateDealBean.getIconName());
            }

            if (!TextUtils.isEmpty(relateDealBean.getPromoSaleText())) {
                tvDealPromoSale.setText(relateDealBean.getPromoSaleText());
            } else {
                tvDealPromoSale.setVisibility(GONE);
                RelativeLayout.LayoutParams layoutParams
                        = (RelativeLayout.LayoutParams) llRelateDealPrice.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                llRelateDealPrice.setLayoutParams(layoutParams);
            }
            bindPrice(relateDealBean.getSelrelorPrice());
            bindCountdown(relateDealBean.getCurrentTime(), relateDealBean.getStartTime());
            // The alarm row is hidden only when a status exists and is not a wish; a null status
            // leaves it shown.
            if (relateDealBean.getStatus() != null && !relateDealBean.getStatus().isWish()) {
                llDealAlarm.setVisibility(GONE);
            }
        }

    }

    /**
     * "199.90" shows "199" and ".90"; "199" shows "199" and hides the fraction view. An empty
     * price hides the price block and centres the promotion line, again relying on a
     * RelativeLayout parent.
     */
    private void bindPrice(String mPrice) {
        if (!TextUtils.isEmpty(mPrice)) {
            int i = mPrice.indexOf(".");
            if (i != -1) {
                dealPrice.setText(mPrice.substring(0, i));
                dealPriceAfter.setText(mPrice.substring(i));
            } else {
                dealPrice.setText(mPrice);
                dealPriceAfter.setVisibility(GONE);
            }
        } else {
            llRelateDealPrice.setVisibility(GONE);
            RelativeLayout.LayoutParams layoutParams
                    = (RelativeLayout.LayoutParams) tvDealPromoSale.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            tvDealPromoSale.setLayoutParams(layoutParams);
        }
    }


    /**
     * Missing either time leaves the countdown untouched. The difference is multiplied by 1000
     * before start: start 1000 and current 940 give 60000. A zero or negative result hides the
     * whole view, not just the countdown.
     */
    public void bindCountdown(String currentTime, String startTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(currentTime)) {
            return;
        }
        Long e = ToolsDefault.parseLong(startTime);
        Long s = ToolsDefault.parseLong(currentTime);
        Log.i("ProductDetailGoodsRelateDealView", " s--" + s + "e--" + e);
        long dt = (e - s) * 1000;
        if (dt <= 0) {
            setVisibility(GONE);
        } else {
            countdownDeal.setAllowHourThreeAbove(false);//不显示三位数小时
            DynamicConfigBuilder dynamicConfigBuilder = new DynamicConfigBuilder();
            countdownDeal.applyConfig(dynamicConfigBuilder.build());
            countdownDeal.start(dt);
        }

    }


    /**
     * Only the alarm row is handled, and a tap with no listener set does nothing beyond the
     * instrumentation calls.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ll_deal_alarm:
                if (addWishListener != null) addWishListener.onAddWish();
                break;

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Callback for a tap on the alarm row.
     */
    public interface OnAddWishListener {
        void onAddWish();
    }

    private OnAddWishListener addWishListener;

    public void setOnAddWishListener(OnAddWishListener l) {
        addWishListener = l;
    }
}
