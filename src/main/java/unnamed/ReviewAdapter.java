/*
 * Shows reviews from PraiseHandler.Rows as list rows with a title, nickname, content abstract and
 * star rating. A badge is shown only when isValuable equals "1". The rating string is parsed into
 * a float, and a parse failure is caught and printed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.PraiseHandler.Rows;

import java.util.List;

public class ReviewAdapter extends BaseAdapter {
	private Context context = null;
	private LayoutInflater inflater = null;
	private List reviews = null;

	public ReviewAdapter(Context context, List reviews) {
		if (null == context) {
			return;
		}

		this.context = context;
		this.reviews = reviews;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return (null == this.reviews) ? 0 : this.reviews.size();
	}

	@Override
	public Object getItem(int position) {
		return (null == this.reviews) ? null : this.reviews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null inflater or a null or empty review list yields null instead of a row.
		if (null == this.inflater || null == this.reviews || this.reviews.size() == 0) {
			return convertView = null;
		}

		ReviewViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.praise_listview_item, null);
			holder = new ReviewViewHolder();

			holder.title = (TextView) convertView.findViewById(R.id.review_title);
			holder.valuableBadge = (TextView) convertView.findViewById(R.id.value_badge);
			holder.nickname = (TextView) convertView.findViewById(R.id.review_nickname);
			holder.content = (TextView) convertView.findViewById(R.id.review_content);
			holder.rating = (RatingBar) convertView.findViewById(R.id.motion_rating);

			convertView.setTag(holder);
		} else {
			holder = (ReviewViewHolder) convertView.getTag();
		}

		holder.title.setText(((Rows) this.reviews.get(position)).title);
		// Only the exact string "1" shows the badge; any other value, including empty, hides it.
		if (!TextUtils.isEmpty(((Rows) this.reviews.get(position)).isValuable) && "1".equals(((Rows) this.reviews.get(position)).isValuable)) {
			holder.valuableBadge.setVisibility(View.VISIBLE);
		} else {
			holder.valuableBadge.setVisibility(View.GONE);
		}
		holder.nickname.setText(((Rows) this.reviews.get(position)).nickname);
		holder.content.setText(((Rows) this.reviews.get(position)).contentAbstract);
		// A value such as 4.5 sets four and a half stars. A non-numeric string throws
		// NumberFormatException, which is caught, and the bar keeps the rating it already shows.
		try {
			holder.rating.setRating(Float.valueOf(((Rows) reviews.get(position)).rating));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return convertView;
	}
}
