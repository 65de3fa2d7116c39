/*
 * Shows search suggestions as list rows. Each row has the suggested word and up to three property
 * chips taken from the entity's property list. Tapping the row or the word reports that word with
 * type "connectword" and no scheme. Tapping a chip reports the word and the chip text, that
 * property's scheme and type "attrword". All taps go to the registered OnItemClickListener.
 * Binding a row that has properties also sends a "view_material" analytics event.
 */
package com.selrelor.list.listhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.list.R;
import com.selrelor.list.listhome.SearchListener;
import com.selrelor.list.model.SearchSuggestEntity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestionWordAdapter extends BaseAdapter {

	List<SearchSuggestEntity> listData;
	LayoutInflater inflater;
	Context mContext;
	private SearchListener     searchListener;

	public SuggestionWordAdapter(List<SearchSuggestEntity> listDatas, Context context) {
		super();
		mContext = context;
		listData = listDatas;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		// A null list counts as empty.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData != null && listData.size() > position ? listData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setSearchListener(SearchListener searchListener) {
		this.searchListener = searchListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SuggestWordViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ls_search_word_item, null);
			viewHolder = new SuggestWordViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SuggestWordViewHolder) convertView.getTag();
		}

		// Each bind stores the entity on the holder and resets the visible chips, so recycled rows
		// do not show old properties.
		viewHolder.bindView(listData.get(position));
		return convertView;
	}

	/**
	 * Read at tap time, so a listener set after the rows are bound still gets the taps.
	 */
	private OnItemClickListener onItemClickListener;

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		 /**
		  * scheme is null and type is "connectword" for a tap on the row or the word. For a chip,
		  * type is "attrword".
		  */
		 void onClick(String keyword, String scheme, String type);
	}

	@NBSInstrumented
	public class SuggestWordViewHolder implements View.OnClickListener {
		TextView mSuggestKey;
		TextView mSuggestKeyPro1;
		TextView mSuggestKeyPro2;
		TextView mSuggestKeyPro3;
		ImageView mIcon;
		RelativeLayout  mItem;
		View holderView;
		SearchSuggestEntity entity;

		public SuggestWordViewHolder(View view) {
			holderView = view;
			mSuggestKey = (TextView) holderView.findViewById(R.id.text);
			mSuggestKeyPro1 = (TextView) holderView.findViewById(R.id.text_property1);
			mSuggestKeyPro2 = (TextView) holderView.findViewById(R.id.text_property2);
			mSuggestKeyPro3 = (TextView) holderView.findViewById(R.id.text_property3);
			mIcon = (ImageView) holderView.findViewById(R.id.image);
			mItem = (RelativeLayout) holderView.findViewById(R.id.view);

			// Set once when the holder is made; binding never changes the icon.
			mIcon.setBackgroundResource(R.drawable.search_recommend);
		}


		public void bindView(SearchSuggestEntity key) {
			// Kept so onClick can look up the scheme for the chip that was tapped.
			entity = key;
			mSuggestKey.setOnClickListener(this);
			mSuggestKeyPro1.setOnClickListener(this);
			mSuggestKeyPro2.setOnClickListener(this);
			mSuggestKeyPro3.setOnClickListener(this);
			mItem.setOnClickListener(this);

			hideShowPropertyView(key.properties);
			// A null search_value shows empty text instead of keeping a recycled row's word.
			if (key.search_value != null) {
				mSuggestKey.setText(key.search_value);
			} else {
				mSuggestKey.setText("");
			}
		}

		public void hideShowPropertyView(List<SearchSuggestEntity.Property> properties) {
			int size;
			if (properties == null) {
				size = 0;
			} else {
				size = properties.size();
			}

			// Properties are shown in reverse list order. With [a, b, c], the first view shows c,
			// the second b and the third a. Sizes above 3 show the first three, as with 3.
			switch (size) {
				case 0:
					mSuggestKeyPro1.setVisibility(View.GONE);
					mSuggestKeyPro2.setVisibility(View.GONE);
					mSuggestKeyPro3.setVisibility(View.GONE);
					break;
				case 1:
					mSuggestKeyPro1.setVisibility(View.VISIBLE);
					mSuggestKeyPro2.setVisibility(View.GONE);
					mSuggestKeyPro3.setVisibility(View.GONE);
					mSuggestKeyPro1.setText(properties.get(0).property);
					break;
				case 2:
					mSuggestKeyPro1.setVisibility(View.VISIBLE);
					mSuggestKeyPro2.setVisibility(View.VISIBLE);
					mSuggestKeyPro3.setVisibility(View.GONE);
					mSuggestKeyPro1.setText(properties.get(1).property);
					mSuggestKeyPro2.setText(properties.get(0).property);
					break;
				case 3:
				default:
					mSuggestKeyPro1.setVisibility(View.VISIBLE);
					mSuggestKeyPro2.setVisibility(View.VISIBLE);
					mSuggestKeyPro3.setVisibility(View.VISIBLE);
					mSuggestKeyPro1.setText(properties.get(2).property);
					mSuggestKeyPro2.setText(properties.get(1).property);
					mSuggestKeyPro3.setText(properties.get(0).property);
					break;
			}
			// Sent on each bind of a row with at least one property, including when a view is
			// rebound.
			if (size > 0){
				Map<String, String> params = new HashMap<>();
				params.put("search_word_type", "attrword");
				AnalyticsTracker.trackSensorsEvent("view_material", params,mContext);
			}
		}

	
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);
			int viewId = v.getId();
			// The word is followed by a space and then the chip text. trim later drops the
			// trailing space when the row itself is tapped. Example: "dress" and chip "red" give
			// "dress red", and a row tap gives "dress".
			StringBuilder keyword = new StringBuilder(mSuggestKey.getText().toString()).append(" ");
			String scheme = null;
			String type = "connectword";
			// Views show properties in reverse order, so the scheme index is mirrored.
			int size = entity.properties == null ? 0 : Math.min(entity.properties.size(), 3);
			if (viewId == R.id.text_property1) {
				keyword.append(mSuggestKeyPro1.getText().toString());
				scheme = entity.getPropertyScheme(size - 1);
				type = "attrword";
			} else if (viewId == R.id.text_property2) {
				keyword.append(mSuggestKeyPro2.getText().toString());
				scheme = entity.getPropertyScheme(size - 2);
				type = "attrword";
			} else if (viewId == R.id.text_property3) {
				keyword.append(mSuggestKeyPro3.getText().toString());
				scheme = entity.getPropertyScheme(size - 3);
				type = "attrword";
			}
			// With no listener set, the tap is only passed to the analytics helpers below.
			if (onItemClickListener != null) {
				onItemClickListener.onClick(keyword.toString().trim(), scheme, type);
			}
			NBSActionInstrumentation.onClickEventExit();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}

}
