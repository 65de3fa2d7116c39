/*
 * Screen that lists FriendlinkAppBean entries, with a back button and a placeholder for loading
 * and empty states. initPages wires the views, an adapter over appList and an item-click listener,
 * shows the loading placeholder and then calls loadData. loadData hands the fetch to a
 * FriendlinkLoadTask on a new thread. appList, handler, destroyed and updateEmptyView are public,
 * so classes built with this activity, such as the task and FriendlinkHandler, can reach them.
 */
package com.jm.android.selrelor;

import unnamed.FriendlinkHandler;
import unnamed.FriendlinkItemClickListener;
import unnamed.FriendlinkLoadTask;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.adapter.FriendlinkAppAdapter;
import com.jm.android.selrelor.pojo.FriendlinkAppBean;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConstants;
import com.m.a.f;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友们
 */
public class FriendlinkActivity extends SelreLorBaseActivity {

	/**
	 * appList and the adapter are created before loadData runs, so the list and adapter already
	 * exist when a load begins.
	 */
	@Override
	public void initPages() {
		PageTracker.getInstance().track(SdkConstants.URL_PREFIX + "record");
		this.backButton = (TextView) this.findViewById(R.id.friendlink_Back);
		backButton.setOnClickListener(this);

		this.listView = (ListView) findViewById(R.id.friendlink_list);
		appList = new ArrayList<FriendlinkAppBean>();
		this.emptyLayout = (RelativeLayout) findViewById(R.id.friendlink_empty);
		this.emptyText = (TextView) findViewById(R.id.friendlink_empty_text);
		adapter = new FriendlinkAppAdapter(this, listView, appList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FriendlinkItemClickListener(this));

		this.updateEmptyView(false);
		this.loadData();
	}
	
	/**
	 * false shows the loading text in place of the list. true shows the empty layout when appList
	 * is null or empty; otherwise it shows the list. It touches views, so it must run on the UI
	 * thread.
	 */
	public final void updateEmptyView(boolean isShow){
		
		if(isShow){
			if(this.appList == null || this.appList.size() == 0){
				this.listView.setVisibility(View.GONE);
				this.emptyLayout.setVisibility(View.VISIBLE);
			}else{
				this.emptyLayout.setVisibility(View.GONE);
				this.listView.setVisibility(View.VISIBLE);
				// A fresh adapter is built over the same appList on each call, so the list shows
				// the list's current contents.
				adapter = new FriendlinkAppAdapter(this, listView, appList);
				listView.setAdapter(adapter);
				this.adapter.notifyDataSetChanged();
			}
		}else{
			this.listView.setVisibility(View.GONE);
			this.emptyText.setText("正在获取数据...");
			this.emptyLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onClickListener(int id) {
		if (id == R.id.friendlink_Back) {
			this.finish();
		}
	}

	/** Set in onDestroy; the handler shows no dialog after it. */
	public boolean destroyed = false;

	@Override
	protected void onDestroy() {
		// The flag is set before the superclass teardown runs.
		destroyed = true;
		super.onDestroy();
	};

	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	public int setLayoutId() {
		return R.layout.friendlink_layout;
	}

	@Override
	public int setModelId() {
		return R.id.more;
	}
	
	/**
	 * With no network, only a hint is shown and no loader starts. Otherwise FriendlinkLoadTask
	 * runs on a new thread, so the fetch stays off the UI thread. Each call starts another thread.
	 */
	public void loadData(){
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNoNetworkHint(this);
		}else{
			showProgressDialog("正在请求数据，请稍候...");
			Thread thread = new Thread(new FriendlinkLoadTask(this));
			thread.start();
		}
	}

	/* 朋友们 */
	private TextView backButton;
	private ListView listView;
	private FriendlinkAppAdapter adapter;
	public List<FriendlinkAppBean> appList;
	private RelativeLayout emptyLayout;
	private TextView emptyText;
	private final int messageCodeOne = 222;
	private final int messageCodeTwo = 333;
	private final int messageCodeThree = 444;
	String tag;
	boolean loading = false;
	
	/**
	 * Built at field initialization with this activity, so it exists before onCreate runs.
	 */
	public Handler handler = new FriendlinkHandler(this);
	

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

	@Override
	protected void onResume(){
		super.onResume();
		f.b(this);
	}

	@Override
	protected void onPause(){
		super.onPause();
		f.a(this);
	}
}
