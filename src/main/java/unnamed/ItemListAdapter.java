/*
 * Shows RedEnvelopeItem rows with a title, a subtitle taken from the url getter and a formatted
 * date, recycling rows through a RedEnvelopeItemHolder tag. The constructor copies the given items
 * into the adapter's own list, so later adds or removals in the caller's list do not reach it.
 * getView hands all text binding to bindItemView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;

public class ItemListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items = new ArrayList();
	private LayoutInflater inflater;
	public static int selectedIndex = -1;

	public ItemListAdapter(Context context, ArrayList items) {
		// A null context returns early, which leaves the inflater null and the list empty.
		if(context == null) return;
		
		this.context = context;
		this.items.clear();
		this.items.addAll(items);

		this.inflater = LayoutInflater.from(context);
	}

	private void bindItemView(RedEnvelopeItemHolder holder, RedEnvelopeItem item, View parent) {
		if(item != null) {
		  holder.titleView.setText(item.getTitle());
		  holder.subtitleView.setText(item.getUrl());
		  // The raw type value is set as text first, then replaced below by its formatted date.
		  holder.dateView.setText(item.getType());
		  
		  SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		  long valid_from = 0;
		  try {
			  // The type getter holds seconds since the epoch, e.g. "86400" becomes 86400000 ms. A
			  // non-number logs a stack trace and falls back to 0.
			  valid_from = Long.parseLong(item.getType());
		  } catch(Exception e) {
			  e.printStackTrace();
		  }
		  GregorianCalendar calendar1 = new GregorianCalendar();
		  calendar1.setTimeInMillis(valid_from*1000);
		  holder.dateView.setText(format.format(calendar1.getTime()));
		  
		} else {
		  // A null item blanks all three texts, so a recycled row shows nothing stale.
		  holder.titleView.setText("");
		  holder.subtitleView.setText("");
		  holder.dateView.setText("");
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
		RedEnvelopeItemHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.red_envelope_row_item, null);
			holder = new RedEnvelopeItemHolder();
			
			holder.titleView = (TextView)convertView.findViewById(R.id.item_title);
			holder.subtitleView = (TextView)convertView.findViewById(R.id.item_subtitle);
			holder.iconView = (ImageView)convertView.findViewById(R.id.item_icon);
			holder.dateView = (TextView)convertView.findViewById(R.id.item_date);
			
			convertView.setTag(holder);
		} else {
			holder = (RedEnvelopeItemHolder)convertView.getTag();
		}
		
		bindItemView(holder, (RedEnvelopeItem)items.get(position), convertView);
		
		return convertView;
	}
}
