/*
 * Reloads a product image when its container is tapped, showing the container's progress bar while
 * it loads.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jm.android.selrelor.R;

class ProductImageClickListener implements View.OnClickListener {
    
    final ProductAdapter adapter;
    
    ProductImageClickListener(ProductAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        ProgressBar bar = (ProgressBar) v.findViewById(R.id.jm_product_item_image_progress);
        
        // The clicked view is the image container, whose tag holds the primary URL set in
        // bindView; a null or empty URL does nothing.
        String url = (String) v.getTag();
        
        ImageView image = (ImageView) v.findViewById(R.id.jm_product_item_image);
        
        if (url != null && !"".equals(url)) {
            bar.setVisibility(View.VISIBLE);
            adapter.baseActivity.inflateImageExt(url, image, true, v, true, bar, true);
        }
    }
    
}
