/*
 * Binds FtCashierGiftCard's eight view fields to their views by id and routes taps on the
 * unsupported, 'cannot use' and recharge texts to the fragment's onClick. Each of those three
 * views gets a debouncing click listener wrapped in network-agent action tracing. The views are
 * kept in fields so that unbind can detach the listeners. A lookup throws, naming the field and
 * the method, when an id is missing or the view has another type.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class FtCashierGiftCard_ViewBinding implements Unbinder {
  private FtCashierGiftCard target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the two fields below.
   */
  private View unsupportView;

  private View cantUseView;

  private View rechargeView;

  public FtCashierGiftCard_ViewBinding(final FtCashierGiftCard target, View source) {
    this.target = target;

    target.mPayGiftCardCanUseBalanceTv = Utils.findRequiredViewAsType(source, R.id.pay_gift_card_textview, "field 'mPayGiftCardCanUseBalanceTv'", TextView.class);
    target.mPayGiftCardTotalBalanceTv = Utils.findRequiredViewAsType(source, R.id.pay_gift_card_balance, "field 'mPayGiftCardTotalBalanceTv'", TextView.class);
    // This view backs both a field and the click handler, so it is found once and then cast.
    View view = Utils.findRequiredView(source, R.id.pay_gift_card_unsupport, "field 'mPayGiftCardUnSupportTv' and method 'onClick'");
    target.mPayGiftCardUnSupportTv = Utils.castView(view, R.id.pay_gift_card_unsupport, "field 'mPayGiftCardUnSupportTv'", TextView.class);
    unsupportView = view;
    // DebouncingOnClickListener drops clicks that follow too closely on one it has just passed on,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked,this);
        // The fragment tells the three views apart by id, so all three listeners call the same
        // method.
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_gift_card_not, "field 'mPayGiftCardCantUseTv' and method 'onClick'");
    target.mPayGiftCardCantUseTv = Utils.castView(view, R.id.pay_gift_card_not, "field 'mPayGiftCardCantUseTv'", TextView.class);
    cantUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked,this);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mPayGiftCardCb = Utils.findRequiredViewAsType(source, R.id.cb_pay_gift_card, "field 'mPayGiftCardCb'", CheckBox.class);
    target.mPayGiftCardVg = Utils.findRequiredViewAsType(source, R.id.pay_gift_card_rl, "field 'mPayGiftCardVg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.pay_recharge_textview, "field 'mBindGiftCardTv' and method 'onClick'");
    target.mBindGiftCardTv = Utils.castView(view, R.id.pay_recharge_textview, "field 'mBindGiftCardTv'", TextView.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked,this);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mGiftCardVg = Utils.findRequiredViewAsType(source, R.id.gift_card_lay, "field 'mGiftCardVg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FtCashierGiftCard target = this.target;
    // A second unbind throws here, because the first one cleared target.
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

    // Detaching the listeners stops the stored views from holding the fragment through the
    // listeners, which capture target.
    unsupportView.setOnClickListener(null);
    unsupportView = null;
    cantUseView.setOnClickListener(null);
    cantUseView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
  }
}
