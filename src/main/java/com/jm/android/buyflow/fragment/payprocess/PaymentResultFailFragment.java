/*
 * Failed payment screen that acts as the view side of PayStatusContract. The presenter arrives
 * through setPresenter, and initViews asks it to retry loading the status. The presenter then
 * pushes content through the show methods. Each show method either forwards to a child fragment
 * found by id (reminder, kindly reminder, order list) or fills the tip text, button labels and ad
 * banner. The two buttons forward to the presenter's onPayClick and onCloseClick. Banner auto
 * scroll follows the lifecycle: it restarts on resume and stops on pause and destroy. setPresenter
 * must run before initViews, or the initial retry is skipped.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.buyflow.adapter.payprocess.BannerPagerAdapter;
import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.callback.PayFlowContract;
import com.jm.android.buyflow.contract.PayStatusContract;
import com.jm.android.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.buyflow.wight.LooperIndicator;
import com.jm.android.buyflowbiz.R;
import com.jm.android.buyflowbiz.R2;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.ui.viewpager.banner.InfiniteBanner;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PaymentResultFailFragment extends BuyFlowBaseFragment implements ViewPager.OnPageChangeListener, PayStatusContract.View2 {

	@BindView(R2.id.failed_tips)
	TextView failTipTextView;
	@BindView(R2.id.look_order)
	TextView mLookOrder;
	@BindView(R2.id.rl_banner_parent)
	RelativeLayout bannerRelativeLayout;
	@BindView(R2.id.banner_viewpager)
	InfiniteBanner bannerViewPager;
	@BindView(R2.id.view_indicator)
	LooperIndicator viewIndicator;
	@BindView(R2.id.goto_main)
	TextView mGotoMain;

	/**
	 * Stays null until showAdsBanner receives items. onPageSelected uses it to tell whether a
	 * banner was set up.
	 */
	BannerPagerAdapter bannerAdapter = null;
	/**
	 * Replaced by the item list from showAdsBanner. onPageSelected indexes it by page position.
	 */
	private List<ETPayStatus.BannerInfo> bannerItems = new ArrayList<ETPayStatus.BannerInfo>();
	PayStatusContract.Presenter presenter;

	@Override
	public Activity getActivity2() {
		return super.getActivity();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.bf_payment_result_fail;
	}

	public static PaymentResultFailFragment newInstance() {
		PaymentResultFailFragment fragment = new PaymentResultFailFragment();
		return fragment;
	}

	/**
	 * With no presenter yet, no status request starts here.
	 */
	@Override
	protected void initViews(View view) {
		setActionBarTitle("支付失败");
		if (presenter != null){
			presenter.onRetry();
		}
	}

	@Override
	public void showMessagePaid(ETPayStatus.MessagePaid msgPaidInfo) {
		FragmentManager fm = getChildFragmentManager();
		// Assumes the layout declares a PayResultReminderFragment under this id. If it does not,
		// the cast or the call fails.
		PayResultReminderFragment reminderFragment = (PayResultReminderFragment) fm.findFragmentById(R.id.reminder_fragment);
		reminderFragment.showReminder(msgPaidInfo);
	}

	@Override
	public void showNotice(ETPayStatus.Notice kindlyReminderInfo) {
		FragmentManager fm = getChildFragmentManager();
		PayResultKindlyReminderFragment kindlyReminderFragment = (PayResultKindlyReminderFragment) fm.findFragmentById(R.id.kindly_reminder_fragment);
		kindlyReminderFragment.bindNotice(getActivity(), kindlyReminderInfo);
	}

	@Override
	public void showPayResults(ArrayList<ETPayStatus.PayResultGroup> items, PayFlowContract dataSource) {
		FragmentManager fm = getChildFragmentManager();
		// Same assumption for the order list child fragment, which receives the groups and the
		// data source for retrying payment.
		PayResultOrderListFragment orderListFragment = (PayResultOrderListFragment) fm.findFragmentById(R.id.order_list_fragment);

		orderListFragment.setData(items, dataSource);
	}

	@Override
	public void showAdsBanner(ETPayStatus.AdsBanner bannerInfo) {
		// Null items hide the whole banner area. A non-null empty list still shows the area and
		// takes the single image branch.
		if (bannerInfo.items != null) {
			this.bannerItems = bannerInfo.items;
			bannerRelativeLayout.setClipChildren(false);

			bannerRelativeLayout.setClipChildren(false);
			bannerViewPager.addOnPageChangeListener(this);
			bannerRelativeLayout.setVisibility(View.VISIBLE);
			bannerAdapter = new BannerPagerAdapter(getActivity(), bannerInfo.items);
			// The offscreen limit equals the page count, so every banner page stays loaded.
			bannerViewPager.setOffscreenPageLimit(bannerAdapter.getCount());
			bannerViewPager.setAdapter(bannerAdapter);

			if(bannerInfo.items.size() > 1) {
				// delay_time is in seconds. For example, 5 becomes 5000 ms. Zero or a negative
				// value falls back to 3000 ms.
				if (bannerInfo.delay_time > 0) {
					bannerViewPager.initConfig(bannerInfo.delay_time * 1000);
				} else {
					bannerViewPager.initConfig(3000);
				}
				bannerViewPager.setSingleImg(false);
				// Stops before starting, so scrolling restarts from a stopped state with the new
				// configuration.
				bannerViewPager.stopAutoScroll();
				bannerViewPager.startAutoScroll();

				viewIndicator.setViewPager(bannerViewPager);
				viewIndicator.setVisibility(View.VISIBLE);
				viewIndicator.requestLayout();
			}else{
				// A single item gets no auto scroll interval, runs in single image mode and hides
				// the indicator.
				bannerViewPager.initConfig(0);
				bannerViewPager.setSingleImg(true);
				viewIndicator.setVisibility(View.GONE);
			}
		} else {
			bannerRelativeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void showText(CharSequence text) {
		// Empty text leaves the layout's default text in place. The same applies to both button
		// labels below.
		if (!TextUtils.isEmpty(text)) {
			failTipTextView.setText(text);
		}
	}

	@Override
	public void showLeftButton(CharSequence text) {
		if (!TextUtils.isEmpty(text)) {
			mLookOrder.setText(text);
		}
	}

	@Override
	public void showRightButton(CharSequence text) {
		if (!TextUtils.isEmpty(text)) {
			mGotoMain.setText(text);
		}
	}

	/**
	 * Called through the binding class's debounced listeners. Only the two bound button ids are
	 * handled.
	 */
	@OnClick({R2.id.look_order, R2.id.goto_main})
	@SensorsDataInstrumented
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		int i = view.getId();
		if (i == R.id.look_order) {
			if (presenter != null) {
				// The left button (look_order) calls the presenter's pay action.
				presenter.onPayClick();
			}
		} else if (i == R.id.goto_main) {
			if (presenter != null) {
				presenter.onCloseClick();
			}
		}
		NBSActionInstrumentation.onClickEventExit();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bannerViewPager != null) {
			bannerViewPager.stopAutoScroll();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (bannerViewPager != null) {
			bannerViewPager.stopAutoScroll();
			bannerViewPager.startAutoScroll();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (bannerViewPager != null) {
			bannerViewPager.stopAutoScroll();
		}
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageSelected(int i) {
		NBSActionInstrumentation.onPageSelectedEnter(i, this);
		// Each selected page is reported to tracking and moves the indicator, but only once
		// showAdsBanner has set up an adapter and items.
		if(bannerAdapter != null && bannerItems !=null && bannerItems.size() > 0) {
			BannerPagerAdapter.trackBannerClick(true, bannerItems.get(i), getActivity());
			viewIndicator.updateSelected(i);
		}
		NBSActionInstrumentation.onPageSelectedExit();
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	@Override
	public void setPresenter(PayStatusContract.Presenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Reports presenter events through the tracker on this host activity.
	 */
	@Override
	public void onEvent(String event) {
		AnalyticsTracker.trackEvent(getActivity(), event);
	}
}
