/*
 * Caches the views of one ProductListAdapter2 row, including the cart and add buttons, so that
 * recycled rows skip findViewById.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

class ProductViewHolder2 {
    ImageView productImage;
    TextView marketPriceText;
    TextView cartButton;
    TextView addButton;
    TextView badgeText;
    ProgressBar progressBar;
    RatingBar ratingBar;
    TextView priceText;
    ImageView tagImage;
    TextView discountText;
    TextView nameText;
    FrameLayout imageContainer;
}
