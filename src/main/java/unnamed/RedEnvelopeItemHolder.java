/*
 * Caches the title, subtitle, icon and date views of one envelope row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class RedEnvelopeItemHolder {
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;
	TextView dateView;
}
