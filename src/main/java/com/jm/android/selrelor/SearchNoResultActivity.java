/*
 * Shows a search screen as a grid view with item-click and scroll listeners, under a title bar
 * whose back button has its own listener and whose right button is hidden.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jm.android.selrelor.home.adapter.GridItemAdapter;

import java.util.ArrayList;

import unnamed.SearchNoResultBackClickListener;
import unnamed.SearchNoResultItemClickListener;
import unnamed.SearchNoResultScrollListener;

public class SearchNoResultActivity extends SelreLorBaseActivity{
	private GridView gridView;
	private GridItemAdapter adapter;
	private ArrayList items = new ArrayList();
	private TextView titleRightButton;
	@Override
	public void initPages() {
		gridView = (GridView)findViewById(R.id.search_noresult_grid);
		gridView.setOnItemClickListener(new SearchNoResultItemClickListener(this));
		gridView.setOnScrollListener(new SearchNoResultScrollListener(this));
		gridView.setAdapter(adapter);
		initTitleBar();
	}

	@Override
	public int setLayoutId() {
		return R.layout.searchnoresult;
	}

	/**
	 * Returns a fixed numeric resource id instead of an R constant.
	 */
	public int getTitleBarId() {
		return 2131296316;
	}

	@Override
	public void initTitleBar() {
		// Runs first; the inherited back and title views are used after it.
		super.initTitleBar();
		titleRightButton = (TextView) findViewById(R.id.right_bt);
		back.setText("返回");
		back.setOnClickListener(new SearchNoResultBackClickListener(this));
		// INVISIBLE rather than GONE, so the hidden button still keeps its space in the title bar.
		titleRightButton.setVisibility(View.INVISIBLE);
		title.setText("搜索");
	}

	@Override
	protected void onClickListener(int id) {
	}
}
