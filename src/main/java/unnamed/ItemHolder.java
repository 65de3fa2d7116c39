/*
 * Holds the views of one product row, including an image container and a progress bar, so an
 * adapter can reuse an inflated row without repeating view lookups.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ItemHolder {
    TextView nameText;
    TextView subtitleText;
    TextView priceText;
    ImageView thumbImage;
    TextView badgeText;
    FrameLayout container;
    View divider;
    ProgressBar progressBar;
}
