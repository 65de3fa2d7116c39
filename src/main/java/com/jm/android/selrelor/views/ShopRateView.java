/*
 * Shows a shop's rating block: an optional logo and title row, then either one cell per rating
 * entry or a plain description text, with layouts switched by a product-detail flag. setShopInfo
 * stores the data and flag, toggles a divider and rebuilds the content through updateView. The
 * whole block is hidden when there is neither a shop URL nor any rating entry. The view must be
 * created with a SelreLorBaseActivity context, whose image factory loads the logo.
 * setInterShopListener wires the click on the shop link text.
 */
package com.jm.android.selrelor.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.ProductInfoHandler2;
import com.jm.android.selrelor.widget.UrlImageView;

public class ShopRateView extends LinearLayout {

	private UrlImageView iconView = null;
	private TextView nameView = null;
	private LinearLayout desContainer = null;
	private TextView urlText = null;
	private TextView desText = null;
	private String label = "";
	private View topView = null;
	private View dividerLine = null;

	private ProductInfoHandler2.ShopInfo shopInfo = null;
	private boolean isProductDetail = false;

	private SelreLorBaseActivity activity = null;
	private LayoutInflater inflater = null;

	public ShopRateView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ShopRateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	public ShopRateView(Context context) {
		this(context, null);
	}

	private void initView(Context context) {
		// Any other context type throws IllegalArgumentException during construction, since
		// updateView needs the activity's image factory and resources.
		if (!(context instanceof SelreLorBaseActivity)) {
			throw new IllegalArgumentException("只能用在JUMEIBASE中");
		}
		activity = (SelreLorBaseActivity) context;
		inflater = LayoutInflater.from(context);

		// Attaches the layout's views as children of this LinearLayout, so the lookups below
		// search them.
		inflater.inflate(R.layout.product_detail_shoprate, this);

		iconView = (UrlImageView) findViewById(R.id.shoprate_icon);
		nameView = (TextView) findViewById(R.id.shoprate_name);
		desContainer = (LinearLayout) findViewById(R.id.ll_shop_des);
		urlText = (TextView) findViewById(R.id.shop_url_text);

		desText = (TextView) findViewById(R.id.shop_des_text);

		topView = findViewById(R.id.ll_shoprate_top);
		dividerLine = findViewById(R.id.bottom_diveder_line);
	}

	public void setShopInfo(ProductInfoHandler2.ShopInfo shop_info, boolean isProductDetail) {
		shopInfo = shop_info;
		this.isProductDetail = isProductDetail;
		// Looked up on each call; the layout must contain this id, or setVisibility fails on a
		// null view.
		View diveder_line = findViewById(R.id.diveder_line);
		if (this.isProductDetail) {
			diveder_line.setVisibility(View.VISIBLE);
		} else {
			diveder_line.setVisibility(View.GONE);
		}
		updateView();
	}

	private void updateView() {
		// Hidden when the info is null, or when the URL is empty and the entry list is null or
		// empty; for example, a URL with no entries still shows and falls through to the
		// description branch.
		if (shopInfo == null || (TextUtils.isEmpty(shopInfo.shopUrl) && (shopInfo.shopDesList == null || shopInfo.shopDesList.size() <= 0))) {
			setVisibility(View.GONE);
			return;
		}

		setVisibility(View.VISIBLE);
		// top
		if (TextUtils.isEmpty(shopInfo.storeTitle) && TextUtils.isEmpty(shopInfo.logoUrl)) {
			topView.setVisibility(View.GONE);
		} else {
			topView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(shopInfo.logoUrl)) {
				iconView.setImageUrl(shopInfo.logoUrl, activity.getImageFactory(), false);
			}

			if (!TextUtils.isEmpty(shopInfo.storeTitle)) {
				nameView.setText(shopInfo.storeTitle);
			}
		}

		// Cleared on every update so that repeated setShopInfo calls don't pile up cells.
		desContainer.removeAllViews();
		// des
		if (shopInfo.shopDesList != null && shopInfo.shopDesList.size() > 0) {
			desText.setVisibility(View.GONE);
			desContainer.setVisibility(View.VISIBLE);

			// url
			if (isProductDetail && !TextUtils.isEmpty(shopInfo.shopUrl) && !TextUtils.isEmpty(shopInfo.shopUrlText)) {
				urlText.setVisibility(View.VISIBLE);
			} else {
				urlText.setVisibility(View.GONE);
			}

			for (ProductInfoHandler2.ShopInfo.ShopDes ashopdes : shopInfo.shopDesList) {
				// Null entries are skipped and add neither a cell nor a separator.
				if (ashopdes == null) {
					continue;
				}

				LinearLayout cell = null;
				if (isProductDetail) {
					// Inflated without a parent, so the cell has no layout params until addView
					// below.
					cell = (LinearLayout) inflater.inflate(R.layout.product_detail_shoprate_cell, null);
				} else {
					cell = (LinearLayout) inflater.inflate(R.layout.activity_detail_shoprate_cell, null);
				}
				TextView des_text = (TextView) cell.findViewById(R.id.des_text);
				TextView des_rating = (TextView) cell.findViewById(R.id.des_rating);

				TextView des_percent_text = (TextView) cell.findViewById(R.id.des_percent_text);
				TextView des_percent = (TextView) cell.findViewById(R.id.des_percent);

				des_text.setText(ashopdes.desText);
				des_rating.setText(ashopdes.desRating);
				des_percent_text.setText(ashopdes.desPercentText);
				des_percent.setText(ashopdes.desPercent);

				if (!TextUtils.isEmpty(ashopdes.desColor)) {
					// Color.parseColor throws IllegalArgumentException for an unrecognized string,
					// and the percent label's background in the cell layout must be a
					// GradientDrawable for the cast below.
					int color = Color.parseColor(ashopdes.desColor);
					des_rating.setTextColor(color);
					des_percent.setTextColor(color);

					GradientDrawable bgdrawable = (GradientDrawable) des_percent_text.getBackground();
					bgdrawable.setColor(color);
				}

				// In product-detail mode a separator goes before every cell except the first;
				// three entries give cell, line, cell, line, cell.
				if (desContainer.getChildCount() > 0 && isProductDetail) {
					TextView tv = new TextView(activity);
					desContainer.addView(tv);

					// Layout params are read only after addView because the container assigns them
					// there; the separator is 1 px wide and fills the container's height.
					tv.getLayoutParams().width = 1;
					tv.getLayoutParams().height = LayoutParams.MATCH_PARENT;
					tv.setBackgroundColor(activity.getResources().getColor(R.color.jumeihui_cc));
				}

				desContainer.addView(cell);

				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) cell.getLayoutParams();
				// Weight 1 on every cell makes the cells share the container's spare space
				// equally; the separators carry no weight.
				param.weight = 1;
			}
		} else {
			// Reached only with a non-empty shop URL, because the early return covers the case
			// where the URL is empty.
			desContainer.setVisibility(View.GONE);

			if (isProductDetail) {
				desText.setVisibility(View.VISIBLE);

				desText.setText(shopInfo.storeContent);
			} else {
				desText.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * urlText is found in initView, so this can be called before setShopInfo.
	 */
	public void setInterShopListener(OnClickListener listener) {
		urlText.setOnClickListener(listener);
	}

}
