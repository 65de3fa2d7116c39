/*
 * Shows a horizontal row of labels, one per configured top title, above a product-list fragment
 * that fills a container. initPages puts in a first fragment and builds the labels. Each label
 * click swaps in a new fragment for that label's type, with a slide animation whose direction
 * comes from comparing the click with the last selected position. The back button finishes the
 * activity. The scroll-to-top button asks the current fragment to scroll up and hides its own
 * layout, which setScrollTopVisible lets outside code show or hide again.
 */
package com.jm.android.selrelor;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.jm.android.selrelor.adapter.TypeGalleryAdapter;
import com.jm.android.selrelor.buy.SelreLorBuyListBaseActivity;
import com.jm.android.selrelor.controls.HorizontialListView;
import com.jm.android.selrelor.fragment.AllTopProductFragment;
import com.jm.android.selrelor.pojo.TypeBean;
import com.jm.android.selrelor.tools.MallConfig;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class AllTopProductActivity extends SelreLorBuyListBaseActivity {

	private HorizontialListView topLabelList;
	protected ArrayList<TypeBean> types;
	TypeGalleryAdapter labelAdapter;
	private FrameLayout scrollTopLayout;
	/**
	 * The fragment now in the container. Each label click replaces it, so scrollToTop always
	 * reaches the newest one.
	 */
	private AllTopProductFragment fragment;
	/**
	 * Position of the last clicked label, used only to pick the animation direction. It starts at
	 * 0, so the first click always counts as forward.
	 */
	private int selectedIndex = 0;
	FragmentManager fragmentManager;

	@Override
	public void initPages() {
		eagleEyeCrrentPage = "all_top";
		findViewById(R.id.left_bt).setOnClickListener(this);
		scrollTopLayout = (FrameLayout) findViewById(R.id.scrolltop_layout);
		findViewById(R.id.scrolltop_btn).setOnClickListener(this);
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		// This first fragment gets empty type arguments, and no label is marked selected in the
		// adapter yet.
		fragment = AllTopProductFragment.newInstance("", "");
		fragmentTransaction.replace(R.id.fragment_container, fragment);
		fragmentTransaction.commit();

		initTopLabels();

	}

	private void initTopLabels() {
		topLabelList = (HorizontialListView) findViewById(R.id.top_label);
		types = new ArrayList<TypeBean>();

		// One TypeBean per title, in the order of topTitles, with the title as the second
		// constructor argument.
		for (String typeStr : MallConfig.mallHandler.topTitles) {
			types.add(new TypeBean("", typeStr));
		}

		labelAdapter = new TypeGalleryAdapter(this, types);
		topLabelList.setAdapter(labelAdapter);

		topLabelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				// Marks the clicked position in the adapter before the fragment swap.
				labelAdapter.setSelectedPosition(position);
				TypeBean type = (TypeBean) parent.getAdapter().getItem(position);
				fragment = null;
				fragment = AllTopProductFragment.newInstance(type.getTypeid(), type.getTypename());

				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				// Moving from position 2 to 4 uses right_in/left_out, and moving from 4 to 1 uses
				// left_in/right_out. Clicking the current label again counts as forward and still
				// builds a new fragment.
				if (position >= selectedIndex) {
					fragmentTransaction.setCustomAnimations(R.anim.right_in, R.anim.left_out);
				} else {
					fragmentTransaction.setCustomAnimations(R.anim.left_in, R.anim.right_out);
				}
				// Updated here so that the next click compares against this one.
				selectedIndex = position;
				fragmentTransaction.replace(R.id.fragment_container, fragment);
				fragmentTransaction.commit();
				NBSActionInstrumentation.onItemClickExit();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	@Override
	protected void onClickListener(int v) {
		switch (v) {
			case R.id.left_bt : {
				this.finish();
				break;
			}

			case R.id.scrolltop_btn : {
				// The field is set in initPages, so it is null only if this runs before that.
				if (null != fragment) {
					fragment.scrollToTop();
				}

				// Hidden right after the scroll request, before any scroll callback.
				scrollTopLayout.setVisibility(View.GONE);
				break;
			}
		}
	}

	@Override
	public int setLayoutId() {
		return R.layout.all_top_product_layout;
	}

	@Override
	public int setModelId() {
		// The base implementation is called for its effects, but its return value is dropped in
		// favour of R.id.index.
		super.setModelId();
		return R.id.index;
	}

	/**
	 * 显示或隐藏 回到顶部按钮
	 * 
	 * @param isTopNow 列表是否已在顶部，是则隐藏
	 */
	public void setScrollTopVisible(boolean isTopNow) {
		if (isTopNow) {
			scrollTopLayout.setVisibility(View.GONE);
		} else {
			scrollTopLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * These lifecycle overrides wrap the super call in NBS begin and end markers, so the recorded
	 * span covers the base-class work, and the super call must stay between them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {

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
