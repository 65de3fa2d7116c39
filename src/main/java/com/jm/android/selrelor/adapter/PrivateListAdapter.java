/*
 * Lists private sale entries; each row shows a name, a code, a start time and an optional
 * early-access note, plus copy and go-to controls. The host activity is the click listener for
 * both controls. It gets the code through the copy view's tag and the whole PrivateEntity through
 * the go-to view's tag. Rows are recycled through a PrivateViewHolder stored as the view tag.
 */
package com.jm.android.selrelor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.TimeFormatUtils;
import com.jm.android.selrelor.pojo.PrivateEntity;

import java.util.List;

public class PrivateListAdapter extends BaseAdapter {

	private List<PrivateEntity> entities;
	private SelreLorBaseActivity activity;

	public PrivateListAdapter(SelreLorBaseActivity context,
			List<PrivateEntity> list) {
		// With a null context neither field is set; getCount and getView rely on both.
		if (context != null) {
			this.activity = context;
			this.entities = list;
		}
	}

	static class PrivateViewHolder {
		TextView nameView;
		TextView codeView;
		TextView copyView;
		TextView startTimeView;
		TextView privilegeView;
		TextView gotoView;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrivateViewHolder holder;

		// Views are looked up only for a newly inflated row; recycled rows reuse the holder from
		// their tag.
		if (convertView == null) {
			holder = new PrivateViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.private_list_item, parent, false);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.private_name);
			holder.codeView = (TextView) convertView
					.findViewById(R.id.private_code);
			holder.copyView = (TextView) convertView
					.findViewById(R.id.private_copy);
			holder.startTimeView = (TextView) convertView
					.findViewById(R.id.private_start_time);
			holder.privilegeView = (TextView) convertView
					.findViewById(R.id.private_privilege);
			holder.gotoView = (TextView) convertView
					.findViewById(R.id.private_goto);
			convertView.setTag(holder);
		} else {
			holder = (PrivateViewHolder) convertView.getTag();
		}

		PrivateEntity item = entities.get(position);
		holder.nameView.setText(item.activity_name);
		holder.codeView.setText(item.code);
		// An empty or "0" early_access_time means no early entry, so the normal start time is
		// shown and the note is hidden. Otherwise the earlier time is shown, and the note gives
		// the minutes ahead from TimeFormatUtils.getAdvanceMinutes, hidden when that result is
		// empty.
		if (TextUtils.isEmpty(item.early_access_time)
				|| "0".equals(item.early_access_time)) {
			holder.startTimeView.setText(TimeFormatUtils
					.formatTime(item.start_time));
			holder.privilegeView.setVisibility(View.GONE);
		} else {
			holder.startTimeView.setText(TimeFormatUtils
					.formatTime(item.early_access_time));
			String earlyTime = TimeFormatUtils
					.getAdvanceMinutes(item.start_time, item.early_access_time);
			if(!TextUtils.isEmpty(earlyTime)){
				holder.privilegeView.setText("已享有提前"+TimeFormatUtils
						.getAdvanceMinutes(item.start_time, item.early_access_time)+"分钟进入专场的权利");
				holder.privilegeView.setVisibility(View.VISIBLE);
			}else{
				holder.privilegeView.setVisibility(View.GONE);
			}
		}
		// The tags carry what the activity's click handling needs: the code string for copying and
		// the entity for navigation. They are reset on every bind so that recycled rows point at
		// the current item.
		holder.copyView.setTag(item.code);
		holder.copyView.setOnClickListener(activity);
		holder.gotoView.setTag(item);
		holder.gotoView.setOnClickListener(activity);
		return convertView;
	}

}
