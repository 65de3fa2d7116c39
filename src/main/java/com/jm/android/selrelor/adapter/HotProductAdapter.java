/*
 * Fills a list of product rows from ActiveDealsEntity objects, each showing an image, a name with
 * an optional colored discount prefix, a sale price and a struck-through market price. The
 * constructor pads an odd-length list with one empty entry so the count is even. getView inflates
 * or reuses a row and its holder, hides price fields without a usable value, and records the image
 * view by position in imageViews. A MarketPriceListener later hides the market price if the sale
 * price is wider than the row.
 */
package com.jm.android.selrelor.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.tools.TextCheckUtil;
import com.jm.android.selrelor.views.UnableQuickClickTextView;

import java.util.ArrayList;

public class HotProductAdapter extends DealListAdapter {

	private SelreLorBaseActivity activity3;
	private LayoutInflater inflater;
	private boolean showAddButton = false;

	public HotProductAdapter(SelreLorBaseActivity activity, ArrayList<ActiveDealsEntity> deals) {
		super(activity);
		// With a null activity, inflater stays null and getView returns null for every position.
		if (null != activity) {
			this.activity3 = activity;
			// The caller's list is stored by reference, so the padding entry below is added to the
			// caller's list too.
			this.deals = deals;

			// 保证条目数为偶数，奇数时补一个空条目
			if (deals != null && deals.size() > 0 && (deals.size() % 2 != 0)) {
				// Example: 5 deals become 6; the sixth has no name, so getView renders it blank.
				ActiveDealsEntity emptyDeal = new ActiveDealsEntity();
				deals.add(emptyDeal);
			}

			inflater = LayoutInflater.from(activity);
		}
	}

	@Override
	public int getCount() {
		return deals == null ? 0 : deals.size();
	}

	public Object getItem(int position) {
		return deals == null ? null : deals.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View newView = null;
		HotProductHolder holder = null;
		if (null != inflater && null != deals) {
			if (convertView == null) {
				holder = new HotProductHolder();
				// The layout id comes from addToCartDirectly, a protected method a subclass may
				// override.
				newView = inflater.inflate(addToCartDirectly(), parent, false);
				holder.icon = (CompactImageView) newView.findViewById(R.id.goods_icon);
				holder.name = (TextView) newView.findViewById(R.id.goods_name);
				holder.salePrice = (TextView) newView.findViewById(R.id.goods_sale_price);
				holder.marketPrice = (TextView) newView.findViewById(R.id.goods_market_price);
				holder.addButton = (UnableQuickClickTextView) newView.findViewById(R.id.add_shopcar);
				// Created once per inflated row with that first position; a reused row keeps this
				// listener, while the button's tag is refreshed in bindEntity on every call.
				holder.addButton.setOnClickListener(new ItemClickListener(position));
				holder.itemLayout = newView.findViewById(R.id.item_layout);
				newView.setTag(holder);
			} else {
				newView = convertView;
				holder = (HotProductHolder) convertView.getTag();
			}

			ActiveDealsEntity deal = deals.get(position);
			// Entries without a name, such as the padding entry, only clear the recycled row and
			// hide the add button.
			if (!TextUtils.isEmpty(deal.name)) {
				// Hidden for null, blank, "0" or "-1"; the checks compare trimmed text, so "0.00"
				// would still show.
				if (deal.selrelor_price == null || deal.selrelor_price.trim().equals("") || deal.selrelor_price.trim().equals("0") || "-1".equals(deal.selrelor_price.trim())) {
					holder.salePrice.setVisibility(View.GONE);
				} else {
					holder.salePrice.setVisibility(View.VISIBLE);
					holder.salePrice.setText(activity3.getString(
							R.string.total_amount_Y, deal.selrelor_price));
				}

				String discount = deal.discount;
				String name = deal.name;
				if(!TextUtils.isEmpty(discount)) {
					try {
						// Discounts of 9 or more, 0 or less, or a null, blank or "0" market price
						// show the plain name. Example: discount "7.5" and name "Cream" give
						// "7.5折/Cream", with its first 3+2 = 5 characters, "7.5折/", colored.
						double reduction = TextCheckUtil.toDouble(discount);
					if (reduction >= 9 || reduction<=0 || deal.market_price == null
							|| (deal.market_price != null && (deal.market_price
									.trim().equals("") || deal.market_price
									.trim().equals("0")))) {
						holder.name.setText(name);
					} else {
						name = discount + "折/" + name;
						SpannableStringBuilder span = new SpannableStringBuilder(name);
						span.setSpan(new ForegroundColorSpan(activity3.getResources().getColor(R.color.jumeifen)), 0,
								discount.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.name.setText(span);
					}
				} catch (Exception e) {
					// Any exception in parsing or spanning falls back to the plain name.
					holder.name.setText(name);
				}
				} else {
					holder.name.setText(name);
				}
				// The string is compared with selrelor_price as text, not as a number, so "99" and
				// "99.0" still show both prices.
				if (deal.market_price == null || deal.market_price.trim().equals("") || deal.market_price.trim().equals("0") || deal.market_price.equals(deal.selrelor_price) || "-1".equals(deal.market_price.trim())) {
					holder.marketPrice.setVisibility(View.GONE);
				} else {
					holder.marketPrice.setVisibility(View.VISIBLE);
					String marketStr = SelreLorBaseActivity.formatPriceWithY(deal.market_price);
					SpannableStringBuilder spannable = new SpannableStringBuilder(marketStr);
					spannable.setSpan(new StrikethroughSpan(), 0, marketStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.marketPrice.setText(spannable);
					// Defers the width check to just before the next draw, when the laid-out
					// widths are known.
					holder.marketPrice.getViewTreeObserver().addOnPreDrawListener(
							new MarketPriceListener(this, holder));
				}

				holder.icon.setImageURI(deal.img);
				holder.icon.setTag(deal.img);
				if(showAddButton) {
					holder.addButton.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE keeps the button's space in the row layout.
					holder.addButton.setVisibility(View.INVISIBLE);
				}
			} else {
				// Clears text left over from a recycled row and hides both prices and the button.
				holder.name.setText("");
				holder.salePrice.setVisibility(View.GONE);
				holder.marketPrice.setVisibility(View.GONE);
				holder.icon.setImageURI(deal.img);
				holder.icon.setTag(deal.img);
				holder.addButton.setVisibility(View.INVISIBLE);
			}

			if (deals.size() - 1 >= position) {
				int[] location = new int[2];
				holder.icon.getLocationInWindow(location);

				// Maps each position to its current icon view, replacing whatever view was stored
				// for that position before.
				imageViews.put(position, holder.icon);
				bindEntity(holder, deals.get(position));
			}
		}

		return newView;
	}


	private void bindEntity(HotProductHolder holder, ActiveDealsEntity entity) {
		// Marks every bound deal as "onsell" on the entity itself and attaches it as the add
		// button's tag.
		entity.status = "onsell";
		holder.addButton.setTag(entity);
	}

	protected int addToCartDirectly() {
		return R.layout.category_hot_product_item;
	}

	static class HotProductHolder {
		TextView name;
		TextView salePrice;
		TextView marketPrice;
		CompactImageView icon;
		UnableQuickClickTextView addButton;
		View itemLayout;
	}
}
