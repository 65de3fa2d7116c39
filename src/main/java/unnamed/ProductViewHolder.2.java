package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Child views of one mall_product_item row, found once in getView and stored as its tag.
 */
class ProductViewHolder {
	TextView nameView;
	TextView salePriceView;
	TextView originalPriceView;
	TextView stockView;
	
	RelativeLayout buyLayout;
	TextView buyButton;
	FrameLayout imageLayout;
	ImageView imageView;
	ProgressBar imageProgress;
	ImageView tagImageView;
}
