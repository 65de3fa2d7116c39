/*
 * Draws one row of trust names: a padded frame that holds a ProductDetailFlowLayout of name items
 * and a small right arrow pinned to the right edge. setupViews builds this frame once in the
 * constructor. addTrustItems then inflates one title item for each entity with a non-empty name
 * and appends it to the flow layout. Items are only added, never cleared, so each call appends to
 * what earlier calls put there.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.model.ProductDetailsTrustItemEntity;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.views.ProductDetailFlowLayout;
import com.jm.android.jumeisdk.NetworkUtils2;

import java.util.List;

public class ProductDetailsTrustItemView extends FrameLayout {
	private FrameLayout contentLayout;
	private ProductDetailFlowLayout flowLayout;

	public ProductDetailsTrustItemView(Context context) {
		super(context);
		setupViews();
	}

	private void setupViews() {
		// Padding is 2dp left, 8.7dp top and bottom, and 13.3dp right. The row is at least 42.3dp
		// tall.
		setPadding(DensityUtils.dpToPx(2), DensityUtils.dpToPx(8.7f), DensityUtils.dpToPx(13.3f),
				DensityUtils.dpToPx(8.7f));
		setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		setMinimumHeight(DensityUtils.dpToPx(42.3f));

		contentLayout = new FrameLayout(getContext());
		FrameLayout.LayoutParams fllayt = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		fllayt.gravity = Gravity.CENTER_VERTICAL;
		addView(contentLayout, fllayt);

		// 右边链接标识
		TextView tvRightArrow = new TextView(getContext());
		tvRightArrow.setBackgroundDrawable(getContext().getResources()
				.getDrawable(R.drawable.right_link));
		FrameLayout.LayoutParams linkRightParams = new FrameLayout.LayoutParams(
				NetworkUtils2.dpToPx(getContext(), 5.6f),
				NetworkUtils2.dpToPx(getContext(), 11.6f));

		// The arrow is 5.6x11.6dp, pinned right and set 3dp down. The flow layout's 22dp right
		// margin keeps the name items clear of it.
		linkRightParams.gravity = Gravity.RIGHT;
		linkRightParams.setMargins(0,
				NetworkUtils2.dpToPx(getContext(), 3), 0, 0);
		contentLayout.addView(tvRightArrow, linkRightParams);
		// Inflated with no parent. The layout's root must be a ProductDetailFlowLayout, or the
		// cast throws.
		flowLayout = (ProductDetailFlowLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_trust_flowlayout, null);
		FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		contentParams.setMargins(
				NetworkUtils2.dpToPx(getContext(), 10),
				0,
				NetworkUtils2.dpToPx(getContext(), 22), 0);
		contentLayout.addView(flowLayout,
				contentParams);
	}

	public void addTrustItems(List<ProductDetailsTrustItemEntity> ruleList) {
		// A null or empty list adds nothing. Example: names "A", "" and "B" produce two items,
		// because the empty name is skipped.
		if (null != ruleList && ruleList.size() > 0) {
			RelativeLayout rlContent = null;
			TitleViewHolder itemViewHolder = null;
			for (int i = 0; i < ruleList.size(); i++) {
				rlContent = (RelativeLayout) LayoutInflater
						.from(getContext()).inflate(
								R.layout.item_trust_flowlayout_right_title,
								null);
				itemViewHolder = new TitleViewHolder(rlContent);
				if (!TextUtils.isEmpty(ruleList.get(i).mTrustName)) {
					itemViewHolder.title.setText(ruleList.get(i).mTrustName);
					// The title view's tag holds the trust name, and the item's tag holds its
					// holder, so the name can be read back from either view.
					itemViewHolder.title.setTag(ruleList.get(i).mTrustName);

					rlContent.setTag(itemViewHolder);
					flowLayout.addView(rlContent);
				}
			}
		}
	}
	
	/**
	 * Caches the tv_title text view of one inflated item so it is looked up only once.
	 */
	private class TitleViewHolder {
		public TextView title;

		public TitleViewHolder(View itemView) {
			title = (TextView) itemView.findViewById(R.id.tv_title);
		}
	}
}
