/*
 * Shows the cashier's gift-card row and reports whether the user wants to spend the card balance.
 * setGiftCard stores an OptGiftCard, shows the block only when enable is 1, then sets texts and
 * visibilities from its amounts, unusable items and recharge entry. Ticking the checkbox sends
 * event 10001. The links open either an unusable-items dialog or a recharge page, and returning
 * from that page with request code 751 sends event 10011.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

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

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.adapter.payprocess.ApGiftCard;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.OptGiftCard;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.selrelor.buyflow.fragment.BaseBuyFlowFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 礼品卡布局
 */

@NBSInstrumented
public class FtCashierGiftCard extends BaseBuyFlowFragment implements CompoundButton.OnCheckedChangeListener {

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
     * Null until setGiftCard is called, and every reader checks for null. onCheckedChanged writes
     * the user's choice back into its checked field.
     */
    private OptGiftCard giftCard;

    @Override
    protected int getLayoutId() {
        return R.layout.buyflow_ft_cashier_gift_card;
    }

    @Override
    protected void initViews(View parent) {
        mPayGiftCardCb.setOnCheckedChangeListener(this);
    }

    /**
     * Must come after initViews, because both refresh steps write bound views. A null card hides
     * the block and leaves the texts as they were.
     */
    public void setGiftCard(OptGiftCard card) {
        giftCard = card;
        refreshGiftCardVisibility();
        refreshViews();
    }

    private void refreshViews() {
        // The setChecked call below fires onCheckedChanged only when the state really changes, so
        // redrawing with another card can itself send event 10001.
        if (giftCard != null) {
            // 更新礼品卡余额金额
            mPayGiftCardCanUseBalanceTv.setText(getString(R.string.format_gift_card_balance,
                    BuyflowUtils.floatToString(giftCard.useable)));
            // The visibilities after this are set in order because later ones read earlier
            // results. The checkbox hides when useable is zero or less. The recharge text shows
            // only with a recharge entry while the checkbox and the unusable link are both hidden.
            // The bind text shows with a recharge entry whenever that recharge text is hidden, so
            // at most one of the two appears. Example: recharge set, useable 0 and no unusable
            // items shows the recharge text, while useable 5 shows the bind text.
            mPayGiftCardTotalBalanceTv.setText(getString(R.string.format_gift_card_balance_tip,
                    BuyflowUtils.floatToString(giftCard.total)));

            // 不能使用订单内容查看
            mPayGiftCardUnSupportTv.setVisibility(giftCard.unusable_items != null &&
                    giftCard.unusable_items.size() > 0 ? View.VISIBLE : View.GONE);

            // 礼品卡余额总值行可见性
            mPayGiftCardTotalBalanceTv.setVisibility(giftCard.total > 0 ? View.VISIBLE : View.GONE);

            // 余额复选框开关可见性
            mPayGiftCardCb.setVisibility(giftCard.useable > 0 ? View.VISIBLE : View.GONE);

            // 更新选中状态
            mPayGiftCardCb.setChecked(giftCard.checked == 1);

            // 去充值可见性
            mPayGiftCardCantUseTv.setVisibility(giftCard.recharge != null &&
                    mPayGiftCardCb.getVisibility() == View.GONE &&
                    mPayGiftCardUnSupportTv.getVisibility() == View.GONE? View.VISIBLE : View.GONE);

            // 绑定礼品卡可见性
            mBindGiftCardTv.setVisibility(giftCard.recharge != null &&
                    mPayGiftCardCantUseTv.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);

            mBindGiftCardTv.setText(giftCard.recharge != null ? giftCard.recharge.label : "");
        }
    }

    @OnClick({ R.id.pay_gift_card_unsupport,
               R.id.pay_gift_card_not,
               R.id.pay_recharge_textview})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.pay_gift_card_unsupport: // 查看不能使用项
                showUnusableItems();
                break;
            case R.id.pay_gift_card_not: // 去充值
            case R.id.pay_recharge_textview:
                openRecharge();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The event goes out before giftCard.checked changes. It reads the checkbox, which already
        // holds the new state when this listener runs.
        sendCheckedChange();
        if (giftCard != null) {
            giftCard.checked = isChecked ? 1 : 0;
        }
    }

    /**
     * Event 10001 with this bundle key is the pair FtCashierPayMethodTitle.handleEvent reads to
     * pick a new matrix.
     */
    private void sendCheckedChange() {
        Bundle data = new Bundle();
        data.putBoolean("key_gift_card_checked_change", mPayGiftCardCb.isChecked());
        sendEvent(10001, data);
    }

    private void requestRefresh() {
        sendEvent(10011, null);
    }

    @Override
    protected void handleEvent(int eventKey, Bundle data) {
        super.handleEvent(eventKey, data);
    }

    /**
     * Does nothing when there is no card or its unusable list is null or empty.
     */
    public void showUnusableItems() {
        if (giftCard != null && giftCard.unusable_items != null &&
                giftCard.unusable_items.size() > 0) {
            ApGiftCard adapter = new ApGiftCard(getContext());
            adapter.setItems(giftCard.unusable_items);
            showListDialog(getString(R.string.gift_card_dialog_title), giftCard.tip, adapter, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 751 is the request code openRecharge uses. The result code and data are ignored, so any
        // return from the page asks for a refresh.
        if (requestCode == 751) {
            requestRefresh();
        }
    }


    /**
     * Needs a card, a recharge entry and a non-empty link; otherwise the tap is ignored.
     */
    private void openRecharge() {
        if (giftCard != null && giftCard.recharge != null &&
                !TextUtils.isEmpty(giftCard.recharge.link)) {
            final Intent intent = new Intent(getContext(), ImgURLActivity.class);
            intent.putExtra(ImgURLActivity.urlExtraKey, giftCard.recharge.link);
            startActivityForResult(intent, 751);
        }
    }

    private void refreshGiftCardVisibility() {
        mGiftCardVg.setVisibility(giftCard != null && giftCard.enable == 1 ? View.VISIBLE : View.GONE);
    }
}
