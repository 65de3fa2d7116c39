/*
 * Shows the gift-card row of the cashier. setGiftCard stores the card, sets the row's visibility,
 * and derives the balance texts and which of these appear: the checkbox, the 'cannot use' text,
 * the 'unsupported items' text and the recharge link. Toggling the checkbox sends event 10001 with
 * the new checked state, which FtCashierPayMethodTitle uses to pick a pay matrix. Tapping the
 * unsupported text opens a list dialog of the unusable items. Tapping the 'cannot use' text or the
 * recharge text opens the card's recharge link and, when that screen returns, sends event 10011
 * with no data.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.buyflow.adapter.payprocess.ApGiftCard;
import com.jm.android.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.parceler.ActivityResultParceler;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.paylib.entity.sub.OptGiftCard;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class FtCashierGiftCard extends BuyFlowBaseFragment implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.pay_gift_card_textview)
    TextView mPayGiftCardCanUseBalanceTv;
    @BindView(R.id.pay_gift_card_balance)
    TextView mPayGiftCardTotalBalanceTv;
    @BindView(R.id.pay_gift_card_unsupport)
    TextView mPayGiftCardUnSupportTv;
    @BindView(R.id.pay_gift_card_not)
    TextView mPayGiftCardCantUseTv;
    @BindView(R.id.cb_pay_gift_card)
    CheckBox mPayGiftCardCb;
    @BindView(R.id.pay_gift_card_rl)
    RelativeLayout mPayGiftCardVg;
    @BindView(R.id.pay_recharge_textview)
    TextView mBindGiftCardTv;
    @BindView(R.id.gift_card_lay)
    RelativeLayout mGiftCardVg;

    /**
     * Card data from the last setGiftCard; when it is null the row is hidden and the inner views
     * are left as they were.
     */
    private OptGiftCard giftCard;

    @Override
    protected int getLayoutId() {
        return R.layout.bf_ft_cashier_gift_card;
    }

    @Override
    protected void initViews(View view) {
        mPayGiftCardCb.setOnCheckedChangeListener(this);
    }

    public void setGiftCard(OptGiftCard gift_card) {
        giftCard = gift_card;
        refreshVisibility();
        refreshViews();
    }

    private void refreshViews() {
        if (giftCard != null) {
            mPayGiftCardCanUseBalanceTv.setText(getString(R.string.bf_format_gift_card_balance,
                    BuyflowUtils.floatToString(giftCard.useable)));
            mPayGiftCardTotalBalanceTv.setText(getString(R.string.bf_format_gift_card_balance_tip, BuyflowUtils.floatToString(giftCard.total)));
            // Shown only when there is at least one unusable item, since tapping it opens the list
            // of those items.
            mPayGiftCardUnSupportTv.setVisibility((giftCard.unusable_items != null && giftCard.unusable_items.size() > 0) ? View.VISIBLE : View.GONE);
            mPayGiftCardTotalBalanceTv.setVisibility(giftCard.total > 0 ? View.VISIBLE : View.GONE);
            // The checkbox is offered only when some gift-card amount can be used; a useable of 0
            // hides it.
            mPayGiftCardCb.setVisibility(giftCard.useable > 0 ? View.VISIBLE : View.GONE);
            mPayGiftCardCb.setChecked(giftCard.checked == 1);
            // These checks read visibilities set just above, so the order of these lines matters.
            // Example: useable 0, no unusable items and a recharge entry give a hidden checkbox, a
            // shown 'cannot use' text and a hidden recharge link. With useable 5 the checkbox
            // shows, the 'cannot use' text hides and the recharge link shows.
            mPayGiftCardCantUseTv.setVisibility(giftCard.recharge != null
                    && mPayGiftCardCb.getVisibility() == View.GONE
                    && mPayGiftCardUnSupportTv.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            mBindGiftCardTv.setVisibility(giftCard.recharge != null && mPayGiftCardCantUseTv.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            // An empty label is set when there is no recharge entry, so no earlier label remains.
            mBindGiftCardTv.setText(giftCard.recharge != null ? giftCard.recharge.label : "");
        }
    }

    @SensorsDataInstrumented
    @OnClick({R.id.pay_gift_card_unsupport, R.id.pay_gift_card_not, R.id.pay_recharge_textview})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        int id = view.getId();
        if (id == R.id.pay_gift_card_unsupport) {
            showUnusableItemsDialog();
        } else if (id == R.id.pay_gift_card_not || id == R.id.pay_recharge_textview) {
            // Both texts lead to the same recharge link.
            openRechargeLink();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The event reads the checkbox, which already holds the new state, so it is correct even
        // though giftCard.checked is updated afterwards.
        notifyGiftCardChanged();
        if (giftCard != null) {
            giftCard.checked = isChecked ? 1 : 0;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    private void notifyGiftCardChanged() {
        Bundle data = new Bundle();
        data.putBoolean("key_gift_card_checked_change", mPayGiftCardCb.isChecked());
        sendEvent(10001, data);
    }

    private void notifyGiftCardRefreshed() {
        sendEvent(10011, null);
    }

    @Override
    protected void onEvent(int what, Bundle data) {
        super.onEvent(what, data);
    }

    /**
     * Does nothing unless the card has at least one unusable item; the card's tip is shown in the
     * dialog with the title.
     */
    public void showUnusableItemsDialog() {
        if (giftCard != null && giftCard.unusable_items != null && giftCard.unusable_items.size() > 0) {
            ApGiftCard adapter = new ApGiftCard(getContext());
            adapter.setItems(giftCard.unusable_items);
            showListDialog(getString(R.string.bf_gift_card_dialog_title), giftCard.tip, adapter, null);
        }
    }

    private void openRechargeLink() {
        // A non-empty link is required; without one the tap is ignored.
        if (giftCard != null && giftCard.recharge != null && !TextUtils.isEmpty(giftCard.recharge.link)) {
            Router.create(giftCard.recharge.link)
                    .withParcelCallback(new ActivityResultParceler() {
                        @Override
                        public void onResult(int resultCode, Intent data) {
                            // Any result code, including a cancel, sends the refresh event.
                            notifyGiftCardRefreshed();
                        }
                    })
                    .start(this);
        }
    }

    private void refreshVisibility() {
        // Shown only when the card is non-null and its enable flag is 1.
        boolean show = giftCard != null && giftCard.enable == 1;
        mGiftCardVg.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
