/*
 * Caches the four views of one cart item row as that row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class CartItemViewHolder {
    ImageView image;
    TextView name;
    TextView quantity;
    TextView price;
}
