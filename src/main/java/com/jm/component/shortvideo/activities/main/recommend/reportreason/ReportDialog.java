/*
 * Shows a list of strings in a dialog pinned to the bottom of the screen at full screen width,
 * with an optional title row. The caller supplies the strings and an item click listener that
 * receives the row position, so position i is items index i; the dialog itself handles no
 * selection. Views are built in onCreate, so they exist only once the dialog has been shown.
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

import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.component.shortvideo.R;

import java.util.List;

public class ReportDialog extends Dialog {

	private Context context;
	private List<String> items;
	private String title;
	private AdapterView.OnItemClickListener itemClickListener;
	private TextView titleView;
	private LinearLayout titleLayout;
	private ListView listView;// 列表


	public ReportDialog(Context context, List<String> itemList, String title,  AdapterView.OnItemClickListener itemsOnClick) {
		super(context, R.style.sv_report_dialog_translucent);
		this.context = context;
		this.items = itemList;
		this.title = title;
		this.itemClickListener = itemsOnClick;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.sv_recommend_report_dialog, null);
		setContentView(layout);

		// The window attributes are changed after setContentView, and only the width and the
		// bottom gravity are set here.
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = ScreenUtils.getScreenWidth(); // 宽度
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);

		initViews();
	}


	protected void initViews() {
		titleView = findViewById(R.id.title);
		titleLayout =  findViewById(R.id.ll_title);
		// A null or empty title hides the whole title row instead of showing a blank one.
		if (!TextUtils.isEmpty(title)) {
			titleLayout.setVisibility(View.VISIBLE);
			titleView.setText(title);
		} else {
			titleLayout.setVisibility(View.GONE);
		}
		listView = findViewById(R.id.lv_report);
		listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(new ReportItemAdapter());
	}


	private class ReportItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return ReportDialog.this.items != null ? ReportDialog.this.items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return ReportDialog.this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View retView = null;

			if (ReportDialog.this.items != null
					&& ReportDialog.this.items.size() != 0) {
				// A new row stores its TextView as the view's tag, so a recycled convertView gets
				// its TextView back from the tag without another findViewById.
				TextView tv;
				// 为每一个项设置view
				if (convertView == null) {
					// 获取当前项使用的item布局,为convertView赋值
					convertView = LayoutInflater.from(ReportDialog.this.context)
							.inflate(R.layout.sv_recommend_report_item, null);
					tv = (TextView) convertView.findViewById(R.id.tv_content);
				} else {
					tv = (TextView) convertView.getTag();
				}

				// 获取当前项的数据，为tv赋值
				tv.setText(ReportDialog.this.items.get(position));
				// 将TextView缓存到convertView上以便复用
				convertView.setTag(tv);

				retView = convertView;
			}

			return retView;
		}

	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
