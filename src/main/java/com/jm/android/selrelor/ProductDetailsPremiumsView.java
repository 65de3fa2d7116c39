/*
 * Builds the promotion area of a product detail page as a vertical LinearLayout that callers get
 * through getView. addSalesView keeps a single sales item view and its divider, creating them once
 * and then only updating or hiding them. addPremiumRowWithSection empties the container and
 * rebuilds it as one PremiumsViewRow, optionally preceded by a grey gap and a section title and
 * followed by a divider. A row that can be clicked gets this object as its listener, and onClick
 * routes on the row's tag, which bind sets to the data array. Three-item arrays open a scheme or
 * web URL, and four-item arrays start ProductDetailsHelp2Activity with a title and label.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.PromoteSaleText;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.views.ProductDetailSalesItemView;
import com.jm.android.selrelor.views.PromoSalesDialog;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 详情页优惠信息View容器
 * 
 */
@NBSInstrumented
public class ProductDetailsPremiumsView implements View.OnClickListener {

	private View divider;

	private LinearLayout container;

	/**
	 * Used as the Context for every child view and as the source for starting activities and
	 * dialogs.
	 */
	private SelreLorBaseActivity activity;

	private String title;

	private boolean visible = true;

	private ItemClickCallback itemClickListener;
	
	private GOODS_TYPE goodsType;
	

	public void setItemClickListener(ItemClickCallback onItemClickListener) {
		this.itemClickListener = onItemClickListener;
	}

	/**
	 * Only the empty vertical container is made here; rows are added by the add methods.
	 */
	public ProductDetailsPremiumsView(SelreLorBaseActivity context,GOODS_TYPE goodType) {
		this.activity = context;
		this.container = new LinearLayout(context);
		this.container.setOrientation(LinearLayout.VERTICAL);
		this.goodsType=goodType;
	}

	public View getView() {
		return container;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The references are cleared along with the views so the next addSalesView builds a new sales
	 * view instead of updating one that is no longer attached.
	 */
	public void clear() {
		this.container.removeAllViews();
		salesItemView = null;
		divider = null;
	}

	/**
	 * Set on the first non-null addSalesView call and reused until clear; divider is always
	 * created and cleared together with it, so the two are non-null together.
	 */
	private ProductDetailSalesItemView salesItemView;

	class SalesItemHolder {
		private PromoteSaleText saleText;

		public PromoteSaleText getSaleText() {
			return saleText;
		}
	}

	public void addSalesView(String title,
			List<PromoteSaleText> promoSaleEntity2s) {
		// A null list hides an existing sales view and its divider instead of removing them, so a
		// later non-null call can show them again.
		if (null != promoSaleEntity2s) {
			if (salesItemView == null) {
				salesItemView = new ProductDetailSalesItemView(activity);
				salesItemView.setSaleItems(title, promoSaleEntity2s);
				this.container.addView(salesItemView);
				divider = new View(activity);
				LinearLayout.LayoutParams divideParam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
				divider.setBackgroundColor(Color.parseColor("#eeeeee"));
				this.container.addView(divider, divideParam);

				// A click is forwarded to itemClickListener only if one was set with
				// setItemClickListener; with none set it only records the instrumentation events.
				salesItemView.setOnClickListener(new View.OnClickListener() {

					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						if (itemClickListener != null) {
							itemClickListener.onItemClick();
						}
						NBSActionInstrumentation.onClickEventExit();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			} else {
				// Later calls update the existing view in place and undo any earlier hide.
				salesItemView.setSaleItems(title, promoSaleEntity2s);
				salesItemView.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
			}

		} else {
			if (salesItemView != null) {
				salesItemView.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * @param data
	 *            String型的数据，长度为3或4，此方法不适合位置为1的参数为空的情况 如果传入参数为String[]
	 *            {"1","","3"},则不会执行操作
	 * @param showTitle
	 *            是否显示{@link String[] data 中的第一项}item
	 * @param showLink
	 *            是否显示{@link String[] data 中的第三项}item对应的链接跳转图标表示
	 * @param showRule
	 *            展现的时候显示上下角标，否则全垂直居中
	 */
	public void addPremiumRow(String[] data, boolean showTitle,
			boolean showLink, boolean showRule, boolean showTwoDivide) {
		// 添加view
		this.addPremiumRowWithSection(data, showTitle, showLink, showRule,
				false, false, null);
	}

	/**
	 * 
	 * @param data
	 *            String型的数据，长度为3或4，此方法不适合位置为1的参数为空的情况 如果传入参数为String[]
	 *            {"1","","3"},则不会执行操作
	 * @param showTitle
	 *            是否显示{@link String[] data 中的第一项}item
	 * @param showLink
	 *            是否显示{@link String[] data 中的第三项}item对应的链接跳转图标表示
	 * @param showRule
	 *            展现的时候显示上下角标，否则全垂直居中
	 * @param sectionTitle
	 *            显示当前section的标题
	 */
	public void addPremiumRowWithSection(String[] data, boolean showTitle,
			boolean showLink, boolean showRule, boolean showTwoDivide,
			boolean onlyOne, String sectionTitle) {
		// data不为空、长度为3或4且第二项不为空时才添加
		if (!(data == null || !(data.length == 3 || data.length == 4) || TextUtils
				.isEmpty(data[1]))) {
			// 添加view
			this.container.removeAllViews();
			// 上面分割区域
			if (showTwoDivide) {
				// The top gap is 8dp high and only added when showTwoDivide is true; addPremiumRow
				// always passes false for it.
				View divide = new View(activity);
				divide.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(8.0f))); // 8dp
				divide.setBackgroundColor(Color.parseColor("#f5f5f5"));
				this.container.addView(divide);
			}
			// 如果需要显示section的标题，如抢购优惠，溢价送
			if (onlyOne && !TextUtils.isEmpty(sectionTitle)) {
				// The section title needs both onlyOne and a non-empty sectionTitle; its
				// surrounding spaces are trimmed and it gets its own divider below it.
				TextView sectionTitleView = new TextView(activity);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(44.0f));
				sectionTitleView.setPadding(DensityUtils.dpToPx(12.0f), 0, 0, 0);
				sectionTitleView.setText(sectionTitle.trim());
				sectionTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				sectionTitleView.setTextColor(Color.parseColor("#333333"));
				sectionTitleView.setBackgroundColor(Color.parseColor("#FFFFFF"));
				sectionTitleView.setGravity(Gravity.CENTER_VERTICAL);
				this.container.addView(sectionTitleView, layoutParams);
				addDivider();
			}

			// The flags given here decide which child views the row creates; the later
			// setShowTitle and setShowLink calls can only hide views that were built.
			PremiumsViewRow contentView = new PremiumsViewRow(activity,
					showTitle, showLink, showRule);
			if (showTitle) {
				if (!TextUtils.isEmpty(data[0])) {
					// The link counts as present when the last item holds text, data[2] for three
					// items or data[3] for four; for example {"A","B",""} has no link, so the
					// arrow is hidden and the row is not clickable.
					if (showLink
							&& (data.length == 3 && !TextUtils.isEmpty(data[2]) || ((data.length == 4) && !TextUtils
									.isEmpty(data[3])))) {
						// 设置点击跳转
						contentView.setOnClickListener(this);
						contentView.bind(data);
					} else {
						// Without a usable link the row gets no click listener, so onClick is
						// never reached from it.
						contentView.setShowLink(false);
						contentView.bind(data);
					}
					this.container.addView(contentView);
				} else {
					// An empty title hides the title view built by the constructor; bind then sets
					// its visibility to GONE.
					contentView.setShowTitle(false);
					if (showLink && data.length == 3
							&& !TextUtils.isEmpty(data[2]) || ((data.length == 4)
							&& !TextUtils.isEmpty(data[3]))) {
						// 设置点击跳转
						contentView.setOnClickListener(this);
						contentView.bind(data);
					} else {
						contentView.setShowLink(false);
						contentView.bind(data);
					}
					// Rows without a title are added with MATCH_PARENT in both directions, while
					// titled rows above use the container's default layout params.
					this.container.addView(contentView, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT));
				}
			} else {
				// 数据绑定
				if (showLink && data.length == 3
						&& !TextUtils.isEmpty(data[2]) || ((data.length == 4)
						&& !TextUtils.isEmpty(data[3]))) {
					// 设置点击跳转
					contentView.setOnClickListener(this);
					contentView.bind(data);
				} else {
					contentView.setShowLink(false);
					contentView.bind(data);
				}
				this.container.addView(contentView, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
			}
			// 添加分隔线
			addDivider();
		}
	}

	/**
	 * A 1px line the full width of the container, in the same colour as the sales divider.
	 */
	private void addDivider() {
		View divide = new View(activity);
		LinearLayout.LayoutParams divideParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		divide.setBackgroundColor(Color.parseColor("#eeeeee"));
		this.container.addView(divide, divideParam);
	}

	public void setVisible(boolean show) {
		this.visible = show;
	}

	/**
	 * 显示子区域view
	 */
	private class PremiumsViewRow extends FrameLayout {

		private TextView titleView;
		private TextView contentView;
		private CompactImageView picView;
		private TextView linkView;
		private FrameLayout rowContainer;

		private boolean showTitle, showLink, showRule;

		public PremiumsViewRow(Context context, boolean showTitle,
				boolean showLink, boolean showRule) {
			super(context);
			// The fields are set to true before buildViews and only then to the real flags;
			// buildViews reads its own parameters, so the child views follow the constructor
			// arguments.
			this.showTitle = true;
			this.showLink = true;
			this.showRule = true;
			this.buildViews(showTitle, showLink, showRule);
			this.showTitle = showTitle;
			this.showLink = showLink;
			this.showRule = showRule;
		}

		public void setShowTitle(boolean showTitle) {
			this.showTitle = showTitle;
		}

		public void setShowLink(boolean showLink) {
			this.showLink = showLink;
		}

		private void buildViews(boolean showTitle, boolean showLink,
				boolean showRule) {
			// All children sit in this inner frame, which is vertically centred in the row and as
			// tall as its content.
			rowContainer = new FrameLayout(getContext());
			FrameLayout.LayoutParams fllayt = new FrameLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			fllayt.gravity = Gravity.CENTER_VERTICAL;
			this.addView(rowContainer, fllayt);
			if (showTitle) {// 折半标题区域
				titleView = new TextView(getContext());
				titleView.setId(R.id.tag_premiums);
				titleView.setSingleLine(true);
				titleView.setMaxLines(1);
				titleView.setEllipsize(TextUtils.TruncateAt.END);
				FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT, NetworkUtils2.dip2px(getContext(), 19.3f));
				// Without rule mode the title becomes a small white-on-pink tag with 2dp side
				// padding; in rule mode it is plain grey text on white, and both get a 10dp left
				// margin.
				if (!showRule) { // 优惠信息
					titleView.setTextSize(13.0f);
					titleView.setTextColor(Color.WHITE);
					titleView.setBackgroundColor(Color.parseColor("#fe4070"));
					titleView.setGravity(Gravity.CENTER_VERTICAL
							| Gravity.LEFT);
					titleView.setPadding(
							NetworkUtils2.dip2px(getContext(), 2.0f), 0,
							NetworkUtils2.dip2px(getContext(), 2.0f), 0);
					titleParams.setMargins(
							NetworkUtils2.dip2px(getContext(), 10.0f), 0, 0, 0);
				} else {
					titleView.setTextSize(13.0f);
					titleView.setTextColor(Color.parseColor("#999999"));
					titleView.setBackgroundColor(Color.WHITE);
					titleView.setGravity(Gravity.CENTER_VERTICAL
							| Gravity.LEFT);
					titleParams.setMargins(
							NetworkUtils2.dip2px(getContext(), 10.0f), 0, 0, 0);
				}
				// Rule mode pins title and content to the top of the row, since bind adds 8.7dp
				// top and bottom padding in that mode; otherwise both are centred vertically.
				if (showRule) {
					titleParams.gravity = Gravity.TOP | Gravity.LEFT;
				} else {
					titleParams.gravity = Gravity.CENTER_VERTICAL
							| Gravity.LEFT;
				}
				rowContainer.addView(titleView, titleParams);
			}
			contentView = new TextView(getContext());
			contentView.setTextSize(13.0f);
			contentView.setTextColor(Color.parseColor("#333333"));
			contentView.setSingleLine(true);
			contentView.setEllipsize(TextUtils.TruncateAt.END);
			FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			// The 78dp left margin leaves room for the title, whose width bind limits to 74dp, and
			// the 24dp right margin keeps the text clear of the link arrow.
			contentParams.setMargins(NetworkUtils2.dip2px(getContext(), 78.0f),
					0, NetworkUtils2.dip2px(getContext(), 24.0f), 0);
			if (showRule) {
				contentParams.gravity = Gravity.TOP | Gravity.LEFT;
			} else {
				contentParams.gravity = Gravity.CENTER_VERTICAL
						| Gravity.LEFT;
			}
			rowContainer.addView(contentView, contentParams);
			// The link arrow and the image view are only built when showLink is true, which is why
			// bind can use linkView directly once showLink is still true.
			if (showLink) {
				linkView = new TextView(getContext());
				linkView.setId(R.id.tag_premiums_link);
				linkView.setBackgroundDrawable(getContext().getResources()
						.getDrawable(R.drawable.right_link));
				FrameLayout.LayoutParams linkParams = new FrameLayout.LayoutParams(
						NetworkUtils2.dip2px(getContext(), 5.6f),
						NetworkUtils2.dip2px(getContext(), 11.6f));
				if (showRule) {
					linkParams.gravity = Gravity.CENTER_VERTICAL
							| Gravity.RIGHT;
				} else {
					linkParams.gravity = Gravity.TOP | Gravity.RIGHT;
				}
				rowContainer.addView(linkView, linkParams);

				// The 28dp image starts as GONE, and nothing in this class makes it visible.
				picView = new CompactImageView(getContext());
				picView.setId(R.id.tag_premiums_pic);
				FrameLayout.LayoutParams picParams = new FrameLayout.LayoutParams(
						DensityUtils.dpToPx(28.0f), DensityUtils.dpToPx(28.0f));// size:28dp
				picParams.setMargins(0, 0, NetworkUtils2.dip2px(getContext(),
						18.7f), 0);// margin_right:18.7dp
				if (showRule) {
					picParams.gravity = Gravity.TOP | Gravity.RIGHT;
				} else {
					picParams.gravity = Gravity.CENTER_VERTICAL
							| Gravity.RIGHT;
				}
				picView.setVisibility(View.GONE);
				rowContainer.addView(picView, picParams);

			}
		}

		/**
		 * 数据绑定
		 * 
		 * @param data
		 */
		public void bind(String[] data) {
			// The data array stored as the tag is what onClick casts back and routes on.
			this.setTag(data);
			// [2,8.7,13.3,8.7]
			this.setPadding(DensityUtils.dpToPx(2f), !showRule ? 0 : DensityUtils.dpToPx(8.7f),
					DensityUtils.dpToPx(13.3f), !showRule ? 0 : DensityUtils.dpToPx(8.7f));// left,
																			// top,
																			// right,
																			// bottom
			this.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
			// Keeps rows at least 42.3dp tall even when the padding is zero in non-rule mode.
			this.setMinimumHeight(DensityUtils.dpToPx(42.3f));
			if (showTitle) {// 显示标题title
				titleView.setMaxWidth(DensityUtils.dpToPx(74f));
				titleView.setText(data[0]);
			} else {
				if (titleView != null) {
					titleView.setVisibility(View.GONE);
				}
			}
			// data[1] is always non-empty here because addPremiumRowWithSection checks it before
			// creating the row.
			contentView.setText(data[1]);
			if (!showLink) {
				if (linkView != null) {
					linkView.setVisibility(View.GONE);
				}
			} else {
				// bind overrides the gravity chosen in buildViews, so the arrow always sits at the
				// top right with a 3dp top margin, whatever showRule is.
				LayoutParams linkParams = (LayoutParams) linkView
						.getLayoutParams();
				linkParams.gravity = Gravity.TOP | Gravity.RIGHT;
				linkParams.topMargin = DensityUtils.dpToPx(3.0f);
				linkView.setLayoutParams(linkParams);
			}
		}

	}

	
	/**
	 * section视图中的某个条目点击事件
     * 
     * 优惠促销模块多优惠列表点击
     * 
	 * @param v
	 */
	@Override    
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Every exit from this method calls the matching exit and click-tracking calls, including
		// the early return below.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		Object obj = v.getTag();
		// A SalesItemHolder tag opens the promotion dialog when the item has an image or has
		// content that is not only spaces.
		if (obj instanceof SalesItemHolder) {
			Statistics.onEvent(activity, "详情页", "详情页促销模块点击次数");
			SalesItemHolder saleItem = (SalesItemHolder) obj;
			// 图文
			if (saleItem.getSaleText().getSingleImage() != null
					&& !TextUtils.isEmpty(saleItem.getSaleText()
							.getSingleImage())) {
				// An image takes priority: the dialog opens even if the text content is empty.
				PromoSalesDialog dialog = new PromoSalesDialog(
						activity,
						saleItem.getSaleText(),
						goodsType);
				dialog.show();
			}// 纯文本
			else if (!TextUtils
					.isEmpty(saleItem.getSaleText().getContent())
					&& saleItem.getSaleText().getContent() != null
					&& saleItem.getSaleText().getContent().trim().replace(" ", "").length() > 0) {
				// Content such as "  " is trimmed to nothing, so no dialog is shown for it.
				PromoSalesDialog dialog = new PromoSalesDialog(
						activity,
						saleItem.getSaleText(),
						goodsType);
				dialog.show();
			}
		}
		else {
			// Any tag that is not a SalesItemHolder is treated as a row's data array from bind.
			String[] data = (String[]) obj;
			// Three-item rows use data[2] as the target, either an app scheme URL or a plain web
			// URL; a value that is neither does nothing apart from the statistics event.
			if (data.length == 3) {
				Statistics.onEvent(activity, "详情页", "促销信息点击量",
						"信息类型", data[2]);
				if (URLSchemeEngine.isSchemeUrl(data[2])) {
					URLSchemeEngine.URLSchemeEntity entity = URLSchemeEngine
							.parseUrlToSchemeEntity2(data[2]);
					// A scheme URL that cannot be parsed shows a long toast and stops, after
					// closing the instrumentation pair that the normal exit at the end would have
					// closed.
					if (entity == null) {

						ToastUtils
								.makeText(activity,
										"此链接无效或当前版本较低，请访问download.example下载最新版本！",
										Toast.LENGTH_LONG)
								.show();
						// This duplicates the final two calls because the return skips them.
						NBSActionInstrumentation.onClickEventExit();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					new URLSchemeEngine(activity).jumpWithFromUrl(entity,
							"");
				} else if (URLUtil.isNetworkUrl(data[2])) {
					// The web page receives the URL, the row title as its page title, and "1" for
					// the fixed-title option.
					Bundle bundle = new Bundle();
					bundle.putString(ImgURLActivity.urlExtraKey, data[2]);
					bundle.putString(ImgURLActivity.pageTitleKey, data[0]);
					bundle.putString(ImgURLActivity.fixTitleKey, "1");
					Router.create("jumeimall://page/web").withExtras(bundle).start(activity);
				}

			} else if (data.length == 4) {
				// Four-item rows treat data[3] as a help page label rather than a URL.
				Statistics.onEvent(activity, "详情页", "促销信息点击量",
						data[3]);
				// Starts the help activity with the extras that
				// ProductDetailsHelp2Activity.initPages reads, data[0] as the title and data[3] as
				// the label.
				Intent intent = new Intent(activity,
						ProductDetailsHelp2Activity.class);
				intent.putExtra("key_title",
						data[0]);
				intent.putExtra("key_lable",
						data[3]);
				activity.startActivity(intent);
			}
		}
		NBSActionInstrumentation.onClickEventExit();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}



	/**
	 * Set through setItemClickListener; it is called with no arguments when the sales item view is
	 * tapped.
	 */
	public interface ItemClickCallback {
		public void onItemClick();
	}
}
