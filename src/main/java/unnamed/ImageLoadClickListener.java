/*
 * Retries loading a product image when its cell is tapped. The clicked view carries the image URL
 * as its tag and holds the loading bar and image view. A null or empty tag does nothing; otherwise
 * the bar is shown and ProductDetailsActivity reloads the image into that view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.R;

/** 点击下载失败图片 */
public class ImageLoadClickListener implements View.OnClickListener {

    final ProductDetailsActivity activity;

    public ImageLoadClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ProgressBar prog = (ProgressBar) v.findViewById(R.id.loading_bar);
        String url = (String) v.getTag();
        ImageView iterm_img = (ImageView) v.findViewById(R.id.big_img_view);

        if (url != null && !"".equals(url)) {
            prog.setVisibility(View.VISIBLE);
            activity.inflateImageBackgroundDrawbleExt(url, iterm_img, true, v, true, prog, false, false);
        }
    }
}
