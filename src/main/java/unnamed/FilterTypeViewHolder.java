/*
 * Caches the name, badge and icon views of one filter-type row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class FilterTypeViewHolder {
	TextView nameView;
	ImageView iconView;
	TextView badgeView;
}
