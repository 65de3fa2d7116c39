/*
 * Reloads a promotion row's product image when its container is tapped. The URL comes from the
 * container's tag, set by DesireItemAdapter.getView. If the URL is non-empty, the row's spinner is
 * shown and the load is handed to the activity's inflateImageExt.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jm.android.selrelor.R;

class ImageClickListener2 implements View.OnClickListener {

	DesireItemAdapter adapter;
	
	ImageClickListener2(DesireItemAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ProgressBar progressBar = (ProgressBar)v.findViewById(R.id.desireProgressBar);
		String image =  (String) v.getTag();
		ImageView imageView = (ImageView)v.findViewById(R.id.desireProductImage);
		if (image != null && !"".equals(image)) {
			progressBar.setVisibility(View.VISIBLE);				
			adapter.activity.inflateImageExt(image, imageView, true, v, true, progressBar, true);
		}
	}		
}
