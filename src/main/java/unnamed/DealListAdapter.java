/*
 * Shows deal items in a list, recycling rows through a DealViewHolder stored as the row tag.
 * getView inflates a row once and caches its views, then maps the DealItem getters onto those
 * views. Image loading is handed to the activity's inflateImageBackgroundDrawble. Prices get a
 * yuan suffix, the original price is struck through, and the title getter's seconds timestamp is
 * formatted by formatTime.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DealListAdapter extends BaseAdapter {
	
	SelreLorBaseActivity activity;
	ListView listView;
	List items;
	
	public DealListAdapter(SelreLorBaseActivity activity, final ListView listView, List items) {
		// A null activity returns before any field is set, which leaves items null as well.
		if(activity == null) return;
		
		this.activity = activity;
		this.listView = listView;
		this.items = items;
	}

	/**
	 * Takes seconds since the epoch (e.g. 90 becomes 90000 ms) and formats them in the Chinese
	 * locale as year.month.day hour:minute. The placeholder pattern passed to the constructor is
	 * replaced by applyPattern before use.
	 */
	private String formatTime(long time) {
		Date date = new Date(time*1000);
		
		SimpleDateFormat format = new SimpleDateFormat(" ", Locale.CHINESE);
		format.applyPattern("yyyy.MM.dd HH:mm");
		return format.format(date);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		DealViewHolder holder;
		if(convertView == null) {
			holder = new DealViewHolder();
			LayoutInflater inflater = this.activity.getLayoutInflater();;
			convertView = inflater.inflate(R.layout.deal_list_row_item, parent,false);
			
			holder.titleView = (TextView)convertView.findViewById(R.id.deal_title);
			holder.priceView = (TextView)convertView.findViewById(R.id.deal_current_price);
			holder.originalPriceView = (TextView)convertView.findViewById(R.id.deal_origin_price);
			holder.imageView = (ImageView)convertView.findViewById(R.id.deal_image);
			holder.timeView = (TextView)convertView.findViewById(R.id.deal_time);
			holder.discountView = (TextView)convertView.findViewById(R.id.item_discount);
			holder.soldCountView = (TextView)convertView.findViewById(R.id.item_sold_count);
			
			convertView.setTag(holder);
		} else {
			holder = (DealViewHolder)convertView.getTag();
		}

		DealItem item = (DealItem)items.get(position);
		
		// The image url is taken from the nickname getter.
		String img_url = item.getNickname();
		// The image is requested only for a non-empty url; otherwise the image view is cleared.
		if(img_url != null && !"".equals(img_url)) {
			this.activity.inflateImageBackgroundDrawble(img_url,holder.imageView,true);
		} else {
			// Clearing both the drawable and the background keeps a recycled row from showing an
			// earlier deal's image.
			holder.imageView.setImageDrawable(null);
			holder.imageView.setBackgroundResource(0);
		}
		holder.titleView.setText(item.getName());
		
		holder.priceView.setText(item.getTag()+"元");
		
		String priceText = item.getSubtitle()+"元";
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(priceText);
		StrikethroughSpan span = new StrikethroughSpan();
		// The strike covers the whole text, including the suffix.
		spanBuilder.setSpan(span,0,priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.originalPriceView.setText(spanBuilder);

		holder.discountView.setText(item.getContent()+"折");
		holder.soldCountView.setText(item.getExtra()+"人购买");

		long time = 0;
		// A title that is not a number leaves time at 0, so the epoch start is shown instead of
		// the row failing.
		try {time = Long.parseLong(item.getTitle());}catch(Exception e){e.printStackTrace();}
		holder.timeView.setText(formatTime(time));
		
		return convertView;
	}

};
