/*
 * Shows a list of hot-sale deals for a promotion card in a RecyclerView. Each row shows image,
 * title and prices plus a sold-out overlay, and the last row also shows a "more" area. The image
 * loads after a short delay, cancelled when the holder is rebound. Clicks open the deal's URL
 * scheme or the card's activeUrl and report statistics through trackItemClick. cardId, homeCard
 * and pageFlag come from setters and are read only when a click happens.
 */
package com.jm.android.selrelor.adapter;

import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;

import java.util.List;
import java.util.Map;

/**
 * 正式 预热的适配器
 */
public class CallHotProductRecyclerAdapter extends RecyclerView.Adapter<CallHotProductRecyclerAdapter.ViewHolder> {

    /**
     * Used for inflation, string resources, statistics and jump dispatch, so it must be non-null
     * before binding.
     */
    SelreLorBaseActivity activity = null;
    private List<ActiveDealsEntity> dealList = null;
    private String activeUrl = null;
    private String tabTag = "";
    String pageFlag = "";
    private Handler handler = new Handler();
    private String activityId = "";
    private String cardId = "";
    private HomeCard homeCard;

    public CallHotProductRecyclerAdapter(SelreLorBaseActivity context, List<ActiveDealsEntity> mixList, String activeurl, String tag, String activieId) {
        this.activity = context;
        this.dealList = mixList;
        this.activeUrl = activeurl;
        this.tabTag = tag;
        this.activityId = activieId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent ignores the root's layout_* attributes; RecyclerView then
        // supplies default layout params.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.call_activity_hot_product, null);
        return new ViewHolder(inflate);
    }

    public void bindItem(ViewHolder viewHolder, final int position) {
        final ActiveDealsEntity mActiveDealEntity = dealList.get(position);
        final CompactImageView goodsImageview = viewHolder.goodsIcon;
        // Cancelling the holder's previous delayed load keeps an image from an earlier position
        // from landing in a recycled row; a fast scroll skips loads that never run.
        handler.removeCallbacks(viewHolder.pendingImageLoad);
        viewHolder.pendingImageLoad = null;
        if (!TextUtils.isEmpty(mActiveDealEntity.img)) {
            viewHolder.pendingImageLoad = new Runnable() {
                @Override
                public void run() {
                    ImageLoader2.getInstance().displayImage(mActiveDealEntity.img, goodsImageview);
                }
            };
            handler.postDelayed(viewHolder.pendingImageLoad, 60);
        } else {
            goodsImageview.setImageDrawable(null);
        }
        viewHolder.goodsName.setText(mActiveDealEntity.title);
        viewHolder.selrelorPrice.setText(mActiveDealEntity.selrelor_price);
        // A price containing "-1" anywhere, such as "-1" or "-1.00", is treated as absent.
        // Strike-through is OR-ed into the existing paint flags.
        if (!TextUtils.isEmpty(mActiveDealEntity.market_price) && !mActiveDealEntity.market_price.contains("-1")) {
            viewHolder.marketPrice.setVisibility(View.VISIBLE);
            viewHolder.marketPrice.getPaint().setFlags(viewHolder.marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.marketPrice.setText(activity.getString(R.string.spt_adapter_origin_price, mActiveDealEntity.market_price));
        } else {
            viewHolder.marketPrice.setVisibility(View.GONE);
        }

        // The overlay is hidden when is_sellable is "-1" or "1" and shown for any other value,
        // including empty or null.
        if (!TextUtils.isEmpty(mActiveDealEntity.is_sellable) && mActiveDealEntity.is_sellable.equals("-1")) {
            viewHolder.goodsImageOverlay.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mActiveDealEntity.is_sellable) && mActiveDealEntity.is_sellable.equals("1")) {
            viewHolder.goodsImageOverlay.setVisibility(View.GONE);
        } else {
            viewHolder.goodsImageOverlay.setVisibility(View.VISIBLE);
        }
        try {
            // Only the last row shows the "more" area: with 5 deals, position 4 gives 5 - 4 == 1.
            if (dealList.size() - position == 1) {
                viewHolder.moreLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.moreLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Listeners are recreated on each bind and capture the bind-time position and deal.
        viewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpableImage jump = new JumpableImage();
                jump.setType(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText());
                jump.url = activeUrl;
                // The "more" click opens activeUrl as an image-URL jump, tagged with the
                // activity's current page.
                jump.crrent_page = activity.eagleEyeCrrentPage;
                activity.dispatchJumpableImageClickEvent(jump, "pop_list");
                trackItemClick(mActiveDealEntity, true, position);
            }
        });

        viewHolder.itemlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackItemClick(mActiveDealEntity, false, position);
                // Click statistics are sent only when activity is set, but the URL scheme is
                // opened either way.
                if (activity != null) {
                    Map<String, String> statParams = HomeStatisticsParams.buildActivityProductParams(mActiveDealEntity, homeCard, pageFlag);
                    Statistics.trackEvent("click_material", statParams, activity);
                }
                URLSchemeEngine.openScheme(activity, mActiveDealEntity.url_schema);
            }
        });

    }

    @Override
    public void onBindViewHolder(ViewHolder view, int position) {
        bindItem(view, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null deal list shows as empty.
        return dealList == null ? 0 : dealList.size();
    }

    /**
     * 正式和预热的点击统计
     */
    void trackItemClick(ActiveDealsEntity mActiveDealEntity, boolean type, int position) {
        if (!TextUtils.isEmpty(tabTag)) {
            if (type) {
                if (tabTag.equals("pre")) {
                    Statistics.onEvent(activity, "卡片页", "所有【预热】专场下热销商品的点【查看更多】的点击");
                } else if (tabTag.equals("formal")) {
                    Statistics.onEvent(activity, "卡片页", "所有【正式】专场下热销商品的点【查看更多】的点击");
                }
                Statistics.sendEagleEyeEvent("click_hotproduct",
                        activity.eagleEyeCrrentPage,
                        System.currentTimeMillis(),
                        "cardId=" + cardId + "&activity_id=" + activityId + "&cardTab=" + tabTag + "&position=" + (position + 1) + "&itemid=more", "pageflag=" + pageFlag
                );
            } else {
                if (tabTag.equals("pre")) {
                    Statistics.onEvent(activity, "卡片页", "所有【预热】专场下热销商品的点击");
                } else if (tabTag.equals("formal")) {
                    Statistics.onEvent(activity, "卡片页", "所有【正式】专场下热销商品的点击");
                }
                Statistics.sendEagleEyeEvent("click_hotproduct",
                        activity.eagleEyeCrrentPage,
                        System.currentTimeMillis(),
                        "cardId=" + cardId + "&itemId=" + mActiveDealEntity.item_id + "&position=" + (position + 1) + "&cardTab=" + tabTag + "&activity_id=" + activityId, "pageflag=" + pageFlag
                );
            }
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_icon)
        CompactImageView goodsIcon;
        @BindView(R.id.goods_image_overlay)
        TextView goodsImageOverlay;
        @BindView(R.id.goods_name)
        TextView goodsName;
        @BindView(R.id.selrelor_price)
        TextView selrelorPrice;
        @BindView(R.id.market_price)
        TextView marketPrice;
        @BindView(R.id.more_layout)
        RelativeLayout moreLayout;
        @BindView(R.id.itemlayout)
        LinearLayout itemlayout;
        /**
         * Delayed image load for the current binding; bindItem cancels it before each rebind.
         */
        Runnable pendingImageLoad;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Read at click time, so it may be set after binding.
     */
    public void setCardId(String eagleCardid) {
        this.cardId = eagleCardid;
    }

    public void setHomeCard(HomeCard homeCard) {
        this.homeCard = homeCard;
    }

    public void setPageFlag(String currentValue) {
        this.pageFlag = currentValue;
    }
}
