/*
 * Keeps a gallery cell's ImageView, together with the root view it came from, for reuse through
 * the view tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

class GalleryViewHolder {
    ImageView imageView;
    private View itemView;

    public GalleryViewHolder(View view) {
        itemView = view;
    }
}
