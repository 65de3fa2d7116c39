/*
 * Binds a product's explanation rules, taken from a ProductDetailDynamicBean, into RecyclerView
 * rows inflated from item_additional_list2. Each row shows a rule's name and content, and a rule
 * with a URL tag becomes clickable and routes by the kind of URL. A rule whose name contains "分期"
 * also lists the bean's fenqi entries, and a rule labelled "tax_desc" gets a TaxDescItemView built
 * from the current SKU. The rule and fenqi lists are read from the bean once, in the constructor,
 * so the bean must already hold them. A registered RuleClickListener is told of each click on a
 * clickable row before navigation.
 */
package com.jm.android.selrelor.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.ProductDetailsHelp2Activity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.detail.product.bean.ProductDetailDynamicBean;
import com.jm.android.selrelor.detail.product.views.TaxDescItemView;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.ProductDetailsRuleEntity;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.ToastHelper;
import com.selrelor.addcart.data.FenqiInfo;
import com.selrelor.addcart.data.StockHandler;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ProductRuleAdapter extends RecyclerView.Adapter {
	/**
	 * Used to inflate rows, log analytics events and start navigation.
	 */
	public SelreLorBaseActivity context;
	private List<ProductDetailsRuleEntity> ruleList;
	private RuleClickListener clickListener;
	private List<FenqiInfo> fenqiList;
	private ProductDetailDynamicBean detailBean;

	@Override
	public int getItemCount() {
		return ruleList.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			int position) {
		// The cast holds because createRuleViewHolder returns a RuleViewHolder for every view
		// type.
		bindRuleItem((RuleViewHolder) viewHolder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createRuleViewHolder(parent, viewType);
	}

	/**
	 * 设置条目点击监听
	 */
	public void setOnRuleClickListener(RuleClickListener onItemClickListener) {
		this.clickListener = onItemClickListener;
	}

	/**
	 * The bean is dereferenced straight away, so it must be non-null. The adapter keeps the bean's
	 * current list references, so if the bean later swaps in new lists, the adapter does not see
	 * them.
	 */
	public ProductRuleAdapter(SelreLorBaseActivity context, ProductDetailDynamicBean proDetailDynamicBean) {
		this.detailBean = proDetailDynamicBean;
		this.ruleList = proDetailDynamicBean.ruleArray;
		this.fenqiList = proDetailDynamicBean.fenqiInfos;
		this.context = context;
	}

	/**
	 * Child views are looked up once per inflated row and reused on every bind.
	 */
	class RuleViewHolder extends RecyclerView.ViewHolder {

		LinearLayout itemLayout;
		View divider;
		ImageView leftIcon;
		ImageView clickFlag;
		TextView titleView;
		TextView descView;
		LinearLayout descLayout;
		TextView  fenqiTitle;


		public RuleViewHolder(View view) {
			super(view);
			itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
			divider = view.findViewById(R.id.v_divider);
			leftIcon = (ImageView) view.findViewById(R.id.iv_left_icon);
			clickFlag = (ImageView) view.findViewById(R.id.iv_click_flag);
			titleView = (TextView) view.findViewById(R.id.tv_title);
			descView = (TextView) view.findViewById(R.id.tv_desc);
			descLayout = (LinearLayout) view.findViewById(R.id.ll_desc2);
			fenqiTitle = (TextView) view.findViewById(R.id.fenqi_title);
		}
	}

	public RuleViewHolder createRuleViewHolder(ViewGroup parent, int viewType) {
		// Inflating against the parent without attaching gives the row the parent's layout params;
		// RecyclerView adds the row itself.
		RuleViewHolder holder = new RuleViewHolder(LayoutInflater.from(context).
				inflate(R.layout.item_additional_list2, parent, false));

		return holder;
	}

	/**
	 * 主要用于适配数据源
	 */
	public void bindRuleItem(final RuleViewHolder holder, int posi) {
		if (detailBean == null || ruleList == null || ruleList.size() <= 0) {
			holder.itemLayout.setVisibility(View.GONE);
			ruleList.remove(posi);
			return;
		}
		// A rule with an empty name is hidden but keeps its slot, so getItemCount still counts it.
		if (TextUtils.isEmpty(ruleList.get(posi).getRuleName())) {
			holder.itemLayout.setVisibility(View.GONE);
			return;
		}
		holder.itemLayout.setVisibility(View.VISIBLE);
		holder.titleView.setText(ruleList.get(posi).getRuleName());
		// Content is shown when non-empty and hidden otherwise; the fenqi and tax steps further
		// down may show descView again with other text.
		if (!TextUtils.isEmpty(ruleList.get(posi).getRuleContent())) {
			holder.descView.setVisibility(View.VISIBLE);
			holder.descView.setText(ruleList.get(posi).getRuleContent());
		} else {
			holder.descView.setVisibility(View.GONE);
		}
		// url and title are final copies so the click listener routes with this rule's values.
		if(!TextUtils.isEmpty(ruleList.get(posi).getRuleUrlTag())){
			final String url = ruleList.get(posi).getRuleUrlTag();
			final String title = ruleList.get(posi).getRuleName();
			holder.clickFlag.setVisibility(View.VISIBLE);
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					// Order on click: notify the listener, log the analytics event with the URL
					// tag, then navigate.
					if (clickListener != null) {
						clickListener.onInfoClick();
					}
					Statistics.onEvent(context, "详情页", "说明信息点击量", "信息类型", url);
					// A scheme URL is parsed into an entity. If parsing fails, a toast is shown
					// and the exit and tracking hooks run before the early return, so the
					// instrumentation calls stay paired.
					if (URLSchemeEngine.isSchemeUrl(url)) {
						URLSchemeEngine.URLSchemeEntity urlSchemeEntity = URLSchemeEngine.parseUrlToSchemeEntity2(url);
						if (urlSchemeEntity == null) {
							ToastHelper.makeToast(context, "此链接无效或当前版本较低，请访问app.example下载最新版本！", Toast.LENGTH_LONG).show();
							NBSActionInstrumentation.onClickEventExit();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
						new URLSchemeEngine(context).jumpWithFromUrl(urlSchemeEntity, "");
					} else if (URLUtil.isNetworkUrl(url)) {
						Bundle urlExtras = new Bundle();
						urlExtras.putString(ImgURLActivity.urlExtraKey, url);
						urlExtras.putString(ImgURLActivity.pageTitleKey, title);
						urlExtras.putString(ImgURLActivity.fixTitleKey, "1");
						Router.create("jumeimall://page/web").withExtras(urlExtras).start(context);

					} else {
						Intent intentHelp = new Intent(context, ProductDetailsHelp2Activity.class);
						intentHelp.putExtra("key_title", title);
						intentHelp.putExtra("key_lable", url);
						context.startActivity(intentHelp);
					}
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}else {
			holder.clickFlag.setVisibility(View.GONE);
			// Clearing the listener and hiding the arrow keep a recycled row from navigating for a
			// rule it showed earlier.
			holder.itemLayout.setOnClickListener(null);
		}
		// The name is non-empty here because empty names returned early. For these rules a
		// non-empty quota message from the bean replaces the rule content in descView.
		if(ruleList.get(posi).getRuleName().contains("分期")){
			if(!TextUtils.isEmpty(detailBean.getFenqiQuotaMsg())){
				holder.descView.setVisibility(View.VISIBLE);
				holder.descView.setText(detailBean.getFenqiQuotaMsg());
			}
			// descLayout is emptied before one item_fenqi_list view is added per FenqiInfo, so
			// rebinding does not duplicate entries. For example, each_fee_num 100 and fenqi 3
			// render as "¥100x3期".
			if(fenqiList!=null&&fenqiList.size()>0){
				holder.descLayout.setVisibility(View.VISIBLE);
				holder.descLayout.removeAllViews();
				for (FenqiInfo fenqiInfo : fenqiList) {
					View fenqiView;
					fenqiView = LayoutInflater.from(context).inflate(R.layout.item_fenqi_list,null,false);
					TextView view = (TextView) fenqiView.findViewById(R.id.tv_each_principal);
					TextView originView = (TextView) fenqiView.findViewById(R.id.tv_each_original);
					TextView eachFenqi = (TextView) fenqiView.findViewById(R.id.tv_each_fee);
					view.setText("\u00A5"+fenqiInfo.each_fee_num + "x" +fenqiInfo.fenqi+"期");
					eachFenqi.setText(fenqiInfo.each_fenqi_text);
					holder.descLayout.addView(fenqiView);
				}
				holder.fenqiTitle.setText(detailBean.getFenqiTipsMsg());
			}

		}
		// Runs after the fenqi step, so for a "tax_desc" rule it can override descView text and
		// replace descLayout's contents.
		bindTaxDesc(holder, ruleList.get(posi));
		// Only the last row hides its divider; with four rules that is position 3.
		if (posi == ruleList.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns early unless the rule's label is exactly "tax_desc" and the bean has a current SKU.
	 * Otherwise it shows the SKU's price detail text if non-empty, clears descLayout, and adds one
	 * new TaxDescItemView. For combination goods that view is bound with the current SKU's
	 * combination info when present, and it gets the bean's tax info when that is set.
	 */
	private void bindTaxDesc(RuleViewHolder holder, ProductDetailsRuleEntity explainItem) {

		if(explainItem == null ||!"tax_desc".equals(explainItem.getRuleLabel())){
			return;
		}

		StockHandler.Size size = detailBean.currSku;
		if(size == null){
			return;
		}

		if(!TextUtils.isEmpty(size.priceDetailDesc)){
			holder.descView.setVisibility(View.VISIBLE);
			holder.descView.setText(size.priceDetailDesc);
		}
		holder.descLayout.removeAllViews();
		holder.descLayout.setVisibility(View.VISIBLE);

		TaxDescItemView taxDescItemView = new TaxDescItemView(context);
		if(GOODS_TYPE.isCombination(detailBean.getType())){//组合
			// The combination map is keyed by SKU.
			if(detailBean.getSizeAndComBinationInfo()!=null && detailBean.getSizeAndComBinationInfo().get(size.sku)!=null){
				taxDescItemView.bindCombination(detailBean.getSizeAndComBinationInfo().get(size.sku));
			}
		}

		if(detailBean.taxInfo != null){
			taxDescItemView.setTaxDesc(detailBean.taxInfo);
		}
		holder.descLayout.addView(taxDescItemView);
	}


	/**
	 * 自定义接口，用于回调条目点击事件
	 */
	public interface RuleClickListener {
		void onInfoClick();
	}
}
