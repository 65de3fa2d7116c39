/*
 * Reloads a brand-discount picture when its container is tapped. The container's tag holds the
 * image URL that bindRow set. The parity of the entity's itemIndex selects the view ids: even
 * indices look up the left column's progress bar and image, odd ones the right column's.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.BrandDiscountDetailHandler.BrandDiscountDetailEntity;

class ImageRetryClickListener implements View.OnClickListener{

	final BrandDiscountDetailEntity entity;
	final BrandDiscountDetailAdapter owner;
	ImageRetryClickListener(BrandDiscountDetailAdapter owner, BrandDiscountDetailEntity entity){
		this.owner = owner;
		this.entity = entity;
	}
	
	@Override
	public void onClick(View v) {
		ProgressBar progressBar;
		ImageView imageView;
		if (entity.itemIndex%2==0) {
			progressBar = (ProgressBar) v.findViewById(R.id.contProductProgressBar);
			imageView = (ImageView) v.findViewById(R.id.imgProductThumb);
		} else {
			progressBar = (ProgressBar) v.findViewById(R.id.contProductProgressBar2);
			imageView = (ImageView) v.findViewById(R.id.imgProductThumb2);
		}
			
		String imageUrl = (String) v.getTag();
		// Shows the progress bar and reloads only when a URL is stored and both views were found
		// inside the tapped container.
		if(imageUrl!=null&&!"".equals(imageUrl)&&progressBar!=null&&imageView!=null){
			progressBar.setVisibility(View.VISIBLE);
			owner.activity.inflateImageExt(imageUrl, imageView, true, v, true, progressBar, true);
		}
	}
	
}
