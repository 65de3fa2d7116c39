/*
 * Shows red-envelope rows. getView inflates or reuses a row through a RedEnvelopeViewHolder tag,
 * and bindEnvelopeView maps item getters onto the amount, description, validity and status views.
 * The status string comes from the item's time getter and picks one of three icons. Dates are held
 * as seconds since the epoch and formatted by formatDate as year.month.day.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.R;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.List;

public class RedEnvelopeAdapter extends BaseAdapter {
	private final String logTag = "RedEnvelopeItemAdapter";
	private Context context;
	private List items;
	private LayoutInflater inflater;

	public RedEnvelopeAdapter(Context context, List items) {
		// A null context leaves items and the inflater null, and getView then returns null for
		// every position.
		if(context == null) return;
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	private String formatDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
		GregorianCalendar calendar = new GregorianCalendar();
		
		// A non-numeric date logs a stack trace and is formatted as time 0. A valid value such as
		// "3600" becomes 3600000 ms.
		long time = 0;
		try {
		  time = Long.parseLong(date);
		} catch(Exception e) {
		  e.printStackTrace();
		}
		calendar.setTimeInMillis(time*1000);
		
		return format.format(calendar.getTime());
	}
	
	private void bindEnvelopeView(RedEnvelopeViewHolder holder, RedEnvelopeItem item) {
		if(item == null) return;
		// The time getter carries the status: "new" shows the activated icon, "used" the used icon
		// and "cancel" the expired icon. Any other value sets no icon.
		String status = item.getTime();
		// The amount view gets the url getter's value, and the description view gets the title
		// getter's value.
		holder.titleView.setText(item.getUrl());
		holder.subtitleView.setText(item.getTitle());
		holder.dateView.setText(formatDate(item.getType()));
		if("new".equals(status)) {
			holder.statusView.setBackgroundResource(R.drawable.card_icon_activated);
		} else if("used".equals(status)) {
			holder.statusView.setBackgroundResource(R.drawable.card_icon_used);
		} else if("cancel".equals(status)) {
			holder.statusView.setBackgroundResource(R.drawable.card_icon_expired);
		}
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if(inflater == null || items == null) return null;
		RedEnvelopeViewHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.red_envelope_row_item2, null);
			holder = new RedEnvelopeViewHolder();
			
			holder.titleView = (TextView)convertView.findViewById(R.id.item_amount);
			holder.subtitleView = (TextView)convertView.findViewById(R.id.item_desc);
			holder.statusView = (TextView)convertView.findViewById(R.id.item_status);
			holder.dateView = (TextView)convertView.findViewById(R.id.item_valid);

			convertView.setTag(holder);
		} else {
			holder = (RedEnvelopeViewHolder)convertView.getTag();
		}
		
		bindEnvelopeView(holder, (RedEnvelopeItem)items.get(position));
		
		return convertView;
	}
}
