/*
 * Caches the name, badge and icon views of one plain-type row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class PlainTypeViewHolder {
	TextView nameView;
	ImageView iconView;
	TextView badgeView;
}
