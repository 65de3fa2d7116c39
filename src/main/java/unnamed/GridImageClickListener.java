/*
 * Tap handler for a product grid image container: it reloads the image URL stored in the
 * container's tag into its image view and shows the progress bar while the load runs.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

class GridImageClickListener implements View.OnClickListener {
	final ProductGridAdapter adapter;

	GridImageClickListener(ProductGridAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		ProgressBar progressBar = (ProgressBar) v
				.findViewById(R.id.product_image_progress_bar);
		String image = (String) v.getTag();
		ImageView imageView = (ImageView) v.findViewById(R.id.product_image);
		// A null or empty URL tag does nothing, so the progress bar stays hidden.
		if (image != null && !"".equals(image)) {
			progressBar.setVisibility(ProgressBar.VISIBLE);
			adapter.activity.inflateImageExt(image, imageView, true, v, true, progressBar,true);
		}
	}
}
