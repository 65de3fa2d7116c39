/*
 * Renders promo cards as list rows. getView inflates or reuses a row, fills in the description,
 * card number and amount, then calls bindCardView for the expiry date and for the styling that
 * depends on the adapter's status string. The status is set once in the constructor and applies to
 * every row, so one adapter instance styles all its cards the same way. The context must be an
 * Activity, because the constructor casts it and its layout inflater is used.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.PromoCardListHandler.PromoCard;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.List;

public class CardListAdapter extends ArrayAdapter {

	Activity activity;
	ListView listView;	
	List cards;
	/**
	 * Holds the row built by the latest getView call. It is overwritten on each call, so it has
	 * meaning only inside that call.
	 */
	View rowView;
	/**
	 * Chooses the styling branch in bindCardView, which recognizes used, activated, expired and
	 * unactivated. Any other value matches no branch, so no background or visibility is set.
	 */
	String status = "activated";
	
	public CardListAdapter(Context context, final ListView listView, List cards, String status) {
		super(context,R.layout.card_list_row_item,cards);
		
		// Throws ClassCastException unless the context is an Activity.
		this.activity = (Activity)context;
		this.listView = listView;
		this.cards = cards;
		this.status = status;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	
		rowView = convertView;
		CardViewHolder holder;
		if(rowView == null) {
			LayoutInflater inflater = this.activity.getLayoutInflater();
			rowView=inflater.inflate(R.layout.card_list_row_item, parent,false);
		} else {
			holder = ( CardViewHolder) rowView.getTag();
		}
		
		// A new holder is built and every view is looked up on each call, whether or not the row
		// was reused.
		holder = new CardViewHolder(this);
    	holder.cardLayout = (RelativeLayout)rowView.findViewById(R.id.card_layout);
		holder.amountView = (TextView)rowView.findViewById(R.id.card_amount);
		holder.descView = (TextView)rowView.findViewById(R.id.card_desc);
		holder.cardNoView = (TextView)rowView.findViewById(R.id.card_number);
		holder.expireView = (TextView)rowView.findViewById(R.id.card_expire);
		holder.statusIconView = (TextView)rowView.findViewById(R.id.card_status_icon);
		holder.usedOrderLabelView = (TextView)rowView.findViewById(R.id.used_order_label);
		holder.usedTimeView = (TextView)rowView.findViewById(R.id.used_time);
		holder.usedTimeLabelView = (TextView)rowView.findViewById(R.id.used_time_label);
		holder.usedOrderIdView = (TextView)rowView.findViewById(R.id.used_orderid);
		
		
		// Null or empty descriptions pass through unchanged, so trim is never called on null.
		// Other descriptions are trimmed, e.g. " 5 off " becomes "5 off".
		String desc = TextUtils.isEmpty(((PromoCard)cards.get(position)).desc) ? ((PromoCard)cards.get(position)).desc : ((PromoCard)cards.get(position)).desc.trim();
		holder.descView.setText(desc);
		holder.cardNoView.setText(((PromoCard)cards.get(position)).cardno);
		
		// With an empty amount, neither the text size nor the text is set.
		if(!TextUtils.isEmpty(((PromoCard)cards.get(position)).amount)){
			// Longer amounts get the smaller font: "1000" (4 characters) is drawn at 12 and "500"
			// at 24. The yuan suffix is appended after the length check, so it does not count.
			if(((PromoCard)cards.get(position)).amount.length() > 3){
				holder.amountView.setTextSize(12);
			}else{
				holder.amountView.setTextSize(24);
			}
			holder.amountView.setText(((PromoCard)cards.get(position)).amount+"元");
		}
		
		bindCardView(position,holder);
		return rowView;
	}
	
	private void bindCardView(int position,CardViewHolder holder) {
		// Nothing is bound for a null or empty list.
		if(cards == null || cards.size() <= 0) return;
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		// Any exception, such as a NumberFormatException from a non-numeric timestamp, is
		// swallowed. The remaining steps of this method are then skipped for that row.
		try {
			PromoCard card = (PromoCard)cards.get(position);
			if(card.expire_time == null || "".equals(card.expire_time)) {
				holder.expireView.setVisibility(View.GONE);
			} else {
				// Timestamps are seconds since the epoch, and multiplying by 1000 gives the
				// milliseconds the calendar expects, e.g. 5 becomes 5000.
				long time = Long.parseLong(card.expire_time);
				GregorianCalendar calendar = new GregorianCalendar();
				calendar.setTimeInMillis(time * 1000);
				holder.expireView.setText(format.format(calendar.getTime()));
			}
			
			// Only the used state shows the four used-order and used-time views and the gray
			// background. The other three states hide those views and use the red background,
			// differing only in the status icon.
			if("used".equals(status)){
				holder.usedTimeView.setVisibility(View.VISIBLE);
				holder.usedOrderIdView.setVisibility(View.VISIBLE);
				holder.usedOrderLabelView.setVisibility(View.VISIBLE);
				holder.usedTimeLabelView.setVisibility(View.VISIBLE);
				holder.usedOrderIdView.setText(card.used_order_id);
				holder.cardLayout.setBackgroundResource(R.drawable.bg_card_gray);
				holder.statusIconView.setBackgroundResource(R.drawable.card_icon_used);
				// Without a used time, only the time value is hidden and its label stays visible.
				if(card.used_time == null || "".equals(card.used_time)) {
					holder.usedTimeView.setVisibility(View.GONE);
				} else {
					long time = Long.parseLong(card.used_time);
					GregorianCalendar calendar = new GregorianCalendar();
					calendar.setTimeInMillis(time * 1000);
					holder.usedTimeView.setText(format.format(calendar.getTime()));
				}
				
			} else if("activated".equals(status)) {
				holder.usedTimeView.setVisibility(View.GONE);
				holder.usedOrderIdView.setVisibility(View.GONE);
				holder.usedOrderLabelView.setVisibility(View.GONE);
				holder.usedTimeLabelView.setVisibility(View.GONE);
				holder.cardLayout.setBackgroundResource(R.drawable.bg_card_red);
				holder.statusIconView.setBackgroundResource(R.drawable.card_icon_activated);
			} else if("expired".equals(status)) {
				holder.usedTimeView.setVisibility(View.GONE);
				holder.usedOrderIdView.setVisibility(View.GONE);
				holder.usedOrderLabelView.setVisibility(View.GONE);
				holder.usedTimeLabelView.setVisibility(View.GONE);
				holder.cardLayout.setBackgroundResource(R.drawable.bg_card_red);
				holder.statusIconView.setBackgroundResource(R.drawable.card_icon_expired);
			} else if("unactivated".equals(status)) {
				holder.usedTimeView.setVisibility(View.GONE);
				holder.usedOrderIdView.setVisibility(View.GONE);
				holder.usedOrderLabelView.setVisibility(View.GONE);
				holder.usedTimeLabelView.setVisibility(View.GONE);
				holder.cardLayout.setBackgroundResource(R.drawable.bg_card_red);
				holder.statusIconView.setBackgroundResource(R.drawable.card_icon_unactivated);
			}
			
		} catch(Exception e) {
		}
	}
	
}
