/*
 * Shows a list of text labels and marks the one at selectedIndex with a distinct color and a
 * visible indicator. Rows are recycled through a SelectorHolder tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;

import java.util.List;

public class SelectableListAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	private List items;
	private int selectedIndex;
	private SelreLorBaseActivity activity;

	public SelectableListAdapter(SelreLorBaseActivity activity, List list,
			int selectedIndex) {
		super(activity, R.layout.select_item);
		this.items = list;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Only stores the index; rows redraw only after the caller calls notifyDataSetChanged.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	@Override
	public int getCount() {
		// Counts the list passed to the constructor, read directly rather than through
		// ArrayAdapter's own storage.
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectorHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_item,
					parent, false);
			holder = new SelectorHolder();
			holder.label = (TextView) convertView.findViewById(R.id.selectable);
			holder.indicator = (TextView) convertView.findViewById(R.id.selected);
			convertView.setTag(holder);
		} else {
			holder = (SelectorHolder) convertView.getTag();
		}

		
		// Both branches set the color and the indicator, so a recycled row drops an earlier
		// highlight; an index outside the list highlights no row.
		if(selectedIndex==position){
			holder.label.setTextColor(activity.getResources().getColor(R.color.selected));
			holder.indicator.setVisibility(View.VISIBLE);
		}else{
			holder.label.setTextColor(0xff808080);
			holder.indicator.setVisibility(View.GONE);
		}
		// Each item must be a CharSequence for this cast.
		holder.label.setText((CharSequence)items.get(position));
		return convertView;
	}
}
