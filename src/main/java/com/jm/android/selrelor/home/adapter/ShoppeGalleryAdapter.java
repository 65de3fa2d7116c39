/*
 * Pages the big shop images of one ShoppeImage. The constructor copies its big card list, and each
 * page inflates a gallery item whose holder loads the picture, shows a live tag when the card's
 * live id is live, and handles taps. Live state is read from the shared ShoppeImage at bind time
 * and again at click time, so the chosen link follows the state at the moment of the tap. A tap
 * routes to the live link, passed through the login checker, or else to the card's own link, then
 * records a click statistic when a HomeCard is present.
 */
package com.jm.android.selrelor.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.imageloadercompact.CompactImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.ShoppeImage;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.UiUtils;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.android.imageloadercompact.ImageLoader2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShoppeGalleryAdapter extends PagerAdapter {
	private Context context;
	private LayoutInflater inflater;
	private final ShoppeImage shoppeImage;
	private HomeCard homeCard;
	private String currentValue;
	private List<ShoppeImage.ShoppeCard> cards = new ArrayList<ShoppeImage.ShoppeCard>();

	/**
	 * shoppeImage must be non-null. Its big list is copied into cards, so later changes to that
	 * source list don't change the page count.
	 */
	public ShoppeGalleryAdapter(Context context, ShoppeImage shoppeImage, HomeCard homeCard, String currentValue) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.shoppeImage = shoppeImage;
		if (shoppeImage.big != null) {
			cards.addAll(shoppeImage.big);
		}
		this.homeCard = homeCard;
		this.currentValue = currentValue;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = inflater.inflate(R.layout.home_card_gallery_item, null);
		ShoppeImageHolder bannerViewHolder = new ShoppeImageHolder(context, view);
		// position is always below getCount here, so the modulo returns position itself.
		int index = position % getCount();
		bannerViewHolder.bind(cards.get(index), homeCard, currentValue, shoppeImage);
		container.addView(view);
		return view;
	}
	
	/**
	 * Holds one page's image views; a new holder is built for every instantiated page.
	 */
	static class ShoppeImageHolder {
		private final Context context;
		CompactImageView imageView;
		CompactImageView liveTagView;
		public ShoppeImageHolder(Context context, View view) {
			this.context = context;
			imageView = (CompactImageView) view.findViewById(R.id.iv_image);
			liveTagView = (CompactImageView) view.findViewById(R.id.iv_image_tag);
			// The tag view gets its own hierarchy with rounding on the right side only, while the
			// main image uses a 10dp corner radius.
			applyRoundedCorners(liveTagView);
			imageView.setScaleTypeFitXY();
			imageView.roundedCornerRadius(DensityUtils.dpToPx(10));
		}

		public void bind(final ShoppeImage.ShoppeCard card, final HomeCard homeCard, final String currentValue, final ShoppeImage shoppeImage) {
			// A card with no image url, or a missing ShoppeImage, leaves the page blank and
			// without a click listener.
			if (TextUtils.isEmpty(card.img_url_set) || shoppeImage == null) {
				return;
			}
			boolean isLive = shoppeImage.getLiveState(card.liveId);
			if (isLive) {
				liveTagView.setVisibility(View.VISIBLE);
				ImageLoader2.getInstance().displayImage(card.liveTag, liveTagView);
			} else {
				liveTagView.setVisibility(View.GONE);
			}
			ImageLoader2.getInstance().displayImage(card.img_url_set, imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					// Read again on click rather than reused from bind, so a card that went live
					// or stopped since binding uses the current link.
					boolean isLive = shoppeImage.getLiveState(card.liveId);
					String url;
					if (isLive) {
						url = shoppeImage.getLiveLink(card.liveId);
					} else {
						url = card.link;
					}
					if (!TextUtils.isEmpty(url)) {
						// Live links are wrapped by LocalSchemaConstants.requestLoginChecker
						// before routing; an empty url skips navigation but still records
						// statistics.
						Router.create(isLive ? LocalSchemaConstants.requestLoginChecker(url) : url).start(context);
					}
					if (homeCard != null) {
						Map<String, String> params = HomeStatisticsParams.buildShoppeParams(homeCard, card, currentValue);
						Statistics.trackSensorsEvent("click_material", params, context);
					}
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

		/** 将tag按钮只处理右上和右下圆角，其余边为直角 */
		private void applyRoundedCorners(CompactImageView view) {
			// Skipped without a context. Otherwise the hierarchy built here replaces the view's
			// existing one, with a 90dp radius on the right corners.
			if (context != null) {
				RoundingParams roundingParams = new RoundingParams();
				int RatioPx = UiUtils.dpToPx(90);
				roundingParams.setCornersRadii(0, RatioPx, RatioPx, 0);// 顺序为左上、右上、右下、左下，只设置右上和右下圆角

				GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
				GenericDraweeHierarchy hierarchy = builder.build();
				hierarchy.setRoundingParams(roundingParams);
				view.setHierarchy(hierarchy);
			}
		}
	}
}
