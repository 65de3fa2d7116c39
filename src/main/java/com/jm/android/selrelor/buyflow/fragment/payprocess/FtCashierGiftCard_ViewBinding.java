/*
 * Connects FtCashierGiftCard to its inflated layout. The constructor looks up eight views by ID in
 * source, assigns them to the fragment's fields, and gives three of them click listeners that
 * forward to the fragment's onClick. unbind reverses this once by clearing the fields and
 * listeners, and a second call throws IllegalStateException. The constructor must run before the
 * fragment touches any bound view.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class FtCashierGiftCard_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which marks the binding as cleared.
     */
    private FtCashierGiftCard target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the fragment's
     * fields are already nulled.
     */
    private View unSupportView;
    private View cantUseView;
    private View bindGiftCardView;

    public FtCashierGiftCard_ViewBinding(final FtCashierGiftCard target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the ID is missing from the layout or the view has
        // another type. The quoted text names the field in that error.
        target.mPayGiftCardCanUseBalanceTv = Utils.findRequiredViewAsType(source, R.id.pay_gift_card_textview, "field 'mPayGiftCardCanUseBalanceTv'", TextView.class);
        target.mPayGiftCardTotalBalanceTv = Utils.findRequiredViewAsType(source, R.id.pay_gift_card_balance, "field 'mPayGiftCardTotalBalanceTv'", TextView.class);
        // The view is fetched once, then cast for the field and given a listener, since it serves
        // both the field and onClick.
        view = Utils.findRequiredView(source, R.id.pay_gift_card_unsupport, "field 'mPayGiftCardUnSupportTv' and method 'onClick'");
        target.mPayGiftCardUnSupportTv = Utils.castView(view, R.id.pay_gift_card_unsupport, "field 'mPayGiftCardUnSupportTv'", TextView.class);
        unSupportView = view;
        // DebouncingOnClickListener drops a click that follows another too closely. The same View
        // is passed on, so the fragment's switch on its ID still works.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_gift_card_not, "field 'mPayGiftCardCantUseTv' and method 'onClick'");
        target.mPayGiftCardCantUseTv = Utils.castView(view, R.id.pay_gift_card_not, "field 'mPayGiftCardCantUseTv'", TextView.class);
        cantUseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mPayGiftCardCb = Utils.findRequiredViewAsType(source, R.id.cb_pay_gift_card, "field 'mPayGiftCardCb'", CheckBox.class);
        target.mPayGiftCardVg = Utils.findRequiredViewAsType(source, R.id.pay_gift_card_rl, "field 'mPayGiftCardVg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.pay_recharge_textview, "field 'mBindGiftCardTv' and method 'onClick'");
        target.mBindGiftCardTv = Utils.castView(view, R.id.pay_recharge_textview, "field 'mBindGiftCardTv'", TextView.class);
        bindGiftCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mGiftCardVg = Utils.findRequiredViewAsType(source, R.id.gift_card_lay, "field 'mGiftCardVg'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FtCashierGiftCard target = this.target;
        // Checked before anything is cleared, so a second unbind fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPayGiftCardCanUseBalanceTv = null;
        target.mPayGiftCardTotalBalanceTv = null;
        target.mPayGiftCardUnSupportTv = null;
        target.mPayGiftCardCantUseTv = null;
        target.mPayGiftCardCb = null;
        target.mPayGiftCardVg = null;
        target.mBindGiftCardTv = null;
        target.mGiftCardVg = null;

        // Removing the listeners drops the anonymous classes' references to the fragment.
        unSupportView.setOnClickListener(null);
        unSupportView = null;
        cantUseView.setOnClickListener(null);
        cantUseView = null;
        bindGiftCardView.setOnClickListener(null);
        bindGiftCardView = null;
    }
}
