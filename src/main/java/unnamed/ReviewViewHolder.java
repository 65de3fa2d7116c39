/*
 * Caches one review row's views, stored as that row's tag.
 */
package unnamed;

import android.widget.RatingBar;
import android.widget.TextView;

public class ReviewViewHolder {
	TextView title;
	TextView valuableBadge;
	RatingBar rating;
	TextView nickname;
	TextView content;
}
