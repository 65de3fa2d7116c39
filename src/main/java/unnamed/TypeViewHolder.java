/*
 * Caches the name, badge and icon views of one type row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class TypeViewHolder {
	TextView nameView;
	ImageView iconView;
	TextView badgeView;
}
