/*
 * Adapts a list of keyword strings into tag rows. Each row shows the keyword, an icon chosen by
 * the adapter's type, and a SearchTagClickListener2 that searches for that keyword. The tagType
 * and categoryName fields are read by that listener to label the statistics event it sends.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.NewSearchActivity;
import com.jm.android.selrelor.R;

import java.util.ArrayList;

public class SearchTagAdapter2 extends BaseAdapter {

	public SearchTagAdapter2(NewSearchActivity searchActivity, ArrayList items, String text,
			Context context) {
		this.searchActivity = searchActivity;
		this.items = items;
		this.type = text;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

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

		view = inflater
				.inflate(2130903259, null);
		TextView textView = (TextView) view
				.findViewById(R.id.item_keyword);
		textView.setText((String) items.get(position));

		String text = (String) items.get(position);
		// The search listener is attached to the view with id delete and carries this row's
		// keyword.
		view.findViewById(R.id.delete)
				.setOnClickListener(
						new SearchTagClickListener2(this, text));

		ImageView imageView = (ImageView) view
				.findViewById(R.id.Icon);

		// type is compared exactly with "history"; any other value, including the empty default,
		// picks the second icon.
		if (type.equals("history")) {

			imageView.setBackgroundResource(2130838230);

		} else {
			imageView.setBackgroundResource(2130838229);

		}

		return view;

	}

	String type = "";
	String categoryName = "";
	/**
	 * A value of -1 matches no case in the listener's switch, so its default event is logged
	 * unless this is changed.
	 */
	int tagType = -1;
	LayoutInflater inflater;
	ArrayList items;
	final NewSearchActivity searchActivity;
	
}
