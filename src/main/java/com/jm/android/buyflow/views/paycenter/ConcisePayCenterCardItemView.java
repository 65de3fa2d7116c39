/*
 * Draws one coupon card row in the pay center, styled by whether it is a promotion card and
 * whether it can be used, and reports taps to a PayCenterCardCallback. The layout is inflated into
 * this view and bound once at construction. bindCard can then be called again on the same view,
 * and each call resets visibility, colours, gravity and text. For cards that can be used, a tap
 * chooses or cancels the card depending on the bean's is_used flag and logs a statistics event.
 * Other cards have no click listener and may show a tip with one highlighted substring.
 */
package com.jm.android.buyflow.views.paycenter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.bean.paycenter.ConcisePayCenterCardsBean;
import com.jm.android.buyflow.callback.PayCenterCardCallback;
import com.jm.android.buyflow.views.autofittextview.AutoFitTextView;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.selrelor.girls.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付中心 - 优惠券（商品券/促销券）
 */

public class ConcisePayCenterCardItemView extends LinearLayout {

    @BindView(R.id.tv_amount)
    AutoFitTextView tvAmount;
    @BindView(R.id.tv_mini_order_amount)
    TextView tvMiniOrderAmount;
    @BindView(R.id.tv_scope_id)
    TextView tvScopeId;
    @BindView(R.id.tv_expire_time)
    TextView tvExpireTime;
    @BindView(R.id.rb_use)
    RadioButton rbUse;
    @BindView(R.id.iv_bg_gift_card_bottom)
    ImageView ivBottomTheme;
    @BindView(R.id.iv_circle_up)
    ImageView ivCercleUp;
    @BindView(R.id.iv_circle_down)
    ImageView ivCercleDown;
    @BindView(R.id.layout_card)
    RelativeLayout layoutCard;
    @BindView(R.id.tv_condition)
    TextView tvCondition;
    /**
     * Kept for the highlight span and the statistics call, both of which need a Context.
     */
    Context context;
    /**
     * Set only by the first bindCard call that finds it null; later callbacks are not stored.
     */
    private PayCenterCardCallback payCenterCardView;

    public ConcisePayCenterCardItemView(Context context) {
        this(context, null);
    }

    public ConcisePayCenterCardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain into this one, so every construction path inflates and binds
     * the layout.
     */
    public ConcisePayCenterCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Passing this as the root attaches the layout's children directly to this LinearLayout.
        View view = View.inflate(
                context, AppResources.layout.layout_pay_center_card, this);
        ButterKnife.bind(this, view);
    }

    public void bindCard(final ConcisePayCenterCardsBean.CardsBean.CardBean cardBean,
                         final boolean isPromCard,
                         boolean can_use,
                         final PayCenterCardCallback payCenterCardView) {
        if (this.payCenterCardView == null) {
            this.payCenterCardView = payCenterCardView;
        }

        // Promotion cards show the two circle images; other cards show the bottom theme image,
        // tinted by usability below.
        ivBottomTheme.setVisibility(isPromCard ? View.GONE : View.VISIBLE);
        ivCercleDown.setVisibility(isPromCard ? View.VISIBLE : View.GONE);
        ivCercleUp.setVisibility(isPromCard ? View.VISIBLE : View.GONE);
        if (!isPromCard) {
            ivBottomTheme.setBackgroundResource(can_use ? AppResources.drawable.bg_card_bottom_usable : AppResources.drawable.bg_card_bottom_unusable);
        }
        // The radio button shows only for usable cards and the condition text only for unusable
        // ones; the condition text may be hidden again below when the tip is empty.
        rbUse.setVisibility(can_use ? View.VISIBLE : View.GONE);
        tvCondition.setVisibility(can_use ? View.GONE : View.VISIBLE);

        tvAmount.setTextColor(can_use ? getResources().getColor(AppResources.color.card_amount_usable) : getResources().getColor(AppResources.color.card_text_unusable));
        tvMiniOrderAmount.setTextColor(can_use ? getResources().getColor(AppResources.color.card_text_usable) : getResources().getColor(AppResources.color.card_text_unusable));
        tvScopeId.setTextColor(can_use ? getResources().getColor(AppResources.color.card_text_usable) : getResources().getColor(AppResources.color.card_text_unusable));
        tvMiniOrderAmount.setGravity(isPromCard ? Gravity.CENTER : Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        tvExpireTime.setGravity(isPromCard ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.TOP | Gravity.LEFT);
        // With a null bean, only the styling above changes, and text and click listener keep their
        // values from any earlier bind.
        if (cardBean != null) {
            tvAmount.setText(cardBean.amount);
            tvMiniOrderAmount.setText(cardBean.validity_condition);
            tvScopeId.setText(cardBean.validity_range);
            tvExpireTime.setText(cardBean.time_desc);
            if (can_use) {
                rbUse.setChecked(cardBean.is_used == 1);
                // The listener captures this call's callback argument, not the stored field.
                layoutCard.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored when there is no callback or the card number is empty.
                        if (payCenterCardView != null && !TextUtils.isEmpty(cardBean.cardno)) {
                            String type;
                            // The bean's is_used flag, not the radio button state, decides between
                            // cancel and choose.
                            if (cardBean.is_used == 1) {
                                type = "cancel";
                                payCenterCardView.onCardCancel(isPromCard);
                            } else {
                                type = "choice";
                                if (rbUse.isChecked()) {
                                    rbUse.setChecked(false);
                                }
                                payCenterCardView.onCardChoose(cardBean.cardno, isPromCard);
                            }

                            JSONObject data = new JSONObject();
                            try {
                                // put with a constant key is not expected to throw; if it does,
                                // the event is still sent without the type.
                                data.put("type", type);
                            } catch (JSONException e) {
                            }
                            StatisticsHelper.onEvent(context, "app_confirm_card_list_click", data);
                        }
                    }
                });
            } else {
                // Clearing the listener stops a view bound earlier as usable from still reacting
                // to taps.
                layoutCard.setOnClickListener(null);
                if (TextUtils.isEmpty(cardBean.disable_card_item_tips)) {
                    tvCondition.setVisibility(GONE);
                } else {
                    tvCondition.setVisibility(VISIBLE);

                    tvCondition.setText(cardBean.disable_card_item_tips);

                    if (TextUtils.isEmpty(cardBean.disable_card_item_tips) || TextUtils.isEmpty(cardBean.disable_card_item_tips_color)) {
                        tvCondition.setTextColor(Color.parseColor("#FF999999"));
                    } else {
                        // Only the first occurrence of the substring is styled. For example, tips
                        // "Need 100 more" with substring "100" gives index 5, so characters 5 to 7
                        // are highlighted (end 8 is exclusive).
                        int index = cardBean.disable_card_item_tips.indexOf(cardBean.disable_card_item_tips_color);
                        if (index != -1) {
                            SpannableStringBuilder cashCouponsBuilder = new SpannableStringBuilder(cardBean.disable_card_item_tips);
                            cashCouponsBuilder.setSpan(new TextAppearanceSpan(context, AppResources.style.card_tips_highlight),
                                    index,
                                    index + cardBean.disable_card_item_tips_color.length(),
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tvCondition.setText(cashCouponsBuilder);
                        } else {
                            // If the substring does not occur in the tip, the whole tip uses the
                            // plain fallback colour.
                            tvCondition.setTextColor(Color.parseColor("#FF999999"));
                        }
                    }
                }
            }
        }
    }
}
