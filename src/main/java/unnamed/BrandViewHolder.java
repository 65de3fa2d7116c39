/*
 * Caches a brand row's child views so that BrandListAdapter.getView looks them up only once per
 * inflated row.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class BrandViewHolder {		
	TextView nameText;
	TextView detailText;
	FrameLayout imageContainer;
	ImageView productImage;
	ProgressBar progressBar;
	TextView specialSellCountText;
	TextView mallCountText;
	
}
