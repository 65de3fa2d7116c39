/*
 * Shows every brand in an alphabet-indexed list built from the brand list inherited from the base
 * activity. letterIndexer maps an index letter to a list position, and tapping a row filters by
 * that brand and logs a statistics event. An empty or missing list shows the empty layout and a
 * toast instead of list contents. The remaining lifecycle overrides only add performance tracing.
 */
package com.jm.android.selrelor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jm.android.selrelor.adapter.BrandListAdapter;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.AlphabetListView;
import com.jm.android.jumeisdk.AppConstants;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class AllBrandActivity extends SelreLorBaseActivity{

    private TextView left_bt;
    private AlphabetListView search_brand_list;
    private BrandListAdapter brandListAdapter;

    /**
     * Lets AlphabetListView jump to a letter by returning the position of the first entry whose
     * typeName is empty and whose charCode equals the letter, or -1 when none does. Entries with a
     * typeName are skipped, so only letter rows can match. E.g. for entries [letter "A", brand,
     * brand, letter "B"], asking for "B" returns 3.
     */
    private AlphabetListView.AlphabetPositionListener letterIndexer = new AlphabetListView.AlphabetPositionListener() {

	@Override
	public int getPositionForLetter(String alphabet) {
	    for (int i = 0; i < mBrandItemList.size(); i++) {

		String tipCharString = "";
		if (TextUtils.isEmpty(mBrandItemList.get(i).typeName)) {
		    tipCharString = mBrandItemList.get(i).charCode;
		    // The match is exact and case-sensitive.
		    if (tipCharString.equals(alphabet)) {
			return i;
		    }
		}
	    }
	    return -1;
	}
    };


	@Override
	public int setLayoutId() {
		return R.layout.all_brands_layout;
	}

	@Override
	public int setModelId() {
		// Always reports the index module id; no intent extra is read.
		return R.id.index;
	}

    @Override
    protected void onClickListener(int btId) {
	switch (btId) {
	case R.id.left_bt:
	    finish();
	    break;
	}
    }

    @Override
    public void initPages() {
	left_bt = (TextView) findViewById(R.id.left_bt);
	search_brand_list = (AlphabetListView) findViewById(R.id.search_brand_list);

	left_bt.setOnClickListener(this);

	brandListAdapter = new BrandListAdapter(mContext);
	// A null list or one with zero entries leaves the list without an adapter.
	if (mBrandItemList != null && mBrandItemList.size() > 0) {
	    mEmptyLayout.setVisibility(View.GONE);
	    search_brand_list.setVisibility(View.VISIBLE);

	    // The adapter is given mBrandItemList, and the indexer and click handler index into that
	    // same list by position, so all three must agree on its order.
	    brandListAdapter.setItems(mBrandItemList);
	    search_brand_list.setAdapter(brandListAdapter, letterIndexer);
	    brandListAdapter.notifyDataSetChanged();
	} else {
	    mEmptyLayout.setVisibility(View.VISIBLE);
	    showToastMsg(AppConstants.tipTitle + " : 未找到任何品牌商品 ! ");
	}

	// The click listener is attached even when the list is empty.
	search_brand_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    @SensorsDataInstrumented
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		// The clicked position indexes mBrandItemList directly; a letter row's empty typeName is
		// passed through unchanged.
		filterBrand(mBrandItemList.get(position).typeId, mBrandItemList.get(position).typeName);
		// Logs the brand filter under fixed category and action strings, with the brand name as
		// the label.
		Statistics.onEvent(mContext, "美妆商城", "按品牌筛选", mBrandItemList.get(position).typeName);
		NBSActionInstrumentation.onItemClickExit();
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	    }
	});
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
