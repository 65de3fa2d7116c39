/*
 * Reloads one list row's image when its frame is tapped. The frame's tag holds the image URL, and
 * the icon and progress bar are looked up inside the tapped view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jm.android.selrelor.R;

class ImageClickListener5 implements View.OnClickListener {
    ImageClickListener5(final SpecialTimeAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progress);
        String url = (String) v.getTag();
        ImageView imageview = (ImageView) v.findViewById(R.id.icon);
        // A null or empty URL leaves the row untouched and the spinner hidden.
        if (url != null && !"".equals(url)) {
            progressBar.setVisibility(ProgressBar.VISIBLE);
            adapter.activity.inflateImageExt(url, imageview, true, v, true, progressBar, true);
        }
    }

    final SpecialTimeAdapter adapter;
}
