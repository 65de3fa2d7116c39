/*
 * Handles a tap on a list row's image frame: it reloads the image whose URL is stored as the
 * frame's tag and shows the frame's progress bar while it loads.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jm.android.selrelor.R;

class ImageClickListener implements View.OnClickListener {
	
	final ProductWishAdapter  adapter;
	
	ImageClickListener(ProductWishAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ProgressBar pb = (ProgressBar)v.findViewById(R.id.IncludeListItemProgressBar);
		String url = (String)v.getTag();
		ImageView iv = (ImageView)v.findViewById(R.id.IncludeListItemImage);
		// A missing or empty URL does nothing, so the progress bar stays hidden.
		if(url != null && !"".equals(url)) {
			pb.setVisibility(View.VISIBLE);
			adapter.activity.inflateImageExt(url, iv, true, v, true, pb, true);
		}
	}
	
}
