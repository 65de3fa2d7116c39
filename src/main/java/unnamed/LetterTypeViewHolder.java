/*
 * Caches the name, badge and icon views of one letter-type row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class LetterTypeViewHolder {
	TextView nameView;
	ImageView iconView;
	TextView badgeView;
}
