/*
 * Caches the views of one CategoryAdapter row so that recycled rows skip findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CategoryViewHolder {
    RelativeLayout container;
    TextView nameText;
ImageView imageView;
    TextView charCodeText;
}
