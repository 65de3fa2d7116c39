/*
 * Shows sort options as centered text rows and colors the row at selectedIndex differently from
 * the rest. Clicking a row copies its title into the shared titleView and sends the handler a
 * message whose obj is the row index. No method changes selectedIndex after construction, so the
 * highlighted row stays the same after a click unless the caller creates a new adapter.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.handler.SpecialDealPageListHandler;
import com.jm.android.selrelor.tools.DensityUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CardSorterAdapter extends BaseAdapter {
	private TextView titleView;
	private Context context;
	private List<SpecialDealPageListHandler.CardSorterItem> items;
	/**
	 * Set only by the constructor, so it is the index given when the adapter was built.
	 */
	private int selectedIndex;
	Handler handler;

	public CardSorterAdapter(){}

	/**
	 * Fields are assigned only when context is non-null; otherwise every field keeps its default
	 * null or zero.
	 */
	public CardSorterAdapter(Context context, TextView titleView, List<SpecialDealPageListHandler.CardSorterItem> items, int defaultIndex, Handler handler){
		if (context != null){
			this.titleView = titleView;
			this.context = context;
			this.items = items;
			this.selectedIndex = defaultIndex;
			this.handler = handler;
		}
	}

	@Override
	public int getCount(){
		return this.items.size();	
	}

	@Override
	public Object getItem(int position){
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position){
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent){
		final SpecialDealPageListHandler.CardSorterItem item = this.items.get(index);
		CardViewHolder viewHolder;
		// New rows are built in code as a bare TextView of fixed dp size, converted by
		// DensityUtils. The holder is stored as the view's tag so recycled rows skip this setup.
		if (convertView == null){
			TextView itemView = new TextView(this.context);
			itemView.setWidth(DensityUtils.dpToPx(109.7f));
			itemView.setHeight(DensityUtils.dpToPx(40.3f));
			itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			itemView.setGravity(Gravity.CENTER);

			convertView = itemView;
			viewHolder = new CardViewHolder();
			viewHolder.label = itemView;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CardViewHolder)convertView.getTag();
		}

		viewHolder.label.setText(item.title);
		// Both branches set a color because a recycled view may still carry the previous row's
		// color.
		if (index == selectedIndex) {
			viewHolder.label.setTextColor(0xFFFE4070);
		} else {
			viewHolder.label.setTextColor(0xFF666666);
		}

		// The index is copied to a final local so the anonymous listener can capture it.
		final int i = index;
		// The listener is replaced on every bind, so a recycled view reports its current row and
		// item rather than an earlier one.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				titleView.setText(item.title);
				// Notify the handler which sort option was picked
				Message msg = handler.obtainMessage(9992);
				// The handler receives the index as a boxed Integer in obj.
				msg.obj = i;
				handler.sendMessage(msg);
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		return convertView;
	}

	public static class CardViewHolder {
		TextView label;
	}
}
