/*
 * Adapts ViewPager page-change events to a CommonPageChangeListener, forwarding page selection and
 * scroll-state changes and dropping scroll offsets.
 */
package com.selrelor.list.listhome;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommonViewPagerChangeListener implements ViewPager.OnPageChangeListener {

	private CommonPageChangeListener commonPageChangeListener;

	public CommonViewPagerChangeListener(CommonPageChangeListener commonPageChangeListener) {

		this.commonPageChangeListener = commonPageChangeListener;
	}

	/**
	 * Scroll offsets are not forwarded, because the delegate interface has no method for them.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
	    // The instrumentation enter and exit calls bracket the delegate call, so any time the
	    // delegate takes falls inside the measured span.
	    NBSActionInstrumentation.onPageSelectedEnter(position, this);
	    // A null delegate is allowed; events are then dropped.
	    if(commonPageChangeListener!=null){
	        commonPageChangeListener.onPageSelected(position);
        }
	    NBSActionInstrumentation.onPageSelectedExit();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
        if(commonPageChangeListener!=null){
            commonPageChangeListener.onPageScrollStateChanged(state);
        }
	}

}
