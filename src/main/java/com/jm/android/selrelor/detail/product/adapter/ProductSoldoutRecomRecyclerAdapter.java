/*
 * Shows recommended deals for a sold-out product, each row an image, a name, the selrelor price
 * and a struck-through market price. Rows bind from dealList by position. Tapping a row opens that
 * deal's product detail through a scheme intent, records a promo statistic that includes the built
 * scheme string, and then finishes the current activity. productInfo is kept only to fill those
 * statistics through StatParams.dealParams. ButterKnife injects the view fields in the ViewHolder
 * constructor.
 */
package com.jm.android.selrelor.detail.product.adapter;

import android.app.Activity;
import android.graphics.Paint;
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
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.tracking.StatParams;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.intents.JmSchemeProductDetailsIntent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductSoldoutRecomRecyclerAdapter extends RecyclerView.Adapter {

    private Activity activity = null;
    /**
     * Kept by reference; a null list shows no rows because getItemCount then returns 0.
     */
    private List<ActiveDealsEntity> dealList = null;
    private ProductInfo2 productInfo;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ProductSoldoutRecomRecyclerAdapter(Activity context, List<ActiveDealsEntity> mixList,ProductInfo2 productinfo) {
        activity = context;
        dealList = mixList;
        this.productInfo = productinfo;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout root's layout_ attributes are not applied and
        // RecyclerView supplies default layout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.soldout_recom_item, null);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        final ActiveDealsEntity mActiveDealEntity = dealList.get(position);
        CompactImageView goodsImageview = holder.goodsIcon;
        if (!TextUtils.isEmpty(mActiveDealEntity.img)) {
            ImageLoader2.getInstance().displayImage(mActiveDealEntity.img, goodsImageview);
        }
        holder.goodsName.setText(mActiveDealEntity.name);

        // Both prices use the same spt_adapter_origin_price format string; an empty selrelor price
        // blanks the text but leaves the view visible.
        if (!TextUtils.isEmpty(mActiveDealEntity.selrelor_price)) {
            holder.selrelorPrice.setText(activity.getString(R.string.spt_adapter_origin_price, mActiveDealEntity.selrelor_price));
        } else {
            holder.selrelorPrice.setText("");
        }
        // A market price that is empty or contains "-1" anywhere hides the view, so values such as
        // "-1" or "-12" are not shown.
        if (!TextUtils.isEmpty(mActiveDealEntity.market_price) && !mActiveDealEntity.market_price.contains("-1")) {
            holder.marketPrice.setVisibility(View.VISIBLE);
            // This strikes through the market price so it reads as the original price next to the
            // selrelor price.
            holder.marketPrice.getPaint().setFlags(holder.marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.marketPrice.setText(activity.getString(R.string.spt_adapter_origin_price, mActiveDealEntity.market_price));
        } else {
            holder.marketPrice.setVisibility(View.GONE);
        }

        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // mActiveDealEntity is final, so this handler opens the deal that was bound when the
        // handler was set.
        holder.itemlayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDealDetail(mActiveDealEntity);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when its row moves.
        return position;
    }

    @Override
    public int getItemCount() {
        return dealList == null ? 0 : dealList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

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


        public ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }



    }

    void openDealDetail(ActiveDealsEntity dealItem) {
        // Does nothing unless the deal and its type are both present. The intent takes parallel
        // lists of types and ids, here one entry each from this deal.
        if (dealItem != null && !TextUtils.isEmpty(dealItem.type)) {

            JmSchemeProductDetailsIntent jmSchemeProductDetailsIntent = new JmSchemeProductDetailsIntent(activity);

            ArrayList<String> itemIds = new ArrayList<>();
            ArrayList<String> types = new ArrayList<>();

            itemIds.add(dealItem.item_id);
            types.add(dealItem.type);

            jmSchemeProductDetailsIntent.putTypeAndId(types, itemIds);

            // These extras tag the jump with the recommend-goods source, the goods_detail page and
            // a sold-out recommend sell type.
            jmSchemeProductDetailsIntent.putExtra("fromId", "recommend_goods");
            jmSchemeProductDetailsIntent.putExtra("fromType", "");
            jmSchemeProductDetailsIntent.putExtra("fromPage", "goods_detail");
            jmSchemeProductDetailsIntent.putExtra("selltype", "detailrecommend_soldout");
            jmSchemeProductDetailsIntent.openScheme(activity);

            // Runs after openScheme, and the recorded scheme comes from the same intent object
            // that was just opened.
            sendPromoStatistics(dealItem, jmSchemeProductDetailsIntent.buildSchemeString());

            // Closes the sold-out page once the new detail page has been opened; skipped when the
            // activity is already finishing.
            if (activity != null && !activity.isFinishing())
                activity.finish();
        }
    }

    private void sendPromoStatistics(ActiveDealsEntity dealItem, String jumpUrlScheme) {
        // Starts from the product and deal fields produced by StatParams.dealParams, then adds the
        // destination scheme under des_product_scheme.
        Map<String, String> params = StatParams.dealParams(productInfo, dealItem);
        params.put("des_product_scheme", jumpUrlScheme);
        Statistics.recordEvent("product_detail_soldout_promo_product", params, activity);
    }

}
