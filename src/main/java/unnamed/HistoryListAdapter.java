/*
 * Adapts the search history list of keyword strings for a list view. It inflates one row per
 * keyword and wires the row's tap to a HistoryItemClickListener4 that searches for that text.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.NewSearchActivity;

import java.util.ArrayList;

public class HistoryListAdapter extends BaseAdapter {

	LayoutInflater inflater;
	ArrayList items;
	final NewSearchActivity searchActivity;

	public HistoryListAdapter(NewSearchActivity searchActivity, ArrayList items, Context context) {
		this.searchActivity = searchActivity;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position itself, not the keyword, so callers that need the text must index
	 * items.
	 */
	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;

		// A new row is inflated on every call; convertView is not reused.
		view = inflater
				.inflate(2130903299, null);

		TextView textView = (TextView) view
				.findViewById(2131166650);

		textView.setText((String) items.get(position));

		String text = (String) items.get(position);

		// The listener is set on a child view of the row rather than on the row itself, and it
		// captures the keyword string for this position.
		view.findViewById(2131166649)
				.setOnClickListener(new HistoryItemClickListener4(this, text));

		return view;

	}
}
