/*
 * Holds one gallery item's ImageView, so a recycled view need not search for it again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

class ImageHolder {
	private View view;
	public ImageHolder(View view) {
		this.view = view;
	}
	
	ImageView imageView;
}
