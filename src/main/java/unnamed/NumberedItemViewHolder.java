package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached view references for one numbered order-info row.
 */
class NumberedItemViewHolder {
    TextView title;
    TextView subtitle;
    TextView note;
    ImageView leftIcon;
    ImageView rightIcon;
}
