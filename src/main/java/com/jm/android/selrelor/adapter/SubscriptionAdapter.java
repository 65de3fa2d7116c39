/*
 * Binds subscriptions to rows of a shared item layout, filling in the name, the cancel button, a
 * sold-out overlay, the main image and a tag image. Clicks on a cancel button go to the activity,
 * and the button's tag carries that row's position. Text color is chosen from the brightness of
 * the row's rgb value, and the price fields are always hidden. Images load through the activity's
 * image factory, and each optional part is reset on every bind because row views are recycled.
 */
package com.jm.android.selrelor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.SubscriptionListHandler;
import com.jm.android.selrelor.tools.DimenUtils;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.NetworkUtils2;

import java.util.List;

public class SubscriptionAdapter extends ArrayAdapter<SubscriptionListHandler.Subscription> {
	private SelreLorBaseActivity activity;
	private List<SubscriptionListHandler.Subscription> subscriptions;
	private LayoutInflater inflater;

	public SubscriptionAdapter(SelreLorBaseActivity activity, List<SubscriptionListHandler.Subscription> subscriptions){
		// The superclass is given R.layout.sub_item, but getView inflates
		// selrelor_more_myenjoy_item itself, so rows shown through getView use that layout.
		super(activity, R.layout.sub_item, subscriptions);
		if(activity != null){
			this.activity = activity;
			this.subscriptions = subscriptions;
			this.inflater = LayoutInflater.from(activity);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		View view = null;
		// With no inflater (the activity was null) or an empty or null list, no row is built and
		// null is returned.
		if(this.inflater == null || this.subscriptions == null || this.subscriptions.size() == 0){
			return view;
		}

		ItemHolder viewHolder;

		// The child views are looked up once per inflated row and kept in the holder, which is
		// stored as the row's tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.selrelor_more_myenjoy_item, null);
			viewHolder = new ItemHolder();
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.myenjoy_name);
			viewHolder.priceView = (TextView)convertView.findViewById(R.id.selrelor_price);
			viewHolder.marketPriceView = (TextView)convertView.findViewById(R.id.market_price);
			viewHolder.cancelView = (TextView)convertView.findViewById(R.id.cancel_sub);
			viewHolder.iconView = (UrlImageView)convertView.findViewById(R.id.goods_icon);
			viewHolder.statusView = (UrlImageView)convertView.findViewById(R.id.goods_status);
			viewHolder.iconLayout = (FrameLayout)convertView.findViewById(R.id.goods_icon_lay);
			viewHolder.progressBar = (ProgressBar)convertView.findViewById(R.id.goods_icon_progressBar);
			viewHolder.overlayView = (RelativeLayout)convertView.findViewById(R.id.goods_image_overlay);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ItemHolder)convertView.getTag();
		}

		// The cancel view's own tag is the boxed position, separate from the holder tag on
		// convertView. It is reset on each bind so a recycled row reports its new position.
		viewHolder.cancelView.setVisibility(View.VISIBLE);
		viewHolder.cancelView.setOnClickListener(this.activity);
		viewHolder.cancelView.setTag(Integer.valueOf(position));
		viewHolder.nameView.setText(this.subscriptions.get(position).name);
		viewHolder.priceView.setVisibility(View.GONE);
		viewHolder.marketPriceView.setVisibility(View.GONE);

		// String literals come first, so a null status does not throw. Only "soldout" shows the
		// overlay.
		if ("soldout".equals(this.subscriptions.get(position).status)) {
			viewHolder.overlayView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.overlayView.setVisibility(View.INVISIBLE);
		}

		// Dark text on light backgrounds, white text on dark ones
		if(NetworkUtils2.getColorBrightness(this.subscriptions.get(position).rgb) > 128){
			viewHolder.nameView.setTextColor(this.activity.getResources().getColor(R.color.jumeiblack));
			viewHolder.priceView.setTextColor(this.activity.getResources().getColor(R.color.jumeiblack));
			viewHolder.marketPriceView.setTextColor(this.activity.getResources().getColor(R.color.jumeiblack));
			viewHolder.cancelView.setTextColor(this.activity.getResources().getColor(R.color.jumeiblack));
		}else{
			viewHolder.nameView.setTextColor(this.activity.getResources().getColor(R.color.white));
			viewHolder.priceView.setTextColor(this.activity.getResources().getColor(R.color.white));
			viewHolder.marketPriceView.setTextColor(this.activity.getResources().getColor(R.color.white));
			viewHolder.cancelView.setTextColor(this.activity.getResources().getColor(R.color.white));
		}

		// With a null or empty URL, the image is cleared so a recycled row shows no previous
		// image.
		if(this.subscriptions.get(position).imageUrl != null && !"".equals(this.subscriptions.get(position).imageUrl)){
			// The match ignores case, so "DX_IMAGE" also fills the whole frame. Other types get a
			// fixed 180 dp square scaled with FIT_CENTER.
			if ("dx_image".equalsIgnoreCase(this.subscriptions.get(position).imageType)) {
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				viewHolder.iconView.setLayoutParams(layoutParams);
			} else {
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DimenUtils.dipToPx(this.activity, 180), DimenUtils.dipToPx(this.activity, 180));
				layoutParams.gravity = 19;
				viewHolder.iconView.setLayoutParams(layoutParams);
				viewHolder.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			viewHolder.iconView.setImageUrl(this.subscriptions.get(position).imageUrl, this.activity.getImageFactory(), true);
		} else {
			viewHolder.iconView.setImageDrawable(null);
		}

		// As with the main image, an empty tag clears a recycled row's previous tag image.
		if(this.subscriptions.get(position).tag != null && !"".equals(this.subscriptions.get(position).tag)){
			viewHolder.statusView.setImageUrl(this.subscriptions.get(position).tag, this.activity.getImageFactory(),true);
		} else {
			viewHolder.statusView.setImageDrawable(null);
		}

		view = convertView;

		return view;
	}

	/**
	 * Holds one row's child views so repeated binds avoid calls to findViewById.
	 */
	static class ItemHolder{
		public TextView nameView;
		public TextView priceView;
		public TextView marketPriceView;
		public TextView cancelView;
		public UrlImageView iconView;
		public UrlImageView statusView;
		public FrameLayout iconLayout;
		public ProgressBar progressBar;
		public RelativeLayout overlayView;
	}
}
