/*
 * Handles taps on the payment-method rows and their buttons by storing the selected PayMethod on
 * the activity. It then recomputes totals, the summary and the selection views from that choice.
 * Each method has two view ids, the row and the button, and both select the same method.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.PayCenterActivity;
import com.jm.android.selrelor.R;

public class PaymentMethodClickListener implements View.OnClickListener {
    final PayCenterActivity activity;

    public PaymentMethodClickListener(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The method is reset first, so a tap on an id not listed below leaves no method selected.
        PayCenterActivity.setSelectedPayMethod(activity, PayMethod.NONE);
        switch (v.getId()) {
            case R.id.cod_payment_line1:
            case R.id.cod: {
                PayCenterActivity.setSelectedPayMethod(activity, PayMethod.COD);
            }
            break;
            case R.id.alipay_payment_line:
            case R.id.alipay: {
                PayCenterActivity.setSelectedPayMethod(activity, PayMethod.ALIPAY_WEB);
            }
            break;
            case R.id.alipay_card_payment_line:
            case R.id.alipay_card: {
                PayCenterActivity.setSelectedPayMethod(activity, PayMethod.ALIPAY_CLIENT);
            }
            break;
            case R.id.tencent_pay_line:
            case R.id.tencent_pay: {
                PayCenterActivity.setSelectedPayMethod(activity, PayMethod.TENCENT_PAY);
            }
            break;
            case R.id.weixin_pay_line:
            case R.id.weixin_pay: {
                PayCenterActivity.setSelectedPayMethod(activity, PayMethod.WEIXIN_CLIENT);
            }
            break;
            // The totals below are recomputed with the new method's value, so the selection must
            // be stored before they run.
            default:
                // unknown option selected
        }

        // 更新金额
        PayCenterActivity.updateTotals(activity, activity.cartSummary, activity.cartOrders, PayCenterActivity.getSelectedPayMethod(activity).getValue());

        // 更新当前的支付方式提示信息
        PayCenterActivity.updateSummary(activity);

        // 更新支付方式的选择状态
        PayCenterActivity.updatePayMethodViewStatic(activity, PayCenterActivity.getSelectedPayMethod(activity));
    }
}
