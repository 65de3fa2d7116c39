/*
 * Holds the views of one order row, looked up once at inflation: header texts, the nested item
 * list, four shipping radios, rows toggled by order group, and the coupon and red-envelope
 * controls that CartOrderAdapter tags with the order.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CartOrderViewHolder {
    TextView orderNumber;
    TextView shippingName;
    TextView itemSummary;
    ListView itemList;
    RadioButton expressRadio;
    RadioButton emsRadio;
    RadioButton sfExpressRadio;//顺丰
    RadioButton exp10yRadio;
    RelativeLayout mediaRow;
    RelativeLayout productRow;
    RelativeLayout promoRow;
    RelativeLayout redEnvelopeRow;
    RelativeLayout insuranceRow;
    RelativeLayout vipRow;
    ImageView badgeIcon;
    TextView promoLabel;
    TextView promoValue;
    TextView redEnvelopeEmpty;
    TextView redEnvelopeButton;
    TextView redEnvelopeValue;
    TextView redEnvelopeHint;
    TextView cashCouponText;
    TextView cashCouponRow;
}
