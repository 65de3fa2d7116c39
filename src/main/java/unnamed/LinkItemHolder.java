/*
 * Caches one LinkListAdapter row's title, subtitle, price and image views for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class LinkItemHolder {
    TextView titleText;
    TextView subtitleText;
    TextView priceText;
    ImageView imageView;
}
