/*
 * Reloads a brand row's product image when its container is tapped. The image URL comes from the
 * tapped view's tag, which BrandListAdapter.getView sets. If the URL is non-empty, the row's
 * progress bar is shown and the load is handed to the activity's inflateImageExt.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jm.android.selrelor.R;

class BrandImageClickListener implements View.OnClickListener {

	BrandListAdapter adapter;
	
	BrandImageClickListener(BrandListAdapter adapter){
		this.adapter  = adapter;
	}

	@Override
	public void onClick(View v) {
		ProgressBar progressBar = (ProgressBar)v.findViewById(R.id.brandProgressBar);
		String image =  (String) v.getTag();
		ImageView imageView = (ImageView)v.findViewById(R.id.brandProductImage);
		if (image != null && !"".equals(image)) {
			progressBar.setVisibility(View.VISIBLE);				
			adapter.activity.inflateImageExt(image, imageView, true, v, true, progressBar, true);
		}
	}		

}
