/*
 * Binds PaymentResultFailFragment's six views by id and sends clicks on the look order and go to
 * main buttons to its onClick. Each click goes through a DebouncingOnClickListener wrapped in
 * network instrumentation calls. The clickable views are also kept in this class so unbind can
 * remove their listeners after setting the fragment's fields back to null. Binding fails if any
 * view is missing or has the wrong type. A second unbind throws IllegalStateException, because the
 * target is already cleared.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.buyflow.wight.LooperIndicator;
import com.jm.android.buyflowbiz.R;
import com.selrelor.ui.viewpager.banner.InfiniteBanner;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PaymentResultFailFragment_ViewBinding implements Unbinder {
	private PaymentResultFailFragment target;

	/**
	 * Kept only so unbind can detach the listeners. Unbind then sets these references back to
	 * null.
	 */
	private View lookOrderView;
	private View gotoMainView;

	public PaymentResultFailFragment_ViewBinding(final PaymentResultFailFragment target, View source) {
		this.target = target;

		target.failTipTextView = Utils.findRequiredViewAsType(source, R.id.failed_tips, "field 'failTipTextView'", TextView.class);
		View view;
		// One lookup serves both the field, after a type check by castView, and the click
		// listener.
		view = Utils.findRequiredView(source, R.id.look_order, "field 'mLookOrder' and method 'onClick'");
		target.mLookOrder = Utils.castView(view, R.id.look_order, "field 'mLookOrder'", TextView.class);
		lookOrderView = view;
		// DebouncingOnClickListener drops clicks that arrive before the previous one has finished,
		// so a quick double tap makes one presenter call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				NBSActionInstrumentation.onClickEventEnter(clicked, this);
				target.onClick(clicked);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		view = Utils.findRequiredView(source, R.id.goto_main, "field 'mGotoMain' and method 'onClick'");
		target.mGotoMain = Utils.castView(view, R.id.goto_main, "field 'mGotoMain'", TextView.class);
		gotoMainView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				NBSActionInstrumentation.onClickEventEnter(clicked, this);
				target.onClick(clicked);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		target.bannerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_banner_parent, "field 'bannerRelativeLayout'", RelativeLayout.class);
		target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.banner_viewpager, "field 'bannerViewPager'", InfiniteBanner.class);
		target.viewIndicator = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'viewIndicator'", LooperIndicator.class);

	}

	@Override
	public void unbind() {
		PaymentResultFailFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.failTipTextView = null;
		target.mLookOrder = null;
		target.mGotoMain = null;
		target.bannerRelativeLayout = null;
		target.bannerViewPager = null;
		target.viewIndicator = null;

		// Listeners are removed after the fragment's fields are cleared, so the views no longer
		// call into the unbound fragment.
		lookOrderView.setOnClickListener(null);
		lookOrderView = null;
		gotoMainView.setOnClickListener(null);
		gotoMainView = null;
	}
}
