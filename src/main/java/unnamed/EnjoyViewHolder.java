/*
 * Caches a favourite row's child views so EnjoyListAdapter.getView looks them up only once per
 * inflated row.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class EnjoyViewHolder {		
	TextView nameText;
	TextView saleStateText;
	TextView subscribeText;
	TextView actionText;
	FrameLayout imageContainer;
	ImageView productImage;
	ProgressBar progressBar;
	ImageView saleIcon;	
}
