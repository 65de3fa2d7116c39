/*
 * Holds the views of one two-column brand-discount row, one array per view kind. Each array has
 * length 2: index 0 is the left column and index 1 the right, as getView fills them and bindRow
 * reads them.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class BrandDiscountViewHolder {
	RelativeLayout[] itemLayouts;
	TextView[] nameViews;
	TextView[] priceViews;
	TextView[] priceUnitViews;
	TextView[] discountViews;
	TextView[] discountSuffixViews;
	ImageView[] tagImages;
	TextView[] originalPriceViews;
	ImageView[] pictureViews;
	FrameLayout[] pictureContainers;
	ProgressBar[] progressBars;
	
	public BrandDiscountViewHolder() {
		itemLayouts=new RelativeLayout[2];
		nameViews = new TextView[2];;
		priceViews = new TextView[2];
		priceUnitViews = new TextView[2];
		discountViews = new TextView[2];
		tagImages=new ImageView[2];
		discountSuffixViews = new TextView[2];;
		originalPriceViews = new TextView[2];;
		pictureViews = new ImageView[2];;
		pictureContainers = new FrameLayout[2];;
		progressBars = new ProgressBar[2];;
	}
}
