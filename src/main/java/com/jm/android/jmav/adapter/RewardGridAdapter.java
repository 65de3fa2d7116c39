/*
 * Backs a grid of reward options in which each option's selection lives in the isSelect flag on
 * its own entity rather than in the adapter. The constructor clears every flag. setSelected and
 * clearSelection change flags and refresh the grid, and getView draws each cell from its entity's
 * type and flag.
 */
package com.jm.android.jmav.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.entity.GratuitySettingsRsp;
import com.jm.android.jmav.entity.GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity;
import com.jm.android.selrelor.R;
import com.squareup.picasso.Picasso;

import java.util.List;

class RewardGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity> items;
	private Context context;

	public RewardGridAdapter(Context context, List<ListEntity> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		// The entities are the caller's objects, so clearing here also resets any selection the
		// caller had set on them.
		for (ListEntity item : items) {
			item.isSelect = false;
		}
	}

    public void setSelected(final int position, final boolean selected) {
        final int count = getCount();
        // Out-of-range positions are ignored without a refresh.
        if (0 <= position && position < count) {
            // Other options keep their flags, so single selection needs clearSelection to be
            // called first.
            items.get(position).isSelect = selected;
            notifyDataSetChanged();
        }
    }

    public void clearSelection() {
        final int count = getCount();
        for (int i = 0; i < count; i++) {
        	items.get(i).isSelect = false;
        }
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return null != items ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing when the position is past the end or the list is null.
		return (null != items) && (items.size() > position) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RewardViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new RewardViewHolder();
			convertView = inflater.inflate(R.layout.layout_reward_gridview_item, null);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.reward_gridview_item_iv);
			viewHolder.name = (TextView) convertView.findViewById(R.id.reward_gridview_item_tv);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.reward_gridview_item_check_iv);
			viewHolder.tagText = (TextView) convertView.findViewById(R.id.reward_gridview_item_tag_lian);
			viewHolder.exValue = (TextView) convertView.findViewById(R.id.reward_gridview_item_ex_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RewardViewHolder) convertView.getTag();
		}

		Object item = getItem(position);
		if (null != item) {
			ListEntity listBean = (ListEntity) item;
			// The same drawable serves as placeholder and as error image, so a cell never shows an
			// empty icon.
			Picasso.with(context).load(listBean.imgUrl).placeholder(com.selrelor.web.R.drawable.reward_gridview_item_iv).error(com.selrelor.web.R.drawable.reward_gridview_item_iv)
					.into(viewHolder.icon);
			// Type 1 shows only the name; type 2 also shows the extra value and possibly the tag.
			if (listBean.type == 1) {
				viewHolder.name.setText(listBean.displayName);
				viewHolder.tagText.setVisibility(View.GONE);
				viewHolder.exValue.setVisibility(View.GONE);
			} else if (listBean.type == 2) {
				viewHolder.name.setText(listBean.displayName);
				// The tag is shown only when processSend is "1" and the option is not selected, so
				// selecting the option hides it.
				viewHolder.tagText.setVisibility("1".equals(listBean.processSend) && !listBean.isSelect ? View.VISIBLE : View.GONE);
				viewHolder.exValue.setVisibility(View.VISIBLE);
				viewHolder.exValue.setText(listBean.empiricalValue);
			}
			viewHolder.checkBox.setChecked(listBean.isSelect);
			// The checkbox is visible only while the option is selected.
			viewHolder.checkBox.setVisibility(listBean.isSelect ? View.VISIBLE : View.GONE);
		} else {
			// The null-item path clears the name and the check state left over from a recycled
			// cell.
			viewHolder.name.setText("");
			viewHolder.checkBox.setChecked(false);
		}
		return convertView;
	}

	class RewardViewHolder {
		ImageView icon;
		TextView name;
		TextView tagText;
		TextView exValue;
		CheckBox checkBox;
	}
}
