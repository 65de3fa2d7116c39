/*
 * Tap handler for a product list image container: it reloads the URL kept in the container's tag
 * into the row image and shows the progress bar during the load.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

class ImageClickListener3 implements View.OnClickListener {
	final ProductListAdapter2 adapter;

	ImageClickListener3(ProductListAdapter2 adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		ProgressBar progressBar = (ProgressBar) v
				.findViewById(R.id.product_image_progress_bar);
		String image = (String) v.getTag();
		ImageView imageView = (ImageView) v.findViewById(R.id.product_image);
		// If the tag is null or empty, the tap is ignored.
		if (image != null && !"".equals(image)) {
			progressBar.setVisibility(ProgressBar.VISIBLE);
			adapter.activity.inflateImageExt(image, imageView, true, v, true, progressBar,true);
		}
	}
}
