/*
 * Caches a TypeListAdapter row's name text and marker icon for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class TypeHolder {
    TextView titleText;
    ImageView iconImage;
}
