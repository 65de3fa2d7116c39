/*
 * Supplies the pages of a startup guide ViewPager. All three page views are built once in the
 * constructor and kept in a list, and instantiateItem and destroyItem only add or remove those
 * same instances from the container. The first two pages are plain images from one shared layout.
 * The last page holds an enter button that finishes the hosting activity, which ends the guide.
 */
package com.jm.android.selrelor.home.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动引导页的ViewPager的适配器，为它提供View
 */
public class GuideViewPagerAdapter extends PagerAdapter {
    
	private List<View> pageViews=new ArrayList<View>();
	private Activity activity;
	/**
	 * Bottom margin of the enter button, as a fixed fraction of screen height, computed once when
	 * the class loads; for example a height of 1000 px gives (int) 36.458332 = 36 px.
	 */
	private static final int enterBottomMargin = (int) (DensityUtils.getScreenHeight()*0.036458332f);
	
	public GuideViewPagerAdapter (Activity activity){
		this.activity=activity;
		initViews();
	}
	
	@SuppressWarnings("deprecation")
	private void initViews() {

		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		// Inflated with a null parent, so the view stays unattached until instantiateItem adds it
		// to the pager.
		ImageView imageView1 = (ImageView) layoutInflater.inflate(R.layout.guide_view_layout_1, null);
		imageView1.setImageResource(R.drawable.start_guide_bg1);
		pageViews.add(imageView1);
		ImageView imageView2 = (ImageView) layoutInflater.inflate(R.layout.guide_view_layout_1, null);
		imageView2.setImageResource(R.drawable.start_guide_bg2);
		pageViews.add(imageView2);

		RelativeLayout relativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.guide_view_layout_last_for_start, null);
		ImageView imageView3 = (ImageView) relativeLayout.findViewById(R.id.enter_iv);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView3.getLayoutParams();
		layoutParams.bottomMargin = enterBottomMargin;
		imageView3.setLayoutParams(layoutParams);
		imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
            	NBSActionInstrumentation.onClickEventEnter(v, this);
            	// Skips finish when the activity is gone or already finishing, for example after a
            	// second tap.
            	if(activity!=null && !activity.isFinishing()){
        			activity.finish();
        		}
            	NBSActionInstrumentation.onClickEventExit();
            	SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
		pageViews.add(relativeLayout);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		LogManager.getInstance().logInfo("GuideViewPagerAdapter","destroyItem:"+position);
		container.removeView(pageViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Index 0 puts the page first among the container's children. The view itself is returned
		// as the page key, which is why isViewFromObject can compare by identity.
		container.addView(pageViews.get(position), 0);
		return pageViews.get(position);
	}
	
	@Override
	public int getCount() {
		return pageViews.size();
	}
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0==arg1;
	}
}
