/*
 * A full-width dialog anchored to the bottom of the screen that shows a list of strings under an
 * optional title. Clicks go straight to the caller's listener with the row position, which is the
 * index into the given list. ReasonAdapter draws each string into a TextView and keeps that view
 * in the row's tag so recycled rows skip the lookup. dismiss catches and prints any exception.
 */
package com.jm.component.shortvideo.activities.main.recommend.reportreason;

import android.app.Dialog;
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

import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.jm.component.shortvideo.ShortVideoResources;

import java.util.List;

public class ReportReasonDialog extends Dialog {

	private Context context;
	private String title;
	private TextView titleView;
	private LinearLayout titleContainer;
	private ListView listView;
	private AdapterView.OnItemClickListener itemClickListener;
	private List<String> items;

	public ReportReasonDialog(Context context, List<String> itemList, String title, AdapterView.OnItemClickListener itemsOnClick) {
		// The style resource passed to the Dialog constructor sets the dialog window's theme.
		super(context, ShortVideoResources.Style.report_reason_dialog);
		this.context = context;
		items = itemList;
		this.title = title;
		itemClickListener = itemsOnClick;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// The layout is inflated with the constructor's context rather than the dialog's own.
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(ShortVideoResources.LayoutIds.dialog_report_reason, null);
		this.setContentView(layout);

		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Window size and gravity are set after setContentView, making the dialog span the screen
		// width at the bottom.
		lp.width = DisplayUtils.getScreenWidth();
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);

		initViews();
	}

	protected void initViews() {
		titleView = (TextView) findViewById(ShortVideoResources.ShortVideoIdResources.title_text);
		titleContainer = (LinearLayout) findViewById(ShortVideoResources.ShortVideoIdResources.title_layout);

		// A null or empty title hides the whole title area instead of leaving it blank.
		if (!TextUtils.isEmpty(title)) {
			titleContainer.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}else {
			titleContainer.setVisibility(View.GONE);
		}

		listView = (ListView) findViewById(ShortVideoResources.ShortVideoIdResources.reason_list);
		// The caller's listener gets the raw row position, so callers map it back to their own
		// list.
		listView.setOnItemClickListener(itemClickListener);

		listView.setAdapter(new ReasonAdapter());
	}

	private class ReasonAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null item list gives zero rows.
			return items != null ? items.size() : 0;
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
			if (items == null || items.size() == 0)
				return null;
			TextView tv = null;
			if (convertView==null) {
				convertView = LayoutInflater.from(context).inflate(ShortVideoResources.LayoutIds.item_report_reason, null);
				//noinspection ConstantConditions
				tv = (TextView) convertView.findViewById(ShortVideoResources.ShortVideoIdResources.reason_text);
			} else {
				// A recycled row already carries its TextView in its tag from an earlier call, so
				// no lookup is needed.
				tv = (TextView) convertView.getTag();
			}
			tv.setText(items.get(position));
			convertView.setTag(tv);
			return convertView;
		}
	}

	@Override
	public void dismiss() {
		// Exceptions from dismissing are caught and printed rather than thrown, so callers can
		// dismiss without guarding.
		try {
			super.dismiss();
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
}
