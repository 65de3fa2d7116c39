/*
 * Shows one inflated row per string in the given list and wires each row's checkbox button to a
 * SearchHistoryClickListener for that row's text. The caller's list object is kept, so changes to
 * it show after a redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class SuggestionAdapter2 extends BaseAdapter {
	final SearchPanel panel;
	public SuggestionAdapter2(SearchPanel searchPanel, ArrayList listData, Context context) {
		panel=searchPanel;
		this.items = listData;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	ArrayList items;
	LayoutInflater inflater;
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the string at it.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; convertView is not reused.
		convertView = inflater.inflate(2130903299, null);
		TextView textView = (TextView) convertView.findViewById(R.id.text);
		textView.setText((CharSequence) items.get(position));
		// Items must be Strings, since both the label and the listener read them as such.
		String text = (String) items.get(position);
		convertView.findViewById(R.id.btn_checkbox).setOnClickListener(
				new SearchHistoryClickListener(this,text));
		return convertView;
	}
}
