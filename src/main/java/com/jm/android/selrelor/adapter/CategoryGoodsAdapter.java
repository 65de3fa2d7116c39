/*
 * Shows a list of deals as rows, each with a name, a sale price, a struck-through market price, an
 * image and a cart button. The constructor stores the caller's list and, if its size is odd,
 * appends one empty entity so the count is even. getView inflates a row once, caches its views in
 * a GoodsViewHolder stored as the view's tag, and rebinds that holder for each position. Each
 * bound row also records its icon view in the inherited imageViews map and tags its cart button
 * with the deal.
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

import java.util.ArrayList;

public class CategoryGoodsAdapter extends DealListAdapter {

	private LayoutInflater inflater;
	private boolean showAddButton = false;
	/**
	 * Used for string and color lookups while binding; it stays null when the constructor returns
	 * early.
	 */
	private SelreLorBaseActivity activity5;

	public CategoryGoodsAdapter(SelreLorBaseActivity context,
			ArrayList<ActiveDealsEntity> goodsList) {
		super(context);
		// With a null context, inflater also stays null, so getView returns null for every
		// position.
		if (context == null) {
			return;
		}
		activity5 = context;
		// The list is assigned, not copied, so the padding entry below is added to the caller's
		// own list.
		deals = goodsList;
		// Example: 5 deals become 6 by appending one empty entity with no name; an empty list
		// stays empty.
		if (deals != null && deals.size() > 0 && deals.size() % 2 != 0) {
			ActiveDealsEntity dummy = new ActiveDealsEntity();
			deals.add(dummy);
		}

		inflater = LayoutInflater.from(context);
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

	static class GoodsViewHolder {
		TextView goodsName, salePrice, marketPrice;
		CompactImageView goodsIcon;
		UnableQuickClickTextView addShopcar;
		View itemLayout;
	}

	/**
	 * 返回"加入购物车"项的view的layout id
	 */
	protected int addToShopcarDirect() {
		// Protected so a subclass can supply another row layout; the layout must still contain
		// every view id looked up in getView.
		return R.layout.category_hot_product_item;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (inflater == null || deals == null) {
			return null;
		}

		GoodsViewHolder holder = null;
		if (convertView == null) {
			holder = new GoodsViewHolder();
			// Inflated against the parent without attaching, so the parent's layout params apply
			// and the list adds the row itself.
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
			holder.addShopcar.setOnClickListener(new ItemClickListener(position));
			holder.itemLayout = convertView.findViewById(R.id.item_layout);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

		// Entries without a name, such as the padding entry, only clear the recycled row and
		// hide the cart button.
		if (TextUtils.isEmpty(deals.get(position).name)) {
			holder.goodsName.setText("");
			holder.salePrice.setVisibility(View.GONE);
			holder.marketPrice.setVisibility(View.GONE);
			holder.goodsIcon.setImageURI(deals.get(position).img);
			holder.goodsIcon.setTag(deals.get(position).img);
			holder.addShopcar.setVisibility(View.INVISIBLE);
		} else {
			final ActiveDealsEntity goods = deals.get(position);
			// The sale price shows only when the trimmed value is not empty, "0" or "-1"; for
			// example, " 0 " is hidden.
			if (goods.selrelor_price != null
					&& !goods.selrelor_price.trim().equals("")
					&& !goods.selrelor_price.trim().equals("0")
					&& !"-1".equals(goods.selrelor_price.trim())) {
				holder.salePrice.setVisibility(View.VISIBLE);
				holder.salePrice.setText(activity5.getString(R.string.total_amount_Y,
						goods.selrelor_price));
			} else {
				holder.salePrice.setVisibility(View.GONE);

			}
			String discountStr = goods.discount;
			String goodName = goods.name;

			if (TextUtils.isEmpty(discountStr)) {
				holder.goodsName.setText(goodName);
			} else {
				try {
					double discountD = NumberParser.parseDouble(discountStr);
					// The discount prefix is used only for 0 < discount < 9.0; a discount of
					// exactly 9.0 shows the plain name.
					if ((discountD >= 9.0) || (discountD <= 0)) {
						holder.goodsName.setText(goodName);
					} else {
						// The prefix also needs a market price that is not empty and not "0".
						if (goods.market_price != null
								&& !goods.market_price.trim().equals("")
								&& !goods.market_price.trim().equals("0")) {
							// Example: discount "8.5" and name "Tea" give "8.5折/Tea"; the colored
							// span runs from 0 to length + 2 = 5, covering "8.5折/".
							String productName = discountStr + "折/" + goodName;
							SpannableStringBuilder builder = new SpannableStringBuilder(
									productName);
							ForegroundColorSpan redSpan = new ForegroundColorSpan(
									activity5.getResources().getColor(
											R.color.jumeifen));
							builder.setSpan(redSpan, 0,
									discountStr.length() + 2,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							holder.goodsName.setText(builder);
						} else {
							holder.goodsName.setText(goodName);
						}
					}
				} catch (Exception e) {
					holder.goodsName.setText(goodName);
				}
			}

			// The equality check with selrelor_price compares the untrimmed strings, so "99" and
			// "99.0" count as different and the market price stays visible.
			if (goods.market_price == null
					|| goods.market_price.trim().equals("")
					|| goods.market_price.trim().equals("0")
					|| goods.market_price.equals(goods.selrelor_price)
					|| "-1".equals(goods.market_price.trim())) {
				holder.marketPrice.setVisibility(View.GONE);
			} else {
				holder.marketPrice.setVisibility(View.VISIBLE);
				String nicePrice = SelreLorBaseActivity
						.formatPriceWithY(goods.market_price);
				SpannableStringBuilder stpiceSpan = new SpannableStringBuilder(
						nicePrice);
				stpiceSpan.setSpan(new StrikethroughSpan(), 0,
						nicePrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.marketPrice.setText(stpiceSpan);
				
				final GoodsViewHolder capturedHolder = holder;
				// The check runs once, just before the next draw, after the row has been laid out.
				// If the sale price is wider than the whole item layout, the market price is
				// hidden. Returning false cancels that draw pass so a new layout runs first.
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
			holder.goodsIcon.setImageURI(goods.img);
			holder.goodsIcon.setTag(goods.img);

			// this may be not used. It's always set to false
			if (showAddButton) {
				holder.addShopcar.setVisibility(View.VISIBLE);
			} else {
				holder.addShopcar.setVisibility(View.INVISIBLE);
			}
		}

		if ((position) <= deals.size() - 1) {
			// 获取图标位置
			final int iconLoc[] = new int[2];
			holder.goodsIcon.getLocationInWindow(iconLoc);

			// 保存每一项的图标视图对象
			imageViews.put(position, holder.goodsIcon);

			bindGoodsStatus(holder, deals.get(position));
		}

		return convertView;
	}

	/**
	 * Sets the entity's status to "onsell" in the shared list, including on the padding entry, and
	 * puts the entity on the cart button's tag.
	 */
	private void bindGoodsStatus(GoodsViewHolder holder, ActiveDealsEntity goodsItem) {
        goodsItem.status = "onsell";
		// attach the goods to the cart button
        holder.addShopcar.setTag(goodsItem);
	}
}
