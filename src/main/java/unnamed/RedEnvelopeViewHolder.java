/*
 * Caches the amount, description, validity and status views of one envelope row.
 */
package unnamed;

import android.widget.TextView;

class RedEnvelopeViewHolder {
	TextView titleView;
	TextView subtitleView;
	TextView dateView;
	TextView statusView;
}
