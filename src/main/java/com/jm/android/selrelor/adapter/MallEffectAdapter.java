/*
 * Shows effect items in a list, each row giving the item's label and name. getView inflates a row
 * once, keeps its views in an EffectViewHolder stored as the view tag, and rebinds the text on
 * recycled rows.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.MallEffectDetailActivity.EffectItem;
import com.jm.android.selrelor.R;

import java.util.List;

public class MallEffectAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<EffectItem> effectItems;

	/**
	 * The list is kept as given, so later changes show once the caller notifies the adapter;
	 * getCount and getView assume it is non-null.
	 */
	public MallEffectAdapter(Context context, List<EffectItem> effectItemList) {
		effectItems = effectItemList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return effectItems.size();
	}

	@Override
	public Object getItem(int position) {
		return effectItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		EffectItem effectItem = effectItems.get(position);

		EffectViewHolder holder;
		// A row is inflated only when no recycled view is offered; otherwise the holder tagged
		// here is read back.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.mall_effect_detail_listview_item, null);
			holder = new EffectViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.effect_sub_name);
			holder.levelThirdView = (TextView) convertView
					.findViewById(R.id.effect_level_thrid_name);
			holder.selectedView = (ImageView) convertView
					.findViewById(R.id.is_selected);
			convertView.setTag(holder);
		} else {
			holder = (EffectViewHolder) convertView.getTag();
		}
		// label goes into effect_sub_name and name into effect_level_thrid_name.
		holder.nameView.setText(effectItem.label);
		holder.levelThirdView.setText(effectItem.name);
		return convertView;
	}

	private static class EffectViewHolder {
		TextView nameView;
		TextView levelThirdView;
		ImageView selectedView;
	}

}
