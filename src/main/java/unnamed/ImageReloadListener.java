/*
 * Click handler for an image area: it takes the URL from the clicked view's tag, shows that view's
 * progress bar, and asks the owning adapter's activity to load the image again into the child
 * image view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

class ImageReloadListener implements View.OnClickListener {
    final ShopcartItemAdapter owner;

    ImageReloadListener(ShopcartItemAdapter adapter) {
        owner = adapter;
    }

    public void onClick(View view) {
        ProgressBar progressBar = (ProgressBar) view.findViewById(2131165214);
        String str = (String) view.getTag();
        ImageView imageView = (ImageView) view.findViewById(2131165212);
        // A null or empty tag does nothing, so the progress bar stays as it was.
        if ((str != null) && (!"".equals(str))) {
            progressBar.setVisibility(View.VISIBLE);
            owner.activity.inflateImageExt(str, imageView, true, view, true, progressBar, true);
        }
    }
}
