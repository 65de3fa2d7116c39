/*
 * Caches the name text and image view of one TypeLabelAdapter row so that recycled rows skip
 * findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class TypeLabelViewHolder {
   TextView nameText;
   ImageView imageView;
}
