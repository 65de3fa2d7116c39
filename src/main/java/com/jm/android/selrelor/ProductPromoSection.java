/*
 * Builds a vertical list of promotion rows for a product detail page and routes taps on them.
 * Callers create the section with an activity and goods type, then add promotion-sale blocks or
 * info rows, and each added row is followed by a one-pixel grey divider. getContainer returns the
 * layout to place on screen. Info rows are PremiumTagView children whose view tag is the row's
 * string array, so the shared onClick reads that array back to choose between a scheme link, a web
 * page and a help screen. Taps on promotion-sale blocks go instead to the ClickCallback given to
 * setListener.
 */
package com.jm.android.selrelor;

import static com.jm.android.jumeisdk.DisplayUtil.dipToPx;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.PromoteSaleText;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.BaseToolsHelper2;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.selrelor.views.PromoSalesDialog;
import com.jm.android.selrelor.views.PromoteSaleView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class ProductPromoSection implements View.OnClickListener {
	/**
	 * Vertical layout created in the constructor; every row and divider is appended here in call
	 * order.
	 */
	private LinearLayout container;
	private SelreLorBaseActivity activity;
	private String title;
	/**
	 * Goods type passed on to the promotion dialog that onClick opens.
	 */
	private GOODS_TYPE goodsType;

	/**
	 * Callback fired by PromoSaleClickListener when a promotion-sale block is tapped.
	 */
	public interface ClickCallback {
		public void onClick();
	}
	/**
	 * Package-private so PromoSaleClickListener can read it; while it is null, promotion-sale taps
	 * do nothing.
	 */
	ClickCallback listener;

	public void setListener(ClickCallback listener) {
		this.listener = listener;
	}

	public View getContainer() {
		return container;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	private boolean showSeparator = true;

	public ProductPromoSection(SelreLorBaseActivity activity, GOODS_TYPE goodsType) {
		this.activity = activity;
		container = new LinearLayout(activity);
		container.setOrientation(LinearLayout.VERTICAL);
		this.goodsType = goodsType;
	}

	/**
	 * Adds one PromoteSaleView followed by a divider, and adds nothing for a null list. Taps on
	 * this view go to the ClickCallback, not to this section's onClick.
	 */
	public void addPromoteSale(String title, List<PromoteSaleText> list) {
		if (list != null) {
			PromoteSaleView promoteSale = new PromoteSaleView(activity);
			promoteSale.bindData(title, list);
			promoteSale.setOnClickListener(new PromoSaleClickListener(this));
			container.addView(promoteSale);

			View divider = new View(activity);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			divider.setBackgroundColor(Color.parseColor("#eeeeee"));
			container.addView(divider, lp);
		}
	}

	/**
	 * Adds a row only when the array has three or four entries and a non-empty entry at index 1;
	 * any other shape or an empty entry adds nothing, not even a divider. Index 0 is the tag text,
	 * and the last index (2 or 3) holds the URL or help label that onClick uses.
	 */
	public void addInfoRow(String[] row,boolean showTag,boolean hasArrow,boolean verticalMargin,boolean isDetail) {
		if (row != null && (row.length == 3||row.length == 4)) {
			if (TextUtils.isEmpty(row[1])) {
				return;
			}
			// hasArrow is passed as the view's showLink, so the arrow and picture views are built
			// only when it is true.
			PremiumTagView ptv = new PremiumTagView(activity, showTag,hasArrow,verticalMargin);
			if (showTag) {
				if (!TextUtils.isEmpty(row[0])) {
					// The row gets a listener only when arrows are wanted and its last entry is
					// non-empty; for example, the 3-entry row {tag, text, ""} gets none and its
					// arrow is hidden.
					if (hasArrow && (row.length==3&&!TextUtils.isEmpty(row[2])||row.length==4&&!TextUtils.isEmpty(row[3]))) {
						ptv.setOnClickListener(this);
						ptv.bindData(row);
					} else {
						ptv.setShowLink(false);
						ptv.bindData(row);
					}
					container.addView(ptv);
				} else {
					// An empty tag text still builds the tag view, because showTag was true at
					// construction, but bindData then hides it.
					ptv.setShowTag(false);
					if (hasArrow && (row.length==3&&!TextUtils.isEmpty(row[2])||row.length==4&&!TextUtils.isEmpty(row[3]))) {
						ptv.setOnClickListener(this);
						ptv.bindData(row);
					} else {
						ptv.setShowLink(false);
						ptv.bindData(row);
					}
					container.addView(ptv);
				}
			} else {
				// With showTag false no tag view was built, so only the link decision remains.
				if (hasArrow && (row.length==3&&!TextUtils.isEmpty(row[2])||row.length==4&&!TextUtils.isEmpty(row[3]))) {
					ptv.setOnClickListener(this);
					ptv.bindData(row);
				} else {
					ptv.setShowLink(false);
					ptv.bindData(row);
				}
				container.addView(ptv);
			}

			// One-pixel, full-width light grey divider that separates this row from the next.
			View divider = new View(activity);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
			divider.setBackgroundColor(Color.parseColor("#eeeeee"));
			container.addView(divider, lp);
		}
	}

	/**
	 * Row view that stacks, in an inner FrameLayout, an optional tag label on the left, content
	 * text indented 78dp, and an optional arrow plus a hidden picture slot on the right.
	 */
	private class PremiumTagView extends FrameLayout {
		private TextView tagText;
		private TextView contentText;
		private TextView linkView;
		private CompactImageView picView;
		private FrameLayout textContainer;
		private boolean showTag=true;
		private boolean showLink=true;
		private boolean paddingUpAndDown=true;

		/**
		 * The views are built from the constructor arguments before the fields are set. Later
		 * setShowTag or setShowLink calls change only what bindData hides, not what was built.
		 */
		public PremiumTagView(Context context,boolean showTag,boolean showLink,boolean paddingUpAndDown){
			super(context);
			buildViews(showTag,showLink,paddingUpAndDown);
			this.showTag= showTag;
			this.showLink=showLink;
			this.paddingUpAndDown=paddingUpAndDown;
		}



		public void setShowTag(boolean showTag) {
			this.showTag = showTag;
		}

		public void setShowLink(boolean showLink) {
			this.showLink = showLink;
		}

		/**
		 * paddingUpAndDown chooses between a top-aligned grey-on-white tag and a vertically
		 * centred white-on-pink filled tag with 2dp side padding.
		 */
		private void buildViews(boolean showTag,boolean showLink,boolean paddingUpAndDown) {
			textContainer = new FrameLayout(getContext());
			LayoutParams paramsParent = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
			paramsParent.gravity = Gravity.CENTER_VERTICAL;
			addView(textContainer, paramsParent);

			if (showTag) {
				tagText = new TextView(getContext());
				tagText.setId(R.id.tag_premiums);
				tagText.setSingleLine(true);
				tagText.setMaxLines(1);
				tagText.setEllipsize(TruncateAt.END);
				LayoutParams paramsTag = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dipToPx(getContext(), 19.3f));
				if(!paddingUpAndDown){
					tagText.setTextSize(13);
					tagText.setTextColor(Color.parseColor("#ffffff"));
					tagText.setBackgroundColor(0XFFFE4070);
					tagText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					tagText.setPadding(dipToPx(getContext(), 2),0, dipToPx(getContext(), 2),0);
					paramsTag.setMargins(dipToPx(getContext(), 10), 0,0,0);
				}else{
					tagText.setTextSize(13);
					tagText.setTextColor(Color.parseColor("#999999"));
					tagText.setBackgroundColor(Color.WHITE);
					tagText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					paramsTag.setMargins(dipToPx(getContext(), 10), 0,0,0);
				}

				// The tag is centred by default, but rows with vertical padding pin it to the top.
				paramsTag.gravity = ((Gravity.CENTER_VERTICAL|Gravity.LEFT));
				if(paddingUpAndDown){
					paramsTag.gravity = ((Gravity.TOP|Gravity.LEFT));
				}
				textContainer.addView(tagText, paramsTag);
			}

			contentText = new TextView(getContext());
			contentText.setTextSize(13);
			contentText.setTextColor(0XFF333333);
			contentText.setSingleLine(true);
			contentText.setEllipsize(TruncateAt.END);
			LayoutParams params;
			params=new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// The 78dp left margin leaves room for the tag, whose width bindData caps at 74dp, and
			// the 24dp right margin keeps the text clear of the arrow.
			params.setMargins(dipToPx(getContext(),78 ), 0, dipToPx(getContext(),24 ), 0);
			params.gravity=((Gravity.CENTER_VERTICAL|Gravity.LEFT));
			if(paddingUpAndDown){
				params.gravity = ((Gravity.TOP|Gravity.LEFT));
			}
			textContainer.addView(contentText, params);

			if (showLink) {
				linkView = new TextView(getContext());
				linkView.setId(R.id.tag_premiums_link);
				Resources res = getContext().getResources();
				Drawable drawable = res.getDrawable(R.drawable.right_link);
				linkView.setBackgroundDrawable(drawable);
				// The arrow is 5.6 by 11.6 dp. The gravity chosen here is replaced in bindData,
				// which sets TOP|RIGHT with a 3dp top margin.
				LayoutParams paramsTag = new LayoutParams(dipToPx(getContext(),5.6f), dipToPx(getContext(),11.6f));
				paramsTag.gravity = ((Gravity.TOP|Gravity.RIGHT));
				if(paddingUpAndDown){
					paramsTag.gravity = ((Gravity.CENTER_VERTICAL|Gravity.RIGHT));
				}
				textContainer.addView(linkView, paramsTag);

				// Picture slot is 28dp square and sits 18.7dp from the right edge. It is added
				// with visibility GONE.
				picView = new CompactImageView(getContext());
				picView.setId(R.id.tag_premiums_pic);
				LayoutParams ParamsTag = new LayoutParams(BaseToolsHelper2.dipToPx(28f), BaseToolsHelper2.dipToPx(28f));
				ParamsTag.setMargins(0, 0, dipToPx(getContext(), 18.7f),0);
				ParamsTag.gravity = ((Gravity.CENTER_VERTICAL | Gravity.RIGHT));
				if(paddingUpAndDown){
					ParamsTag.gravity = ((Gravity.TOP|Gravity.RIGHT));
				}
				picView.setVisibility(View.GONE);
				textContainer.addView(picView, ParamsTag);
			}
		}

		/**
		 * Stores the row as this view's tag, which onClick later casts back to String[], then
		 * applies padding, full-width layout and a 42.3dp minimum height. The 8.7dp top and bottom
		 * padding applies only when paddingUpAndDown is true.
		 */
		public void bindData(String[] row) {
			setTag(row);
			setPadding(BaseToolsHelper2.dipToPx(2),(paddingUpAndDown?BaseToolsHelper2.dipToPx(8.7f):0) , BaseToolsHelper2.dipToPx(13.3f), paddingUpAndDown?BaseToolsHelper2.dipToPx(8.7f):0);
			LayoutParams params = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			setLayoutParams(params);
			setMinimumHeight(BaseToolsHelper2.dipToPx(42.3f));


			// A tag view that was built but then turned off through setShowTag(false) is hidden
			// here. The null check covers rows built without one.
			if (showTag) {
				tagText.setMaxWidth(BaseToolsHelper2.dipToPx(74));
				tagText.setText(row[0]);

			}else {
				if (tagText != null) {
					tagText.setVisibility(View.GONE);
				}
			}
			contentText.setText(row[1]);
			// set right link
			if (!showLink) {
				if (linkView != null) {
					linkView.setVisibility(View.GONE);
				}
			} else {
				// linkView exists here because a true showLink at this point can only come from
				// the constructor, which built it; in this file setShowLink is only called with
				// false.
				LayoutParams rParams = (LayoutParams) linkView
						.getLayoutParams();
				rParams.gravity = Gravity.TOP | Gravity.RIGHT;
				rParams.topMargin = BaseToolsHelper2.dipToPx(3);
				linkView.setLayoutParams(rParams);

			}
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		Object tag = v.getTag();
		// A SaleTagHolder tag opens the promotion dialog when the promotion has a single image, or
		// else when its content still has characters after spaces are removed; for example,
		// content "  " reduces to length 0 and nothing opens.
		if (tag instanceof SaleTagHolder) {
			StatUtils.trackWithValue(activity, "详情页", "详情页促销模块点击次数");
			SaleTagHolder saleTagHolder = (SaleTagHolder) tag;
			PromoteSaleText ps = saleTagHolder.getPromoteSale();
			if (ps.getSingleImage()!=null&&!TextUtils.isEmpty(ps.getSingleImage())) {
				PromoSalesDialog ss = new PromoSalesDialog(activity, saleTagHolder.getPromoteSale(),goodsType);
				ss.show();
			}else {
				if (!TextUtils.isEmpty(ps.getContent())&&ps.getContent()!=null&&ps.getContent().trim().replace(" ", "").length()>0) {
					PromoSalesDialog ss = new PromoSalesDialog(activity, saleTagHolder.getPromoteSale(),goodsType);
					ss.show();
				}
			}

		} else {
			// Any other tag is the String[] set by PremiumTagView.bindData. A 3-entry row treats
			// index 2 as a URL, and a 4-entry row treats index 3 as a help label.
			String[] data = (String[]) tag;
			if (data.length == 3) {
				StatUtils.trackDetailed(activity, "详情页", "促销信息点击量", "信息类型",
						data[2]);
				String url = data[2];
				// App scheme URLs are parsed and opened; one that cannot be parsed shows a long
				// toast asking the user to update instead.
				if (UrlSchemeRouter.isSchemeUrl(url)) {
					UrlSchemeRouter.SchemeEntity se = UrlSchemeRouter.parseUrl(url);
					if (se == null) {
						ToastHelper.makeToast(activity,
								"此链接无效或当前版本较低，请访问download.example下载最新版本！",
								Toast.LENGTH_LONG).show();
					} else {
						new UrlSchemeRouter(activity).openWithSource(se, "");
					}
				} else if (URLUtil.isNetworkUrl(url)) {
					// Network URLs open the in-app web page, titled with the row's tag text and
					// with the fixed-title extra set to "1"; any other URL does nothing.
					Bundle bundle = new Bundle();
					bundle.putString(ImgURLActivity.URL_EXTRA, url);
					bundle.putString(ImgURLActivity.PAGE_TITLE_EXTRA, data[0]);
					bundle.putString(ImgURLActivity.FIX_TITLE_EXTRA, "1");
					RouteBuilder.create("jumeimall://page/web")
							.putExtras(bundle).start(activity);
				}

			}else if(data.length == 4){
				// Four-entry rows open the help activity with the tag text as its title and index
				// 3 as its label.
				StatUtils.trackLabeled(activity, "详情页", "促销信息点击量", data[3]);
				Intent intent = new Intent(this.activity,
						ProductDetailsHelp2Activity.class);
				intent.putExtra("key_title", data[0]);
				intent.putExtra("key_lable", data[3]);
				this.activity.startActivity(intent);
			}
		}
		// The exit hook runs on every path, because no branch returns early.
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Holds one promotion; onClick reads it back from a view tag.
	 */
	class SaleTagHolder {
		private PromoteSaleText promoteSale;

		public PromoteSaleText getPromoteSale() {
			return promoteSale;
		}

	}

	public void setShowSeparator(boolean show) {
		this.showSeparator = show;
	}

}
