/*
 * Pages a grid of icon entries. Each page is a list of rows, and each row becomes a RelativeLayout
 * holding one inflated icon item per JumpableImage, stacked in a vertical LinearLayout. Icon size,
 * gaps, text size and row margins all derive from the screen width and the card's column count, so
 * rows on every page line up in the same columns. Tapping an icon that has a url routes to it and
 * sends click statistics tagged with the card and currentValue.
 */
package com.jm.android.selrelor.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.home.bean.ImageDividerBean;
import com.jm.android.selrelor.home.bean.PageGridCardBean;
import com.jm.android.selrelor.home.stats.StatisticLinks;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.KeyboardUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

public class MetroCardAdapter extends PagerAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List<List<ImageDividerBean>> pageInfos;
	private String currentValue;
	private int columnCount = 0;// 水平方向一行的条目
	/**
	 * Optional: when null, columnCount stays 0 and click statistics leave out the card id.
	 */
	private PageGridCardBean metroCard;
	
	public MetroCardAdapter(Context context,List<List<ImageDividerBean>> pageInfos,PageGridCardBean homeNewMetroCardBean,String currentValue){
		this.context=context;
		this.inflater=LayoutInflater.from(this.context);
		this.pageInfos=pageInfos;
		this.metroCard=homeNewMetroCardBean;
		if (metroCard != null) {
			columnCount = metroCard.getColumnCount();
		}
		this.currentValue=currentValue;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

	@Override
	public int getCount() {
		return pageInfos==null?0:pageInfos.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Every call builds a fresh view tree; pages are not recycled, and destroyItem only
		// removes them from the container.
		final List<ImageDividerBean> items=pageInfos.get(position);
		View pageLayout;
		LinearLayout pageViewGroup=new LinearLayout(context);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pageViewGroup.setLayoutParams(params);
		pageViewGroup.setOrientation(LinearLayout.VERTICAL);
		pageLayout=pageViewGroup;
		if(items!=null){
			for (int i = 0; i < items.size(); i++) {
				ImageDividerBean item=items.get(i);
				// Rows keep list order as children of the vertical page layout.
				View view=createRowView(item,columnCount);
				((ViewGroup)pageLayout).addView(view);
			}
		}
		container.addView(pageLayout);
		return pageLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if(object!=null && object instanceof View){
			container.removeView((View)object);
		}
	}

	/**
	 * Divider height is a third of the icon width: on a 1080px-wide screen the icon width is
	 * (1080+7)/8 = 135 and the divider is 45.
	 */
	private int getDividerHeight(){
		int width= KeyboardUtils.getScreenWidth(context);
		int tmpWidth=(width+7)/8;
		int dividerHeight = tmpWidth / 3 ;
		return dividerHeight;
	}
	
	private View createRowView(ImageDividerBean item,int columnCount) {
		boolean showTopDivider = item.getShowTopDivider();
		boolean showBottomDivider = item.getShowBottomDivider();
		
		List<JumpableImage> images = item.getImages();
		
		int width= KeyboardUtils.getScreenWidth(context);
		int tmpWidth=(width+7)/8;
		int dividerHeight = getDividerHeight();
		// Icon width is the screen width divided by eight, rounded up, and the leftover width is
		// split into columnCount+1 equal gaps. For width 1080 and 5 columns: icon 135, gap
		// (1080-675)/6 = 67.
		int separateMargin=(width-tmpWidth*columnCount)/(columnCount+1);
		RelativeLayout rl=new RelativeLayout(context);

		applyDividers(showTopDivider, showBottomDivider, dividerHeight, rl);
		for(int i=0;i<images.size();i++){
			final JumpableImage image=images.get(i);
			RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.card_new_metro_item, null);
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(tmpWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Icons are placed by absolute left margin, after i+1 gaps and i icons. With the
			// numbers above, icon 2 starts at 3*67 + 2*135 = 471; only the row's own images are
			// placed, and columnCount only sets the spacing.
			int leftMargin=(i+1)*separateMargin+i*tmpWidth;
			params.setMargins(leftMargin, 0, 0, 0);
			view.setLayoutParams(params);
			CompactImageView iconIv=(CompactImageView) view.findViewById(R.id.new_metro_iv);
			RelativeLayout.LayoutParams tmpparams=(RelativeLayout.LayoutParams) iconIv.getLayoutParams();
			tmpparams.width=tmpWidth;
			tmpparams.height=tmpWidth;
			iconIv.setLayoutParams(tmpparams);
			iconIv.setScaleTypeFitXY();
			ImageLoader2.getInstance().displayImage(image.getImg(), iconIv, true);
			TextView titleTv=(TextView) view.findViewById(R.id.new_metro_tv);
			// Text size in pixels is a quarter of the icon width, so 33.75px for a 135px icon.
			float textSize = tmpWidth /4f;
			titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			titleTv.setText(image.getName());
			// name_fontcolor is a hex colour without the '#'; Color.parseColor throws for a value
			// it cannot parse, and an empty value falls back to #666666.
			int color=Color.parseColor(TextUtils.isEmpty(image.name_fontcolor) ? "#666666" : ("#" + image.name_fontcolor));
			titleTv.setTextColor(color);
			View.OnClickListener clickListener=new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// The enter and exit instrumentation calls bracket the handler, so the early
					// return for an empty url also runs both exit hooks.
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if (TextUtils.isEmpty(image.url)) {
						NBSActionInstrumentation.onClickEventExit();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					// Navigation starts before any statistics are sent.
					Router.create(image.url).start(context);
					Map<String, String> params = HomeStatisticsParams.buildImageMaterialParams(image, metroCard, currentValue);
					Statistics.trackSensorsEvent("click_material",params, context);
					
					String mzUrl = StatisticLinks.getClickLink(image);
					if (!TextUtils.isEmpty(mzUrl)) {
						Statistics.trackUrl2(mzUrl);
					}
					
					// Builds, for example, "cardId=12&materialId=34"; the cardId part is left out
					// when the card or its inner card is null.
					StringBuffer value = new StringBuffer();
					if (metroCard != null && metroCard.getCard() != null) {
						value.append("cardId=").append(metroCard.getCard().getId()).append("&");
					}
					value.append("materialId=").append(image.materialId);
					Statistics.sendEagleEyeEvent("click_entry_icon", "home", System.currentTimeMillis(), value.toString(), "pageflag=" + currentValue);
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			}; 
			view.setOnClickListener(clickListener);
			rl.addView(view);
		}
		return rl;
	}

	/**
	 * Dividers are margins, not views. The row gets LinearLayout params because its parent page is
	 * a vertical LinearLayout, with the top and/or bottom margin set to dividerHeight.
	 */
	private void applyDividers(boolean showTopDivider, boolean showBottomDivider, int dividerHeight, RelativeLayout rl) {
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll.leftMargin = 0;
		ll.rightMargin = 0;
		if (showTopDivider) {
			ll.topMargin = dividerHeight;
		}
		if (showBottomDivider) {
			ll.bottomMargin = dividerHeight;
		}
		rl.setLayoutParams(ll);
	}

}
