/*
 * Shows a string list in a bottom-aligned dialog with an optional title and forwards item clicks
 * to the caller's listener. The constructor copies the items. onCreate inflates the layout, makes
 * the window screen-wide at the bottom with the popup animation, and then binds the views.
 * getListView returns null until onCreate has run.
 */
package com.jm.android.selrelor.social.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jmav.dialog.AvBaseDialog;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.BaseToolsHelper2;

public class SocialListPopupDialog extends AvBaseDialog{
	private Context context;
	private LinearLayout titleLayout;
	private TextView titleView;
	private ListView listView;
	private String[] items;
	private String title;
	private AdapterView.OnItemClickListener itemClickListener;

	/**
	 * @param items String[] 需要显示的列表项
	 * @param title String dialog 的显示标题
	 */
	public SocialListPopupDialog(Context context, String[] items, String title, AdapterView.OnItemClickListener itemClickListener) {
		super(context, R.style.dialog_translucent);
		this.context = context;

		if (items != null) {
			// Cloning means later changes to the caller's array do not show up; the strings
			// themselves are shared.
			this.items = items.clone();
		}
		else {
			// A null items array becomes an empty one, so getCount returns 0 instead of throwing.
			this.items = new String[0];
		}

		this.title = title;

		this.itemClickListener = itemClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogLayout = inflater.inflate(R.layout.social_pop_window_listview_layout, null);
		setContentView(dialogLayout);

		Window window = getWindow();
		window.setWindowAnimations(R.style.popwindow_animation_style);
		WindowManager.LayoutParams lp = window.getAttributes();
		// The width comes from BaseToolsHelper2.getScreenWidth(), and gravity pins the window to
		// the bottom edge.
		lp.width = BaseToolsHelper2.getScreenWidth();
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);

		bindViews();
	}

	protected void bindViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleLayout = (LinearLayout) findViewById(R.id.linearlayout_title);
		// TextUtils.isEmpty treats both null and "" as empty, and in either case the title bar is
		// hidden.
		if (!TextUtils.isEmpty(title)) {
			titleLayout.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
		else {
			titleLayout.setVisibility(View.GONE);
		}

		listView = (ListView) findViewById(R.id.listview_content);
		// The listener receives the tapped position, and getItem(position) returns the matching
		// string.
		listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(new ItemsAdapter());
	}

	public ListView getListView() {
		return listView;
	}

	@Override
	public void dismiss() {
		// Exceptions from super.dismiss are caught and printed rather than thrown.
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private class ItemsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView;
			// The TextView is cached in the row's tag. A freshly inflated row finds it by id, and
			// a recycled row reads it back with getTag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.social_list_item_simple_textview, null);
				textView = (TextView) convertView.findViewById(R.id.textview_content);
			}
			else {
				textView = (TextView) convertView.getTag();
			}
			textView.setText(items[position]);

			// The tag is set after every bind so that a newly inflated row carries it when it is
			// recycled later.
			convertView.setTag(textView);
			return convertView;
		}
	}
}
