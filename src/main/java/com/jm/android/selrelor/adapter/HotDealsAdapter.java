/*
 * Binds a list of deal entities to rows inflated from one layout, reusing recycled rows through a
 * holder kept in each view's tag. Each bind fills in the image, title and prices, sets the overlay
 * from the sellable flag, shows the "more" area only on the last row, and attaches click listeners
 * built from the adapter and that row's entity. trackCardClick sends analytics events chosen by
 * the tag "pre" or "formal". It also records actions that carry the card id set through setCardId.
 */
package com.jm.android.selrelor.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.widget.UrlImageView;

import java.util.List;

public class HotDealsAdapter extends BaseAdapter {
	SelreLorBaseActivity activity = null;
	private List<ActiveDealsEntity> deals = null;
	String pageSource = null;
	/**
	 * A null or empty tag makes trackCardClick record nothing.
	 */
	private String tag = "";
	/**
	 * Stays empty until setCardId is called, and is sent in every recorded action.
	 */
	private String cardId = "";

	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		LinearLayout itemLayout;
		RelativeLayout moreLayout;
		UrlImageView goodsIcon;
		TextView goodsName;
		TextView selrelorPrice;
		TextView goodsImageOverlay;
		TextView marketPrice;

		ViewHolder() {
		}
	}

	public HotDealsAdapter(SelreLorBaseActivity activity, List<ActiveDealsEntity> deals, String pageSource, String tag) {
		this.activity = activity;
		this.deals = deals;
		this.pageSource = pageSource;
		this.tag = tag;
	}

	@Override
	public int getCount() {
		// deals must be non-null here, because unlike getView this reads it without a check.
		return this.deals.size();
	}

	@Override
	public Object getItem(int position) {
		return this.deals.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return (long) position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ActiveDealsEntity entity;
		// If the activity or the list is missing, null is returned instead of a row.
		if (!(this.activity == null || this.deals == null)) {
			ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				// Inflating with a null parent means the layout's root layout attributes are not
				// applied.
				view = LayoutInflater.from(this.activity).inflate(R.layout.call_activity_hot_product, null);
				holder.itemLayout = (LinearLayout) view.findViewById(R.id.itemlayout);
				holder.moreLayout = (RelativeLayout) view.findViewById(R.id.more_layout);
				holder.goodsIcon = (UrlImageView) view.findViewById(R.id.goods_icon);
				holder.goodsName = (TextView) view.findViewById(R.id.goods_name);
				holder.selrelorPrice = (TextView) view.findViewById(R.id.selrelor_price);
				holder.goodsImageOverlay = (TextView) view.findViewById(R.id.goods_image_overlay);
				holder.marketPrice = (TextView) view.findViewById(R.id.market_price);
				// Storing the holder in the view's tag lets the recycled-view branch below get it
				// back.
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// The entity comes from the current position, and the listeners below are rebuilt on
			// every bind, so a recycled row never keeps the previous item's clicks.
			entity = this.deals.get(position);
			holder.goodsIcon.setImageUrl(entity.img, this.activity.getImageFactory(), true);
			holder.goodsName.setText(entity.title);
			holder.selrelorPrice.setText(entity.selrelor_price);
			// The struck-through price shows unless market_price is non-empty and contains "-1".
			// For example, "-1" or "-12" hides it, while an empty value shows the label around an
			// empty price.
			if (TextUtils.isEmpty(entity.market_price) || !entity.market_price.contains("-1")) {
				holder.marketPrice.setVisibility(View.VISIBLE);
				// Setting the flag this way replaces every other paint flag.
				holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				holder.marketPrice.setText(this.activity.getString(R.string.spt_adapter_origin_price,entity.market_price));
			} else {
				holder.marketPrice.setVisibility(View.GONE);
			}
			// The overlay shows when is_sellable is empty or is any value other than "1" or "-1".
			// So "0" shows the overlay, and "1" or "-1" hides it.
			if (TextUtils.isEmpty(entity.is_sellable) || !entity.is_sellable.equals("-1")) {
				if (TextUtils.isEmpty(entity.is_sellable) || !entity.is_sellable.equals("1")) {
					holder.goodsImageOverlay.setVisibility(View.VISIBLE);
				} else {
					holder.goodsImageOverlay.setVisibility(View.GONE);
				}
			} else {
				holder.goodsImageOverlay.setVisibility(View.GONE);
			}
			try {
				// Only the last row shows "more". With 5 deals, position 4 gives 5 - 4 = 1.
				if (this.deals.size() - position == 1) {
					holder.moreLayout.setVisibility(View.VISIBLE);
				} else {
					holder.moreLayout.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.moreLayout.setOnClickListener(new ImageJumpClickListener(this, entity));
			holder.itemLayout.setOnClickListener(new ProductDetailClickListener(this, entity));
		} else {
			view = null;
		}
		return view;
	}

	/**
	 * isMore selects the "view more" event or the item event. A tag other than "pre" or "formal"
	 * still records the action but sends no onEvent.
	 */
	final void trackCardClick(ActiveDealsEntity dealsEntity, boolean isMore) {
		if (!TextUtils.isEmpty(this.tag)) {
			if (isMore) {
				if (this.tag.equals("pre")) {
					EventTracker.onEvent(this.activity, "卡片页", "所有【预热】专场下热销商品的点【查看更多】的点击");
				} else if (this.tag.equals("formal")) {
					EventTracker.onEvent(this.activity, "卡片页", "所有【正式】专场下热销商品的点【查看更多】的点击");
				}
				// The cast requires the activity to be a SpecialTimeSaleActivity. Any other
				// activity throws ClassCastException here.
				EventTracker.recordAction("click_material", this.activity.pageName, System.currentTimeMillis(), "cardId=" + this.cardId + "&materialId=clickmore",
						"tag=" + this.tag + "&pageflag=" + ((SpecialTimeSaleActivity) this.activity).activityKey);
			} else {
				if (this.tag.equals("pre")) {
					EventTracker.onEvent(this.activity, "卡片页", "所有【预热】专场下热销商品的点击");
				} else if (this.tag.equals("formal")) {
					EventTracker.onEvent(this.activity, "卡片页", "所有【正式】专场下热销商品的点击");
				}
				// Only this branch reads dealsEntity, so the entity must be non-null for item
				// clicks.
				EventTracker.recordAction("click_material", this.activity.pageName, System.currentTimeMillis(), "cardId=" + this.cardId + "&itemId=" + dealsEntity.item_id,
						"tag=" + this.tag + "&pageflag=" + ((SpecialTimeSaleActivity) this.activity).activityKey);
			}
		}
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
}
