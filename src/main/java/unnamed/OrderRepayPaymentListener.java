/*
 * Maps a tap on a payment option row or its title to a pay type on the order repay screen, then
 * has the screen redraw its selection. Each option has two view ids, its layout and its title, and
 * both select the same method.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.OrderRepayActivity;
import com.jm.android.selrelor.R;

public class OrderRepayPaymentListener implements View.OnClickListener {
    final OrderRepayActivity activity;

    public OrderRepayPaymentListener(OrderRepayActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The type is reset first, so a view id not matched below leaves it NONE rather than
        // keeping the previous choice.
        OrderRepayActivity.setPayType(this.activity, PayMethod.NONE);
        switch (v.getId()) {
            case R.id.cod_pay_first /*2131166431*/:
            case R.id.cod_title /*2131166434*/:
                OrderRepayActivity.setPayType(this.activity, PayMethod.COD);
                break;
            case R.id.ali_pay_web_layout /*2131166436*/:
            case R.id.ali_pay_web_title /*2131166437*/:
                OrderRepayActivity.setPayType(this.activity, PayMethod.ALIPAY_WEB);
                break;
            case R.id.ali_pay_client_layout /*2131166438*/:
            case R.id.ali_client_title /*2131166439*/:
                OrderRepayActivity.setPayType(this.activity, PayMethod.ALIPAY_CLIENT);
                break;
            case R.id.tencent_pay_layout /*2131166440*/:
            case R.id.tencent_pay_title /*2131166441*/:
                OrderRepayActivity.setPayType(this.activity, PayMethod.TENCENT_PAY);
                break;
            case R.id.wx_pay_layout /*2131166442*/:
            case R.id.wx_pay_title /*2131166443*/:
                OrderRepayActivity.setPayType(this.activity, PayMethod.WEIXIN_CLIENT);
                break;
        }
        // The type is read back from the activity rather than held in a local, so the redraw uses
        // the stored value.
        OrderRepayActivity.updatePaymentSelection(this.activity, OrderRepayActivity.getPayType(this.activity));
    }
}
