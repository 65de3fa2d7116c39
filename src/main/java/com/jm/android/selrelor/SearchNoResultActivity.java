package com.jm.android.selrelor;

import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;

import unnamed.GridItemAdapter;
import unnamed.SearchNoResultBackClickListener;
import unnamed.SearchNoResultItemClickListener;
import unnamed.SearchNoResultScrollListener;

/**
 * Grid screen with a back title button. Clicks go through listener objects.
 */
public class SearchNoResultActivity extends SelreLorBaseActivity{
	private GridView gridView;
	private GridItemAdapter adapter;
	private ArrayList items = new ArrayList();
	@Override
	public void initViews() {
		gridView = (GridView)findViewById(R.id.search_noresult_grid);
		gridView.setOnItemClickListener(new SearchNoResultItemClickListener(this));
		gridView.setOnScrollListener(new SearchNoResultScrollListener(this));
		gridView.setAdapter(adapter);
		initTitleBar();
	}

	@Override
	public int getLayoutId() {
		return R.layout.searchnoresult;
	}

	@Override
	public int getTitleBarId() {
		return 2131296316;
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		titleLeftButton.setText("返回");
		titleLeftButton.setOnClickListener(new SearchNoResultBackClickListener(this));
		// INVISIBLE rather than GONE, so the button still takes its layout space.
		titleRightButton.setVisibility(View.INVISIBLE);
		titleTextView.setText("搜索");
	}

	/**
	 * Empty because the title and grid listeners handle every click here.
	 */
	@Override
	protected void handleClick(int id) {
	}
}
