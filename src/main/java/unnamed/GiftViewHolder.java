/*
 * Caches one gift row's image, name, price and add-button views for GiftListAdapter to reuse.
 * owner holds the adapter that created them.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class GiftViewHolder {
    TextView addButton;
    TextView discountedPriceText;
    TextView originalPriceText;
    ImageView imageView;
    TextView titleText;
    final GiftListAdapter owner;

    GiftViewHolder(GiftListAdapter adapter) {
        owner = adapter;
    }
}
