/*
 * Caches one cart row's child views, found once at inflation and kept in the row's tag for reuse.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class CartItemHolder2 {
	TextView nameView;
	TextView priceView;
	TextView originalPriceView;
	ImageView imageView;
	TextView actionView;
	FrameLayout imageFrame;
	ProgressBar progressBar;
}
