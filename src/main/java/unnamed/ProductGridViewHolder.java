/*
 * Caches the views of one ProductGridAdapter cell so that recycled cells skip findViewById.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ProductGridViewHolder {
	FrameLayout container;
	ProgressBar progressBar;
	ImageView imageView;
	TextView titleText;
	TextView priceText;
	TextView marketText;
	ImageView tagImage;
}
