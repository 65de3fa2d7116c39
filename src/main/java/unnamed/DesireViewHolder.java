/*
 * Caches a promotion row's child views so DesireItemAdapter.getView finds them once per inflated
 * row and, on reuse, only updates texts and visibility.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class DesireViewHolder {		
	TextView titleText;
	TextView actionText;
	ImageView actionIcon;
	FrameLayout imageContainer;
	ImageView productImage;
	ProgressBar progressBar;
	TextView statusText;
	TextView timeLabel;
	TextView priceText;
	TextView originalPriceText;
	TextView remainText;
	TextView buyButton;
}
