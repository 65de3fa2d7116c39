/*
 * Shows one coupon card in a usable or disabled style, with or without a selector look. The
 * constructors inflate the card layout and let ButterKnife fill the view fields. bindCard must run
 * after that, and it can run again on the same view: it sets visibility, colours and gravity on
 * every call, but fills the texts and click handling only when the bean is non-null. For a usable
 * card, a click handler gets the bean. For a disabled card, a tip is shown, and one substring of
 * it can take a different text style.
 */
package com.jm.android.selrelor.buyflow.views;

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

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConcisePayCenterCardsBean;
import com.jm.android.selrelor.buyflow.listener.CardActionListener;
import com.jm.android.selrelor.buyflow.views.autofittextview.AutoFitTextView;

public class ConcisePayCenterCardItemView extends LinearLayout {
    @BindView(R.id.bottom_theme)
    ImageView ivBottomTheme;
    @BindView(R.id.cercle_up)
    ImageView ivCercleUp;
    @BindView(R.id.cercle_down)
    ImageView ivCercleDown;
    @BindView(R.id.amount)
    AutoFitTextView tvAmount;
    @BindView(R.id.mini_order_amount)
    TextView tvMiniOrderAmount;
    @BindView(R.id.scope_id)
    TextView tvScopeId;
    @BindView(R.id.expire_time)
    TextView tvExpireTime;
    @BindView(R.id.rb_use)
    RadioButton rbUse;
    @BindView(R.id.layout_card)
    RelativeLayout layoutCard;
    @BindView(R.id.tvCondition)
    TextView tvCondition;
    /**
     * Set on the first bindCard call that finds it null, and never replaced after that; the click
     * listener is built from the method's own callback argument, not from this field.
     */
    private CardActionListener callback;
    Context context;

    public ConcisePayCenterCardItemView(Context context) {
        this(context, null);
    }

    public ConcisePayCenterCardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConcisePayCenterCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Passing this as root attaches the inflated layout's children to this LinearLayout, so
        // ButterKnife.bind can find the ids through the generated binding class.
        View view = inflate(context, R.layout.item_card_usable_disable, this);
        ButterKnife.bind(this, view);
    }

    public void bindCard(ConcisePayCenterCardsBean.CardsBean.CardBean cardBean, boolean showSelector, boolean usable,
                         CardActionListener callback) {
        // Keeps the first listener that was stored; if the first call passed null, a later call
        // can still set it.
        if (this.callback == null) {
            this.callback = callback;
        }

        // The two circle images and the bottom theme are mutually exclusive: the selector style
        // shows both circles, and the other style shows only the bottom theme.
        ivBottomTheme.setVisibility(showSelector ? GONE : VISIBLE);
        ivCercleDown.setVisibility(showSelector ? VISIBLE : GONE);
        ivCercleUp.setVisibility(showSelector ? VISIBLE : GONE);
        if (!showSelector) {
            // The theme image changes only in the non-selector style, where it is visible; red for
            // usable cards and gray for disabled ones.
            ivBottomTheme.setBackgroundResource(usable ? R.drawable.redenvelope_bottom_red : R.drawable.redenvelope_bottom_gray);
        }
        rbUse.setVisibility(usable ? VISIBLE : GONE);
        // This is only the default; for a disabled card with a non-null bean, the tip check below
        // sets this visibility again.
        tvCondition.setVisibility(usable ? GONE : VISIBLE);
        tvAmount.setTextColor(usable ? getResources().getColor(R.color.jumeired_fe4070) : getResources().getColor(R.color.selrelor_gray_a));
        tvMiniOrderAmount.setTextColor(usable ? getResources().getColor(R.color.selrelor_gray_6) : getResources().getColor(R.color.selrelor_gray_a));
        tvScopeId.setTextColor(usable ? getResources().getColor(R.color.selrelor_gray_6) : getResources().getColor(R.color.selrelor_gray_a));
        // The selector style centres the minimum-order text; the other style pins it to the top.
        // The expiry text follows the same split, always left-aligned.
        tvMiniOrderAmount.setGravity(showSelector ? Gravity.CENTER : Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        tvExpireTime.setGravity(showSelector ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.TOP | Gravity.LEFT);
        // With a null bean, only the styling above changes; the texts and the click listener keep
        // whatever an earlier call set.
        if (cardBean != null) {
            tvAmount.setText(cardBean.amount);
            tvMiniOrderAmount.setText(cardBean.validity_condition);
            tvScopeId.setText(cardBean.validity_range);
            tvExpireTime.setText(cardBean.time_desc);
            if (usable) {
                // The radio button is checked only when is_used is exactly 1; any other value
                // leaves it unchecked.
                rbUse.setChecked(cardBean.is_used == 1);
                layoutCard.setOnClickListener(new CardClickListener(this, callback, cardBean, showSelector));
            } else {
                // Clearing the listener stops a handler from an earlier usable binding from still
                // firing on a disabled card.
                layoutCard.setOnClickListener(null);

                // An empty or null tip hides the condition line, which overrides the VISIBLE set
                // above.
                if (TextUtils.isEmpty(cardBean.disable_card_item_tips)) {
                    tvCondition.setVisibility(GONE);
                } else {
                    tvCondition.setVisibility(VISIBLE);
                    tvCondition.setText(cardBean.disable_card_item_tips);
                    // Styling needs both a tip and a non-empty substring to highlight; otherwise
                    // the whole tip is drawn in a fixed gray.
                    if (cardBean.disable_card_item_tips != null && !TextUtils.isEmpty(cardBean.disable_card_item_tips_color)) {
                        int index;
                        // Only the first match is styled. For example, tip "Need 100 more" with
                        // substring "100" gives index 5, so the span covers characters 5 to 8.
                        if ((index = cardBean.disable_card_item_tips.indexOf(cardBean.disable_card_item_tips_color)) != -1) {
                            SpannableStringBuilder sb = new SpannableStringBuilder(cardBean.disable_card_item_tips);
                            TextAppearanceSpan span = new TextAppearanceSpan(context,R.style.ShopcarPriceSmall);
                            // INCLUSIVE_EXCLUSIVE means text inserted at the span's start would
                            // take the style, while text inserted at its end would not.
                            sb.setSpan(span,index,index+cardBean.disable_card_item_tips_color.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tvCondition.setText(sb);
                        } else
                            tvCondition.setTextColor(Color.parseColor("#FF999999"));
                    } else
                        tvCondition.setTextColor(Color.parseColor("#FF999999"));
                }
            }
        }
    }

}
