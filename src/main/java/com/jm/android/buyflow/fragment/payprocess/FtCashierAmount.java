/*
 * Shows the order total. The price row starts hidden, and setAmount reveals it with the amount
 * formatted by BuyflowUtils.floatToString inside the bf_format_price string.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflowbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class FtCashierAmount extends BuyFlowBaseFragment {

  @BindView(R.id.order_price_vg)
  RelativeLayout mOrderPriceVg;

  @BindView(R.id.order_price)
  TextView mOrderPriceTv;

  private float amount;

  @Override
  protected int getLayoutId() {
    return R.layout.bf_ft_cashier_amount;
  }

  @Override
  protected void initViews(View view) {
    mOrderPriceVg.setVisibility(View.GONE);
  }

  /**
   * Must run after the views are bound, because it writes to them directly.
   */
  public void setAmount(float f) {
    amount = f;
    mOrderPriceVg.setVisibility(View.VISIBLE);
    mOrderPriceTv.setText(getString(R.string.bf_format_price, BuyflowUtils.floatToString(amount)));
  }

  // 仅做点击统计
  @OnClick(R.id.order_price)
  @SensorsDataInstrumented
  public void onClick(View view) {
    // The enter and exit calls bracket the click as one pair, with nothing run between them.
    NBSActionInstrumentation.onClickEventEnter(view, this);
    NBSActionInstrumentation.onClickEventExit();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
