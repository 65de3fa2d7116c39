/*
 * Lists social labels in two row styles chosen by each label's show_type: index rows that show the
 * label's code, and clickable entry rows that show its name. Clicks on entry rows go to an
 * optional listener registered through setOnLabelClickListener. setLabels swaps the whole list and
 * refreshes.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class LabelAdapter extends BaseAdapter {

	private SelreLorBaseActivity activity;
	private LayoutInflater inflater;
	private ArrayList<SocialLabel> labels;
	/**
	 * The click handler reads this field when the click happens, so a listener set after rows are
	 * bound still receives clicks.
	 */
	public OnLabelClickListener listener;

	public LabelAdapter(SelreLorBaseActivity activity, ArrayList<SocialLabel> datas) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		labels = datas;
	}

	public void setLabels(ArrayList<SocialLabel> datas) {
		labels = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (labels == null) return 0;
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		// Only the upper bound is checked here; a position at or past the list's size yields null.
		if (labels != null && labels.size() > position) {
			return labels.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// With no labels, and further down when the holder or the label is null, a bare View is
		// returned instead of an inflated row.
		if (labels == null || labels.size()==0) {
//			empty view
			return new View(activity);
		}
		
		LabelViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.social_list_category_item, null);
//			viewholder模式
			holder = new LabelViewHolder();
//			初始化
			holder.indexLayout = (RelativeLayout) convertView.findViewById(R.id.filter_new_listview_index_item_layout);
			holder.indexName = (TextView) convertView.findViewById(R.id.tv_label_index_name);
			holder.brandLayout = (LinearLayout) convertView.findViewById(R.id.filter_new_listview_brand_item_layout);
			holder.filterName = (TextView) convertView.findViewById(R.id.tv_label_filter_name);
//			设置Tag
			convertView.setTag(holder);
		} else {
//			否则执行取出Tag 操作
			holder = (LabelViewHolder) convertView.getTag();
		}
		
		if (holder == null) {
//			empty view
			return new View(activity);
		}
		final SocialLabel label = labels.get(position);
		if (label == null) {
//			empty view
			return new View(activity);
		}
//		显示数据
		switch (label.show_type) {
		// show_type 1 shows the index block with the label code and hides the entry block; 2 does
		// the reverse and shows the name. Any other value changes nothing, so a recycled row keeps
		// the visibility and text it last showed.
		case 1:
			holder.indexLayout.setVisibility(View.VISIBLE);
			holder.brandLayout.setVisibility(View.GONE);
			holder.indexName.setText(label.code);
			break;
		case 2:
			holder.indexLayout.setVisibility(View.GONE);
			holder.brandLayout.setVisibility(View.VISIBLE);
			holder.filterName.setText(label.name);
			// A new listener replaces the previous one on each bind, so a recycled row reports the
			// label it currently shows.
			holder.brandLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					// The enter, exit and track calls wrap the click for instrumentation, with the
					// listener call between them.
					NBSActionInstrumentation.onClickEventEnter(view, this);
					if (listener != null) {
						listener.onClick(label);
					}
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
			break;
		default:
			break;
		}
	
		return convertView;
	}

	public void setOnLabelClickListener(OnLabelClickListener listener) {
		this.listener = listener;
	}

	public interface OnLabelClickListener {
		public void onClick(SocialLabel label);
	}

	private class LabelViewHolder {
		private RelativeLayout indexLayout;
		private TextView indexName;
		private LinearLayout brandLayout;
		private TextView filterName;
	}
}
