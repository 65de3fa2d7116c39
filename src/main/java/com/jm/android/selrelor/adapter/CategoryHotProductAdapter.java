/*
 * Binds deals to rows that show the name, with an optional colored discount prefix, plus a sale
 * price, a struck-through market price and an image. Each row's views are cached in a
 * HotProductViewHolder kept as the inflated view's tag, and every call rebinds all fields for the
 * current position. Unlike the category goods list, it adds no padding entry and has no branch for
 * unnamed entries. The image placeholder background depends on the static ServerUrls.flagCF
 * switch. A cart click listener is attached only when showAddButton is set.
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
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.tools.NumberParser;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.jm.android.jumeisdk.ServerUrls;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryHotProductAdapter extends DealListAdapter {

	private LayoutInflater inflater;
	private boolean showAddButton = false;
	private HashMap<Integer, Boolean> checkedPositions;
	/**
	 * Used for resource lookups during binding; it stays null if the constructor returns early.
	 */
	private SelreLorBaseActivity activity4;

	public CategoryHotProductAdapter(SelreLorBaseActivity context,
			ArrayList<ActiveDealsEntity> goodsList) {
		super(context);
		// A null context leaves inflater null, which makes getView return null for every row.
		if (context == null) {
			return;
		}
		activity4 = context;
		// Stores the caller's list without copying it, so changes to that list show up after
		// notifyDataSetChanged.
		deals = goodsList;

		inflater = LayoutInflater.from(context);
		checkedPositions = new HashMap<Integer, Boolean>();
	}

	@Override
	public int getCount() {
		return null == deals ? 0 : deals.size();
	}

	@Override
	public Object getItem(int position) {
		return null == deals ? null : deals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class HotProductViewHolder {
		TextView goodsName, salePrice, marketPrice;
		CompactImageView goodsIcon;
		UnableQuickClickTextView addShopcar;
		View itemLayout;
	}

	/**
	 * 返回"加入购物车"项的view的layout id
	 */
	protected int addToShopcarDirect() {
		return R.layout.category_hot_product_item;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (inflater == null || deals == null) {
			return null;
		}

		HotProductViewHolder holder = null;
		if (convertView == null) {
			holder = new HotProductViewHolder();
			// Inflated with the parent for its layout params but not attached; the list attaches
			// the row itself.
			convertView = inflater.inflate(addToShopcarDirect(), parent, false);
			holder.goodsIcon = (CompactImageView) convertView
					.findViewById(R.id.goods_icon);
			holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
			holder.salePrice = (TextView) convertView
					.findViewById(R.id.goods_sale_price);
			holder.marketPrice = (TextView) convertView
					.findViewById(R.id.goods_market_price);
			holder.addShopcar = (UnableQuickClickTextView) convertView
					.findViewById(R.id.add_shopcar);
			holder.itemLayout = convertView.findViewById(R.id.item_layout);
			convertView.setTag(holder);
		} else {
			holder = (HotProductViewHolder) convertView.getTag();
		}

		final ActiveDealsEntity goods = deals.get(position);

		// The sale price is formatted with no blank or "0" check, and its visibility is never
		// changed in this adapter.
		holder.salePrice.setText(activity4.getResources().getString(
				R.string.total_amount_Y, goods.selrelor_price));
		String discountStr = goods.discount;
		String goodName = goods.name;

		if (TextUtils.isEmpty(discountStr)) {
			holder.goodsName.setText(goodName);
		} else {
			try {
				double discountD = NumberParser.parseDouble(discountStr);
				// The prefix shows for 0 < discount <= 9.0, so a discount of exactly 9.0 still
				// gets "9.0折/"; no market price is required.
				if ((discountD > 9.0) || (discountD <= 0)) {
					holder.goodsName.setText(goodName);
				} else {
					String productName = discountStr + "折/" + goodName;
					SpannableStringBuilder builder = new SpannableStringBuilder(
							productName);
					ForegroundColorSpan redSpan = new ForegroundColorSpan(
							activity4.getResources().getColor(R.color.jumeifen));
					// Example: "7" becomes "7折/Name", and the span covers 0 to 1 + 2 = 3
					// characters, which is "7折/".
					builder.setSpan(redSpan, 0, discountStr.length() + 2,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					holder.goodsName.setText(builder);
				}
			} catch (Exception e) {
				holder.goodsName.setText(goodName);
			}
		}

		// Here "0" and "-1" are compared untrimmed, so " 0" would still show a market price; the
		// comparison with selrelor_price is an exact string match.
		if (goods.market_price == null || goods.market_price.trim().equals("")
				|| "0".equals(goods.market_price) || "-1".equals(goods.market_price)
				|| goods.market_price.equals(goods.selrelor_price)) {
			holder.marketPrice.setVisibility(View.GONE);
		} else {
			holder.marketPrice.setVisibility(View.VISIBLE);
			String nicePrice = SelreLorBaseActivity
					.formatPriceWithY(goods.market_price);
			SpannableStringBuilder stpiceSpan = new SpannableStringBuilder(
					nicePrice);
			stpiceSpan.setSpan(new StrikethroughSpan(), 0, nicePrice.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.marketPrice.setText(stpiceSpan);
			
			final HotProductViewHolder capturedHolder = holder;
			// A one-shot pre-draw check: once laid out, if the sale price is wider than the item
			// layout, the market price is hidden. The listener then removes itself, and returning
			// false skips that frame so the new layout is drawn.
			holder.marketPrice.getViewTreeObserver().addOnPreDrawListener(
		            new ViewTreeObserver.OnPreDrawListener() {
		               @Override
		               public boolean onPreDraw() {
		            	   if (capturedHolder.salePrice.getWidth() > capturedHolder.itemLayout.getWidth()) {
		            		   capturedHolder.marketPrice.setVisibility(View.GONE);
		            	   }
		                  capturedHolder.marketPrice.getViewTreeObserver().removeOnPreDrawListener(this);
		                  return false;
		               }
		            });
		}

		// 下载图片
		if (ServerUrls.flagCF) {
			holder.goodsIcon.setBackgroundResource(R.drawable.img_home_small);
		} else {
			holder.goodsIcon.setBackgroundResource(R.drawable.img_home_small_clickload);
		}
		holder.goodsIcon.setImageURI(goods.img);

		// this may be not used. It's always set to false
		if (showAddButton) {
			holder.addShopcar.setVisibility(View.VISIBLE);
			holder.addShopcar.setOnClickListener(new ItemClickListener(position));
		} else {
			holder.addShopcar.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
