/*
 * Shows recommended product videos, each row a cover image, an optional description, a price and a
 * struck-through market price. The list given to the constructor replaces the empty default and is
 * read by getItemCount and bindItem. Each bind records a view_material event. Each click, when a
 * RecommendVideoClickListener is set, hands the item to it and records click_material. Both events
 * carry the same six keys, with the zero-based position as material_order. Price strings pass
 * through DetailUtils.formatPrice before display.
 */
package com.jm.android.selrelor.detail.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.bean.DetailRecommendVideoListHandler;
import com.jm.android.selrelor.detail.tools.DetailUtils;
import com.jm.android.selrelor.statistics.Statistics;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * The empty default is replaced by the constructor argument, which is used as given;
     * getItemCount calls size on it.
     */
    public List<DetailRecommendVideoListHandler.RecommendVideoItem> videoList = new ArrayList<>();
    private RecommendVideoClickListener itemClickListener;

    public RecommendVideoAdapter(Context context, List<DetailRecommendVideoListHandler.RecommendVideoItem> recommendVideoLists) {
        this.context = context;
        this.videoList = recommendVideoLists;
    }

    public void setOnItemClickListener(RecommendVideoClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((VideoViewHolder)holder,position);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * The second argument receives the view type from onCreateViewHolder and is not used; one
     * layout serves every row.
     */
    public VideoViewHolder createItemViewHolder(ViewGroup parent, int position) {
        VideoViewHolder holder = new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.recommend_video_item_layout, parent, false));
        return holder;
    }

    public void bindItem(final VideoViewHolder holder, final int position) {
        if (videoList != null && videoList.size() > 0) {
            final DetailRecommendVideoListHandler.RecommendVideoItem recommendVideoItem = videoList.get(position);
            // A null entry returns early, before any view, statistic or click handler is set.
            if (recommendVideoItem == null) {
                return;
            }
            ImageLoader2.getInstance().displayImage(recommendVideoItem.short_video_cover_url, holder.coverImage);
            // Each optional field is shown or hidden on every bind, because a recycled holder may
            // still carry the visibility set for an earlier item.
            if (!TextUtils.isEmpty(recommendVideoItem.short_video_describe)) {
                holder.descriptionView.setVisibility(View.VISIBLE);
                holder.descriptionView.setText(recommendVideoItem.short_video_describe);
            } else {
                holder.descriptionView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(recommendVideoItem.selrelor_price)) {
                holder.priceView.setVisibility(View.VISIBLE);
                holder.priceView.setText(DetailUtils.formatPrice(recommendVideoItem.selrelor_price));
            } else {
                holder.priceView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(recommendVideoItem.market_price)) {
                holder.marketPriceView.setVisibility(View.VISIBLE);
                String priceString = DetailUtils.formatPrice(recommendVideoItem.market_price);
                SpannableStringBuilder spannableString = new SpannableStringBuilder(priceString);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                // The strikethrough covers the whole formatted string, from index 0 to its length,
                // so a 5-character string gets a span over 0 to 5. EXCLUSIVE_EXCLUSIVE leaves text
                // inserted at either end unstruck.
                spannableString.setSpan(strikethroughSpan, 0, priceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.marketPriceView.setText(spannableString);
            } else {
                holder.marketPriceView.setVisibility(View.GONE);
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("material_id", recommendVideoItem.item_id);
            map.put("material_name", recommendVideoItem.short_video_describe);
            map.put("material_link", recommendVideoItem.scheme);
            // Concatenating with an empty string turns the position into text, so the third row
            // gives "2".
            map.put("material_order", "" + position);
            map.put("material_page", "product_video_recomend_product");
            map.put("card_type", "product_video_recomend_product");
            // Fires on each bind, so a row rebound after scrolling is counted again.
            Statistics.trackEvent("view_material", map, context);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Without a listener, a click neither reaches anyone nor sends click statistics;
                // the item is read again using the position captured at bind time.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(videoList.get(position));

                    HashMap<String, String> map = new HashMap<>();
                    map.put("material_id", videoList.get(position).item_id);
                    map.put("material_name", videoList.get(position).short_video_describe);
                    map.put("material_link", videoList.get(position).scheme);
                    map.put("material_order", "" + position);
                    map.put("material_page", "product_video_recomend_product");
                    map.put("card_type", "product_video_recomend_product");
                    Statistics.trackEvent("click_material", map, context);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        CompactImageView coverImage;
        TextView descriptionView, priceView, marketPriceView;

        /**
         * Looks up its views once with findViewById, so bindItem only sets values.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            coverImage = (CompactImageView) itemView.findViewById(R.id.recommend_video_bg);
            descriptionView = (TextView) itemView.findViewById(R.id.video_description);

            priceView = (TextView) itemView.findViewById(R.id.selrelor_price);
            marketPriceView = (TextView) itemView.findViewById(R.id.market_price);
        }
    }

    public interface RecommendVideoClickListener {
        /**
         * Receives the clicked item itself rather than its position.
         */
        public void onItemClick(DetailRecommendVideoListHandler.RecommendVideoItem item);
    }
}
