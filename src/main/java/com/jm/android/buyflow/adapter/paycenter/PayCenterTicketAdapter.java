/*
 * Lists a user's coupon or red-envelope tickets on the pay center, one row per
 * PayCenterTicketBean, through the item-view, holder and bind steps of BaseListAdapter2. The
 * useState string picks the row mode. In selectable mode each row gets a checkbox and an
 * expandable description. In "disable" mode the checkbox is hidden and a condition tip is shown,
 * with an optional link to a product list. Checkbox clicks, product-link clicks and tracking
 * events go to a TicketCallbacks. Every report method first checks visibleToUser, so nothing is
 * sent until setVisibleToUser(true). Expansion state is kept on each bean (isOpen,
 * descLayoutHeight), so a reused row view is redrawn at the height its item had.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.buyflow.adapter.payprocess.BaseListAdapter2;
import com.jm.android.buyflow.bean.paycenter.DisableCardItem;
import com.jm.android.buyflow.bean.paycenter.PayCenterTicketBean;
import com.jm.android.buyflow.callback2.TicketCallbacks;
import com.jm.android.buyflow.views.autofittextview.AutoFitTextView;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.uiwidget.UnableQuickClickTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class PayCenterTicketAdapter extends BaseListAdapter2 {

    private Context context;
    /**
     * Picks the event names only: false gives the promocard names, true the redenvelope ones, in
     * all three report methods.
     */
    private boolean redEnvelope;
    /**
     * Only the exact string "disable" gives the disabled layout. Null, empty or any other value,
     * including this default, gives the selectable layout.
     */
    public String useState = "enable";
    /**
     * Shown under the last row only; null or empty hides it on every row.
     */
    public String notice;
    /**
     * Gets the checkbox and product-list actions and all tracking events. When it is null, rows
     * attach no checkbox or product-link listener.
     */
    private TicketCallbacks ticketView;
    /**
     * Gates all three report methods. It starts false, so binds done before the host marks the
     * list visible send no events.
     */
    boolean visibleToUser = false;

    public PayCenterTicketAdapter(Context context, String useState, boolean redEnvelope,
            String notice, TicketCallbacks ticketCallbacks) {
        // With a null context nothing is stored, so every field keeps its default: useState
        // "enable", redEnvelope false, notice and callbacks null.
        if (context != null) {
            this.context = context;
            this.useState = useState;
            this.redEnvelope = redEnvelope;
            this.notice = notice;
            this.ticketView = ticketCallbacks;
        }
    }

    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
    }

    @Override
    protected View createItemView(int i) {
        // Every position uses the same row layout, so the index is ignored. The row is inflated
        // without a parent view.
        return LayoutInflater.from(context).inflate(R.layout.bf_paycenter_adapter_item, null);
    }

    @Override
    protected BaseListViewHolder createViewHolder(int i) {
        return newViewHolder(i);
    }

    /**
     * Protected and typed to the concrete holder, so a subclass can override it to return a holder
     * of its own.
     */
    protected PayCenterTicketViewHolder newViewHolder(int i) {
        return new PayCenterTicketViewHolder();
    }

    /**
     * Sends the card number and an is_selected string under the submit event. isViewOrClick is
     * passed through unchanged: bind passes true when a row is shown, and the checkbox handler
     * passes false.
     */
    public void reportCardSelection(String cardNo, String isSelected, boolean isViewOrClick) {
        if (this.visibleToUser) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("card_no", cardNo);
            hashMap.put("is_selected", isSelected);
            this.ticketView.submitTicket(!this.redEnvelope ? "cart_choose_promocard_submit" : "cart_choose_redenvelope_submit", hashMap, isViewOrClick);
        }
    }

    /**
     * bindMessages reports with true for each bound row that has a bean, whether or not it has
     * messages. The expand handler reports with false after a click that toggles the area.
     */
    public void reportMoreClick(boolean isViewOrClick) {
        if (this.visibleToUser && this.ticketView != null) {
            this.ticketView.submitTicket(!this.redEnvelope ? "cart_choose_promocard_more" : "cart_choose_redenvelope_more", null, isViewOrClick);
        }
    }

    /**
     * No payload is sent. It is called with true when a row's product link is set up, and with
     * false after a click that passes the fast-click check.
     */
    public void reportAvailableProductClick(boolean isViewOrClick) {
        if (this.visibleToUser) {
            this.ticketView.submitTicket(!this.redEnvelope ? "promocard_available_product" : "redenvelope_available_product", null, isViewOrClick);
        }
    }

    /**
     * Inner, non-static holder, so bind can read the adapter's mode, notice, callbacks, item count
     * and items.
     */
    public class PayCenterTicketViewHolder extends BaseListViewHolder {
        @BindView(2131492934)
        AutoFitTextView amount;

        @BindView(2131492961)
        ImageView arrow;

        @BindView(2131494472)
        TextView arrow_desc;

        @BindView(2131492963)
        RelativeLayout arrow_layout;

        @BindView(2131493053)
        TextView cardno;

        @BindView(2131493131)
        LinearLayout container_desc;

        @BindView(2131493575)
        RelativeLayout layoutScanAvailableProduct;

        @BindView(2131493164)
        TextView source;

        @BindView(2131493233)
        TextView time_desc;

        @BindView(2131494321)
        TextView tvCondition;

        @BindView(2131494419)
        TextView tvNotice;

        @BindView(2131494448)
        UnableQuickClickTextView tvScanAvailableProduct;

        @BindView(2131494268)
        CheckBox use_bt;

        @BindView(2131494512)
        TextView use_desc;

        @BindView(2131494514)
        TextView use_time;

        @BindView(2131493691)
        TextView validity_condition;

        @Override
        public void bind(Object obj, final int position) {
            // Stays false for a null bean or for any is_used value other than 1, so the checkbox
            // shows unchecked.
            boolean checked = false;
            final PayCenterTicketBean redEnvelope = (PayCenterTicketBean) obj;
            // The isEmpty test keeps a null useState away from equals. Any value other than
            // "disable" takes this selectable branch.
            if (TextUtils.isEmpty(PayCenterTicketAdapter.this.useState)
                    || !PayCenterTicketAdapter.this.useState.equals("disable")) {
                this.use_bt.setVisibility(View.VISIBLE);
                this.use_bt.setClickable(true);
                CheckBox checkBox = this.use_bt;
                if (redEnvelope != null && redEnvelope.is_used == 1) {
                    checked = true;
                }
                checkBox.setChecked(checked);
                // Hides the product link in selectable mode, even if an earlier bind of this row
                // view showed it.
                this.layoutScanAvailableProduct.setVisibility(View.GONE);
                bindMessages(redEnvelope, position);
                // Both the view-time report and the click listener need callbacks and a bean.
                // Without either, the row gets neither.
                if (!(PayCenterTicketAdapter.this.ticketView == null || redEnvelope == null)) {
                    // Reports the current state on each bind, as the decimal text of is_used: "1"
                    // or "0", or any other value unchanged.
                    PayCenterTicketAdapter.this.reportCardSelection(redEnvelope.cardNo, "" + redEnvelope.is_used, true);
                    // The listener reads is_used when clicked, not when bound, so it acts on
                    // whatever state the callbacks have left on the bean.
                    this.use_bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            // The monitoring enter and exit calls wrap the handler body. The body
                            // has no early return, so exit runs on each path.
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            // A used card (1) goes to bindTicket together with the checkbox and is
                            // reported as "0". An unused card (0) goes to setTicketChecked(cardNo,
                            // false) and is reported as "1". Any other value only reaches the
                            // tracking calls.
                            if (redEnvelope.is_used == 1) {
                                PayCenterTicketAdapter.this.ticketView.bindTicket(redEnvelope, PayCenterTicketViewHolder.this.use_bt);
                                PayCenterTicketAdapter.this.reportCardSelection(redEnvelope.cardNo, "0", false);
                            } else if (redEnvelope.is_used == 0) {
                                PayCenterTicketAdapter.this.ticketView.setTicketChecked(redEnvelope.cardNo, false);
                                PayCenterTicketAdapter.this.reportCardSelection(redEnvelope.cardNo, "1", false);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
            } else {
                // In disabled mode the checkbox, the expand header and the description are hidden,
                // and only the condition tip and product link can show.
                this.use_bt.setVisibility(View.GONE);
                bindDisableCardItems(redEnvelope);
                this.arrow_layout.setVisibility(View.GONE);
                this.container_desc.setVisibility(View.GONE);
            }
            // Runs in both modes, after the mode-specific views are set, to fill the shared text
            // fields.
            bindTicketInfo(redEnvelope, position);
        }

        /**
         * i is the row position. With 5 items, only i == 4 shows the notice, and only when the
         * notice is non-empty.
         */
        private void bindTicketInfo(PayCenterTicketBean redEnvelope, int i) {
            if (i != PayCenterTicketAdapter.this.getCount() - 1 || TextUtils.isEmpty(PayCenterTicketAdapter.this.notice)) {
                this.tvNotice.setVisibility(View.GONE);
            } else {
                this.tvNotice.setText(PayCenterTicketAdapter.this.notice);
                this.tvNotice.setVisibility(View.VISIBLE);
            }
            if (redEnvelope != null) {
                // The view held in 'source' shows validityRange and is hidden when validityRange
                // is empty.
                if (TextUtils.isEmpty(redEnvelope.validityRange)) {
                    this.source.setVisibility(View.GONE);
                } else {
                    this.source.setText(redEnvelope.validityRange);
                    this.source.setVisibility(View.VISIBLE);
                }
                // An empty amount clears the text, so a reused row does not keep the previous
                // item's figure.
                if (TextUtils.isEmpty(redEnvelope.amount)) {
                    this.amount.setText("");
                } else {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(redEnvelope.amount);
                    // Only a leading "¥" is shrunk to 14dp. For "¥20", the "¥" is 14dp and "20"
                    // keeps the view's size.
                    if (redEnvelope.amount.startsWith("¥")) {
                        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(ViewUtils.dpToPx(14.0f)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    this.amount.setText(spannableStringBuilder);
                }
                // These are set even when null; TextView shows a null text as empty.
                this.validity_condition.setText(redEnvelope.validityCondition);
                this.time_desc.setText(redEnvelope.timeDesc);
            }
        }

        /**
         * Fills up to three detail lines (cardno, use_time, use_desc) from messages[0..2]. It then
         * sets the arrow icon and label from the bean, restores the stored description height and
         * attaches the expand toggle.
         */
        private void bindMessages(PayCenterTicketBean redEnvelope, final int position) {
            this.arrow_layout.setVisibility(View.VISIBLE);
            // With no messages the header stays visible but the arrow and description are hidden.
            // The click handler checks arrow visibility, so such a row cannot expand.
            if (redEnvelope == null || redEnvelope.messages == null || redEnvelope.messages.size() <= 0) {
                this.container_desc.setVisibility(View.GONE);
                this.arrow.setVisibility(View.GONE);
            } else {
                this.container_desc.setVisibility(View.VISIBLE);
                this.arrow.setVisibility(View.VISIBLE);
                if (redEnvelope.messages.size() > 0) {
                    // A null entry leaves that line's visibility and text as they were from the
                    // last bind of this view.
                    if (redEnvelope.messages.get(0) != null) {
                        this.cardno.setVisibility(View.VISIBLE);
                        this.cardno.setText(redEnvelope.messages.get(0));
                    }
                }
                // With one message, both use_time and use_desc are hidden. With two, use_time
                // shows and the next check hides use_desc.
                if (redEnvelope.messages.size() > 1) {
                    if (redEnvelope.messages.get(1) != null) {
                        this.use_time.setVisibility(View.VISIBLE);
                        this.use_time.setText(redEnvelope.messages.get(1));
                    }
                } else {
                    this.use_time.setVisibility(View.GONE);
                    this.use_desc.setVisibility(View.GONE);
                }
                if (redEnvelope.messages.size() > 2) {
                    if (redEnvelope.messages.get(2) != null) {
                        this.use_desc.setVisibility(View.VISIBLE);
                        this.use_desc.setText(redEnvelope.messages.get(2));
                    }
                } else {
                    this.use_desc.setVisibility(View.GONE);
                }
            }
            // A null bean stops here. The header is visible, but no icon, label, height or
            // listener is set.
            if (redEnvelope == null) {
                return;
            }
            // The icon follows the stored isOpen, so a rebound row matches the state it was left
            // in.
            if (redEnvelope.isOpen) {
                this.arrow.setImageResource(R.drawable.ls_icon_shrink);
            } else {
                this.arrow.setImageResource(R.drawable.ls_icon_expand);
            }
            // When the bean has no source text, a fixed label is shown instead.
            if (TextUtils.isEmpty(redEnvelope.source)) {
                this.arrow_desc.setText("查看详情");
            } else {
                this.arrow_desc.setText(redEnvelope.source);
            }
            PayCenterTicketAdapter.this.reportMoreClick(true);
            // The cast needs the description container's parent to be a FrameLayout. Any other
            // parent type makes it throw ClassCastException.
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.container_desc.getLayoutParams();
            // Restores the height stored on the bean. After a toggle it is 0 or the expanded
            // height, so a reused row shows that height at once, without animating.
            layoutParams.height = redEnvelope.descLayoutHeight;
            this.container_desc.setLayoutParams(layoutParams);
            // This LayoutParams object is also captured by the listener, and animateDescExpand
            // changes it in place.
            final PayCenterTicketBean payCenterTicketBean = redEnvelope;
            this.arrow_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Acts only when the arrow is visible, which means the bean had at least one
                    // message when the row was bound.
                    if (PayCenterTicketViewHolder.this.arrow.getVisibility() == View.VISIBLE) {
                        PayCenterTicketViewHolder.this.animateDescExpand(layoutParams, position, payCenterTicketBean);
                        PayCenterTicketAdapter.this.reportMoreClick(false);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        private void bindDisableCardItems(PayCenterTicketBean redEnvelope) {
            if (redEnvelope != null) {
                final DisableCardItem disableCardItem = redEnvelope.disableCardItem;
                this.layoutScanAvailableProduct.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(redEnvelope.disable_card_item_tips) && TextUtils.isEmpty(redEnvelope.disable_card_item_tips_color)) {
                    this.tvScanAvailableProduct.setVisibility(View.GONE);
                    this.tvCondition.setVisibility(View.GONE);
                    return;
                }
                this.tvCondition.setVisibility(View.VISIBLE);
                this.tvCondition.setText(redEnvelope.disable_card_item_tips);
                this.tvCondition.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(redEnvelope.disable_card_item_tips)
                        && !TextUtils.isEmpty(redEnvelope.disable_card_item_tips_color)) {
                    final int indexOf = redEnvelope.disable_card_item_tips.indexOf(redEnvelope.disable_card_item_tips_color);
                    if (indexOf != -1) {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(redEnvelope.disable_card_item_tips);
                        spannableStringBuilder.setSpan(new TextAppearanceSpan(PayCenterTicketAdapter.this.context, R.style.bf_ShopcarPriceSmall), indexOf, redEnvelope.disable_card_item_tips_color.length() + indexOf, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        this.tvCondition.setText(spannableStringBuilder);
                    }
                }
                if (disableCardItem == null
                        || TextUtils.isEmpty(disableCardItem.txt)
                        || disableCardItem.itemDetails == null
                        || disableCardItem.itemDetails.size() <= 0) {
                    this.tvScanAvailableProduct.setVisibility(View.GONE);
                    return;
                }
                this.tvScanAvailableProduct.setVisibility(View.VISIBLE);
                this.tvScanAvailableProduct.setText(disableCardItem.txt);
                if (PayCenterTicketAdapter.this.ticketView != null) {
                    PayCenterTicketAdapter.this.reportAvailableProductClick(true);
                    this.tvScanAvailableProduct.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            if (!PayCenterTicketViewHolder.this.tvScanAvailableProduct.isFastMultipleClick()) {
                                PayCenterTicketAdapter.this.ticketView.showDisabledCard(disableCardItem);
                                PayCenterTicketAdapter.this.reportAvailableProductClick(false);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
            }
        }

        // Toggles the description area between its short and long height, animated where supported.
        private void animateDescExpand(final FrameLayout.LayoutParams layoutParams, final int position, final PayCenterTicketBean redEnvelope) {
            // On API 11 and up, isOpen and descLayoutHeight get the target values before the
            // animation starts, so a rebind during the animation already uses them. Below API 11
            // the branches set only the layout height, at once.
            ValueAnimator ofInt;
            int shortHeight = getShortHeight();
            // The expanded height is computed from the item at position through getItem, not from
            // the bean passed in.
            int longHeight = getLongHeight(position);
            if (!redEnvelope.isOpen) {
                if (Build.VERSION.SDK_INT >= 11) {
                    ofInt = ValueAnimator.ofInt(new int[]{shortHeight, longHeight});
                    redEnvelope.isOpen = true;
                    redEnvelope.descLayoutHeight = longHeight;
                } else {
                    layoutParams.height = longHeight;
                    this.container_desc.setLayoutParams(layoutParams);
                    ofInt = null;
                }
            } else if (Build.VERSION.SDK_INT >= 11) {
                ofInt = ValueAnimator.ofInt(new int[]{longHeight, shortHeight});
                redEnvelope.isOpen = false;
                redEnvelope.descLayoutHeight = shortHeight;
            } else {
                layoutParams.height = shortHeight;
                this.container_desc.setLayoutParams(layoutParams);
                ofInt = null;
            }
            // Each frame writes the animated value into the shared LayoutParams and applies them
            // again; changing the height field alone does not resize the view.
            if (ofInt != null && Build.VERSION.SDK_INT >= 11) {
                ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        if (Build.VERSION.SDK_INT >= 11) {
                            layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
                            PayCenterTicketViewHolder.this.container_desc.setLayoutParams(layoutParams);
                        }
                    }
                });
                ofInt.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Swaps the icon only at the end, reading the isOpen value that was
                        // already flipped when the animator was built.
                        if (redEnvelope.isOpen) {
                            PayCenterTicketViewHolder.this.arrow.setImageResource(R.drawable.ls_icon_shrink);
                        } else {
                            PayCenterTicketViewHolder.this.arrow.setImageResource(R.drawable.ls_icon_expand);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                // The animation runs for 200 ms between the collapsed and expanded heights.
                ofInt.setDuration(200).start();
            }
        }

        /**
         * Collapsed height is 0, so a closed description takes no space.
         */
        private int getShortHeight() {
            return 0;
        }

        /**
         * Height by message count: 1 gives 50dp, 2 gives 65dp, 3 or more gives 20dp per use_desc
         * line plus 60dp. For example, use_desc on 2 lines gives 100dp. getLineCount reads
         * use_desc's current layout, so it returns 0 before layout, which gives 60dp.
         */
        private int getLongHeight(int i) {
            int dpToPx;
            PayCenterTicketBean payCenterTicketBean = (PayCenterTicketBean) PayCenterTicketAdapter.this.getItem(i);
            if (payCenterTicketBean == null || payCenterTicketBean.messages == null || payCenterTicketBean.messages.size() <= 0) {
                dpToPx = 0;
            } else if (payCenterTicketBean.messages.size() < 2) {
                dpToPx = ScreenUtils.dpToPx(50.0f);
            } else if (payCenterTicketBean.messages.size() < 3) {
                dpToPx = ScreenUtils.dpToPx(65.0f);
            } else if (payCenterTicketBean.messages.size() >= 3) {
                dpToPx = ScreenUtils.dpToPx((this.use_desc.getLineCount() * 20) + 60);
            } else {
                dpToPx = 0;
            }
            return dpToPx;
        }
    }
}
