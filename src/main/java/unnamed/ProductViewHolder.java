package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Cached row views, stored as the convertView tag so recycled rows skip findViewById.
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
}
