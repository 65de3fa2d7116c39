package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Cached row views, stored as the convertView tag so recycled rows skip findViewById. The mall
 * product list fills the second group of fields.
 */
class ProductViewHolder {
    TextView originalPriceText;
    TextView priceText;
    TextView statusLabel;
    ImageView productImage;
    ImageView secondaryImage;
    TextView nameText;
    FrameLayout imageContainer;
    ProgressBar imageProgress;
    
    RelativeLayout buyLayout;
    TextView wishButton;

    TextView nameView;
    TextView salePriceView;
    TextView originalPriceView;
    TextView stockView;
    TextView buyButton;
    FrameLayout imageLayout;
    ImageView imageView;
    ImageView tagImageView;
}
