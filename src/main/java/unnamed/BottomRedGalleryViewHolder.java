/*
 * Caches a tab's title and indicator TextViews for BottomRedGalleryAdapter.
 */
package unnamed;

import android.widget.TextView;

class BottomRedGalleryViewHolder {
	final BottomRedGalleryAdapter owner;

	TextView titleText;
	TextView indicator;

	BottomRedGalleryViewHolder(BottomRedGalleryAdapter owner){
		this.owner = owner; 
    }
}
