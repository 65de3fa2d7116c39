/*
 * Bottom dialog with a title, a close area and a vertical list. Views are looked up in onCreate,
 * so setAdapter and setTitleText work only after the dialog has been created, for example after
 * show().
 */
package com.jm.android.selrelor.views;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;

public class DetailDialog extends BottomDialog{

	private RecyclerView detailList;
	private TextView titleView;
	private RelativeLayout closeLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_additional_detail;
	}

	public DetailDialog(Activity context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, which inflates dialog_additional_detail; before that,
		// findViewById returns null.
		detailList = (RecyclerView) findViewById(R.id.rv_detail);
		titleView = (TextView) findViewById(R.id.tv_detail_title);
		closeLayout = (RelativeLayout) findViewById(R.id.rl_close);

		detailList.setLayoutManager(new LinearLayoutManager(activity));

		closeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	/**
	 * detailList is null until onCreate has run.
	 */
	public void setAdapter(RecyclerView.Adapter adapter) {
		detailList.setAdapter(adapter);
	}

	/**
	 * A null or empty title is ignored, so the title keeps whatever text it already shows.
	 */
	public void setTitleText(String titleStr) {
		if (!TextUtils.isEmpty(titleStr)) {
			titleView.setText(titleStr);
		}
	}
}
