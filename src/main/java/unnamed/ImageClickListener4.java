/*
 * Reloads a cart row's image when its image frame is tapped, showing the row's progress bar while
 * the activity loads it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jm.android.selrelor.R;

class ImageClickListener4 implements View.OnClickListener{

	final CartItemAdapter3 adapter;
	
	ImageClickListener4(CartItemAdapter3 adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// The progress bar and image are looked up inside the tapped frame, and the URL comes from
		// the frame tag set in CartItemAdapter3.getView. A null or empty URL leaves everything
		// unchanged.
		ProgressBar progressBar = (ProgressBar) v
				.findViewById(R.id.item_progressbar);
		String url = (String) v.getTag();
		ImageView imageView = (ImageView) v.findViewById(R.id.packimg);
		if ((url != null) && (!"".equals(url))) {
			progressBar.setVisibility(View.VISIBLE);
			adapter.activity.inflateImageExt(url,
					imageView, true, v, true, progressBar, false);
		}
	}
	
}
