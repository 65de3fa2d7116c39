/*
 * Supplies plain white TextViews for a row of tabs built from KeyValue items, each showing its
 * item's value. The tab at selectedIndex gets a background drawable. Replacing the list or
 * changing the selection calls notifyDataSetChanged so the attached view redraws.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class TabTextAdapter extends BaseAdapter {

	Context context;
	List<KeyValue> items;
	/**
	 * Starts at 0, so the first tab is highlighted before any selection is made.
	 */
	int selectedIndex = 0;
	
	
	public TabTextAdapter(Context ctx, List<KeyValue> items){
		context = ctx;
		this.items = items;
	}
	public KeyValue getItemAt(int t){
		return items.get(t);
	}
	public void setItems(List<KeyValue> list){
		items = list;
		this.notifyDataSetChanged();
	}
	public void setSelectedIndex(int selected){
		selectedIndex = selected;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is made on every call and convertView is ignored, so no earlier highlight
		// carries over.
		TextView txtView = new TextView(context);
		txtView.setTextColor(Color.WHITE);
		txtView.setLayoutParams(new LayoutParams(
			    LayoutParams.WRAP_CONTENT, 
			    LayoutParams.WRAP_CONTENT));
		txtView.setText(items.get(position).getValue());
		txtView.setGravity(Gravity.CENTER_VERTICAL);
		txtView.setPadding(10, 5, 10, 5);
		if(selectedIndex == position){
			// background of the selected tab
			txtView.setBackgroundResource(2130968631);
		}
		return txtView;
	}
	

}
