/*
 * Lists SpecialTimePopItem types with one highlighted row. setSelectedPosition stores the index
 * and calls notifyDataSetChanged, so visible rows are rebound; getView then gives the matching
 * position the highlight background and every other row a transparent one. Each bind also resets
 * the char-code badge and the special-time icon, then shows them as the item requires. setItems
 * must be called before the list first asks for the count.
 */
package unnamed;

import com.jm.android.selrelor.pojo.SpecialTimePopItem;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;

import java.util.List;

public class TypeAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private LayoutInflater inflater;
	/**
	 * -1 matches no position, so nothing is highlighted until a selection is set.
	 */
	private int selectedPosition = -1;

	public TypeAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay()
		.getMetrics(dm);
	}

	/**
	 * Returns true for "#" or for a code whose first character is A to Z, e.g. "M1" is true and
	 * "m1" is false. Null or empty gives false.
	 */
	private boolean isIndexLetter(String code) {
		boolean isLetter = false;
		if("#".equals(code)) {
			return true;
		}
		if (TextUtils.isEmpty(code)) {
			return isLetter;
		}
		char c = code.charAt(0);
		if (c >= 'A' && c <= 'Z') {
			isLetter = true;
		} 

		return isLetter;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;

		notifyDataSetChanged();
	}

	public void setItems(List items) {
		this.items = items;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		SpecialTimePopItem item = (SpecialTimePopItem) items.get(position);
		TypeViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_type_item, null);

			holder = new TypeViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_cate_indicator);
			holder.badgeView = (TextView) convertView
					.findViewById(R.id.tv_group_header);

			convertView.setTag(holder);
		} else {
			holder = (TypeViewHolder) convertView.getTag();
		}

		convertView.setBackgroundResource(android.R.color.transparent);
		// Both branches set the background, so a recycled row never keeps an old highlight.
		if (selectedPosition == position) {
			convertView.setBackgroundResource(2131230780);
		} else {
			convertView.setBackgroundResource(android.R.color.transparent);
		}
		
		holder.badgeView.setVisibility(View.INVISIBLE);
		holder.iconView.setVisibility(View.GONE);
		holder.iconView.setTag(item);
		holder.nameView.setText(item.typeName);

		if (!TextUtils.isEmpty(item.charCode)) {
			if(isIndexLetter(item.charCode)  || item.charCode.equals("-")) {
				holder.badgeView.setText(item.charCode);
				holder.badgeView.setVisibility(View.VISIBLE);
			}
		}

		// Reads back the item stored above, so the icon follows this item's own flag.
		SpecialTimePopItem sFilter = (SpecialTimePopItem)holder.iconView.getTag();
		if(sFilter.isSpecialTime) {
			holder.iconView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
}
