/*
 * Caches a sale row's views: the three texts, the badge, the main and sub images with their
 * progress bars, and the two clickable areas whose tags hold the image URLs.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class SaleItemViewHolder {
	final SaleItemAdapter owner;
        
	TextView titleText;
	TextView countdownText;
	TextView discountText;
	
    ImageView badgeImage;
    ImageView mainImage;
    ProgressBar mainProgress;
    ImageView subImage;
    ProgressBar subProgress;
    
    View mainImageArea;
    View subImageArea;

    SaleItemViewHolder(SaleItemAdapter owner){
	this.owner = owner; 
    }
}
