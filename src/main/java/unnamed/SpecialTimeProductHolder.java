/*
 * Groups a product row's views, such as the icon, the stock progress bar, the prices, sales, count
 * and status, in fields so they can be kept together.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class SpecialTimeProductHolder {

    ImageView iconView;
    TextView titleView;
    TextView labelView;
    ProgressBar progressView;
    TextView stockView;
    FrameLayout frameView;
    TextView originalPriceView;
    TextView priceView;
    TextView salesView;
    TextView countView;
    TextView statusView;
    ImageView arrowView;

}
