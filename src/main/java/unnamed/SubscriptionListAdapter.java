/*
 * Renders subscription rows. getView inflates subscription_list_item for fresh rows, caches its
 * views in a SubscriptionViewHolder kept as the view tag, then sets the name, subscribe date and
 * image from the subscription at that position. The subscribe button sends clicks to the activity
 * and carries the row position as its tag, so the activity can tell which row was tapped. When the
 * constructor got a null context, or the list is null or empty, getView returns null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.SubscriptionListHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class SubscriptionListAdapter extends ArrayAdapter {

	private SelreLorBaseActivity activity;
	private List subscriptions;
	private LayoutInflater inflater;

	public SubscriptionListAdapter(SelreLorBaseActivity context, List subscriptions) {
		super(context, R.layout.subscription_list_item, subscriptions);
		if (context != null) {
			activity = context;
			this.subscriptions = subscriptions;
			inflater = LayoutInflater.from(context);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		SubscriptionViewHolder viewHolder;

		if (inflater != null && subscriptions != null) {
			if (subscriptions.size() != 0) {
				if (convertView == null) {
					// A null parent means layout params from the row layout's root are not
					// applied.
					view = inflater.inflate(R.layout.subscription_list_item,
							null);
					viewHolder = new SubscriptionViewHolder();

					viewHolder.nameView = (TextView) view
							.findViewById(R.id.subscription_list_name);
					viewHolder.dateView = (TextView) view
							.findViewById(R.id.subscription_list_date);
					viewHolder.imageView = (ImageView) view
							.findViewById(R.id.subscription_list_img);
					viewHolder.subscribeButton = (TextView) view
							.findViewById(R.id.SubscribeButton);

					view.setTag(viewHolder);
				} else {
					view = convertView;
					viewHolder = (SubscriptionViewHolder) view.getTag();
				}

				viewHolder.subscribeButton.setOnClickListener(activity);
				// The tag is reset on every bind, because a recycled button would otherwise keep
				// its previous row's position.
				viewHolder.subscribeButton.setTag(position);
				viewHolder.nameView
						.setText(((SubscriptionListHandler.Subscription) subscriptions
								.get(position)).name);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// A non-numeric time throws here. The exception is swallowed, so the date view
				// keeps whatever text and visibility it already had.
				try {
					if (((SubscriptionListHandler.Subscription) subscriptions
							.get(position)).subscribe_time != null
							&& !(""
									.equals(((SubscriptionListHandler.Subscription) subscriptions
											.get(position)).subscribe_time))) {
						Date dd = new Date(Long.valueOf(
								((SubscriptionListHandler.Subscription) subscriptions
										.get(position)).subscribe_time).longValue());
						long mSubscribe_time = Long
								.parseLong(((SubscriptionListHandler.Subscription) subscriptions
										.get(position)).subscribe_time);
						GregorianCalendar gc = new GregorianCalendar();
						// subscribe_time is in seconds, so multiplying by 1000 gives milliseconds;
						// for example, 3600 becomes 3600000.
						gc.setTimeInMillis(mSubscribe_time * 1000);
						viewHolder.dateView.setText(""
								+ sdf.format(gc.getTime()));
						// The view is made visible again because a recycled row may have been
						// hidden earlier.
						viewHolder.dateView.setVisibility(View.VISIBLE);
					} else {
						// INVISIBLE rather than GONE keeps the date's space in the row layout.
						viewHolder.dateView.setVisibility(View.INVISIBLE);
					}
				} catch (Exception e) {
				}

				activity.inflateImage(
						((SubscriptionListHandler.Subscription) subscriptions
								.get(position)).img, viewHolder.imageView, true);

			}
		}

		return view;
	}
}
