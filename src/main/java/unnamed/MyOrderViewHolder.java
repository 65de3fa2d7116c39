package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Views of one order row of MyOrderAdapter; the adapter fills them from the row layout.
 */
public class MyOrderViewHolder {
    final MyOrderAdapter adapter;

    TextView totalText;
    TextView statusText;
    TextView confirmButton;
    TextView trackButton;
    ViewGroup productContainer;
    TextView orderNumberText;
    TextView timeText;
    View firstBagDivider;
    TextView bagNameText;
    View bagContainer;

    MyOrderViewHolder(MyOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
