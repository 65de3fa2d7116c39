/*
 * Shows recommended deals in a ViewPager, six per page, with each page drawn as a grid. The
 * constructor splits the flat list into pages once. instantiateItem inflates a page view, binds
 * that page's slice to a list-style or grid-style cell adapter chosen by isGlobal, and returns the
 * view itself as the page key. A tap on a cell logs statistics and builds a product-detail scheme
 * intent for that one deal. It then tells the optional ItemClickStatListener, opens the scheme and
 * may finish the host activity.
 */
package com.jm.android.selrelor.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.PageStackUtils;
import com.jm.android.selrelor.tools.intents.JmSchemeProductDetailsIntent;
import com.jm.android.selrelor.views.MGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 你可能还喜欢的ViewPager适配器(每页6个,然后分页)
 *
 */
public class ActiveDealsPagerAdapter extends PagerAdapter {

	private SelreLorBaseActivity activity;
	private ItemClickStatListener statListener;
	/**
	 * Slices of at most six deals, built once in the constructor; getCount and bindPageGrid read
	 * it by page index.
	 */
	private List<ArrayList<ActiveDealsEntity>> pages;
	/**
	 * Chooses the cell adapter: false uses HotProductListAdapter, true uses HotProductGridAdapter.
	 */
	private boolean isGlobal;
	public ActiveDealsPagerAdapter(SelreLorBaseActivity context,ArrayList<ActiveDealsEntity> recomList,boolean isGlobal){
		this.activity = context;
		this.isGlobal = isGlobal;
		splitIntoPages(recomList);
	}

	private void splitIntoPages(ArrayList<ActiveDealsEntity> recomList) {
		//存放每页数据
		ArrayList<ActiveDealsEntity> onepage = new ArrayList<ActiveDealsEntity>();
		//页数列表
		pages = new ArrayList<ArrayList<ActiveDealsEntity>>();
		//每页只显示6个元素
		for (int i = 1; i <= recomList.size(); i++){
			onepage.add(recomList.get(i-1));
			if (i%6 == 0){
				//如果满6个,存一页数据
				ArrayList<ActiveDealsEntity> page = new ArrayList<ActiveDealsEntity>();
				// The page gets its own copy because onepage is cleared and refilled for the next
				// page.
				page.addAll(onepage);
				pages.add(page);
				onepage.clear();
			} else if (i == recomList.size()){
				//最后不足6个,存一页数据
				ArrayList<ActiveDealsEntity> page = new ArrayList<ActiveDealsEntity>();
				page.addAll(onepage);
				pages.add(page);
				onepage.clear();
			}
		}
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Inflated without a parent; the view is attached to the container below.
		View rootView = LayoutInflater.from(activity).inflate(R.layout.cathot_item_fragment_layout , null);
		MGridView pageGridView = (MGridView)rootView.findViewById(R.id.lv_category_hot_product);
		bindPageGrid(pageGridView,position);
		container.addView(rootView);
		// The returned view is the page key, so isViewFromObject can compare by identity and
		// destroyItem can remove it directly.
		return rootView;
	}

	private void bindPageGrid(MGridView lvCategoryHotProduct, final int position) {
		if (pages == null) return;
		// Captured by the click listener so that a tap's index is read against this page's slice,
		// not against the whole list.
		final  ArrayList<ActiveDealsEntity> dealList = pages.get(position);
		if(!isGlobal)
			lvCategoryHotProduct.setAdapter(new HotProductListAdapter(activity, dealList));
		else
			lvCategoryHotProduct.setAdapter(new HotProductGridAdapter(activity, dealList));
		lvCategoryHotProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View itemView, int i,
		                               long id) {
				NBSActionInstrumentation.onItemClickEnter(itemView, i, this);
				onRecomDealClicked(dealList,i ,id);
				NBSActionInstrumentation.onItemClickExit();
				SensorsDataAutoTrackHelper.trackListView(parent, itemView, i);
			}
		});
	}

	private void onRecomDealClicked(ArrayList<ActiveDealsEntity> dealList,int i,long id) {
		// This event is logged before any check, so every tap counts, even when the position or
		// deal turns out to be invalid.
		Statistics.onEvent(SelreLorApplication.appContext,"详情页你可能还喜欢_商品点击PV");
		if (dealList == null  || i > dealList.size() -1){
			return;
		}
		ActiveDealsEntity recomGoodsDeal = dealList.get(i);
		// A deal without a type is skipped, since the scheme intent is built from its type and id
		// pair.
		if (recomGoodsDeal == null || TextUtils.isEmpty(recomGoodsDeal.type)) return;
		JmSchemeProductDetailsIntent intent = new JmSchemeProductDetailsIntent(activity) ;
		ArrayList<String> idList = new ArrayList<String>() ;
		ArrayList<String> typeList = new ArrayList<String>();
		idList.add(recomGoodsDeal.item_id);
		typeList.add(recomGoodsDeal.type);
		intent.putTypeAndId(typeList, idList);
		intent.putExtra("fromId", "recommend_goods");
		intent.putExtra("fromType", "");
		intent.putExtra("fromPage", "goods_detail");
		intent.putExtra("selltype", "detailrecommend_selrelor");
		intent.putExtra("pageflag", "detailrecommend_selrelor");
		// The row id handed over by the grid is sent as a string.
		intent.putExtra("point",id+"");
		Statistics.onEvent(activity, "详情页", "大家还买了商品的点击量", "位次：" + i) ;
		// The listener gets the scheme string before the scheme is opened.
		if (statListener != null){
			statListener.onItemClicked(recomGoodsDeal,intent.buildSchemeString());
		}
		intent.openScheme(activity);
		// After the product page is opened, the host activity is finished unless PageStackUtils
		// says to keep the previous page or the activity is already finishing.
		if(!PageStackUtils.keepPreviousPage()&&activity!=null&&!activity.isFinishing()){
			activity.finish();
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView((View)object);
	}

	public static interface ItemClickStatListener {
		void onItemClicked(ActiveDealsEntity deal, String schemeString);
	}

	public void setStatListener(ItemClickStatListener onItemClickStatisticsListener) {
		this.statListener = onItemClickStatisticsListener;
	}
	
	
}
