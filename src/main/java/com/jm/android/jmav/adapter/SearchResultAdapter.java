/*
 * Fills the search dialog's result rows and sends a push request when a row's push button is
 * tapped. Each row shows an optional divide badge, the image, the name with a warm-up or presale
 * prefix, the price, and a divider line on every row except the last. A tap sends a tracking
 * event, copies the result's fields into a request entity, makes it the only entry of the shared
 * pending list, and calls requestRecommend. The dialog is dismissed only when that request
 * succeeds.
 */
package com.jm.android.jmav.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.dialog.SearchDialog;
import com.jm.android.jmav.entity.RecommendReq;
import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.util.SpanUtils;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索模块：搜索结果列表适配器
 */

public class SearchResultAdapter extends BaseAdapter {
    /**
     * Built from the constructor's context and used to inflate each new row.
     */
    private LayoutInflater inflater;
    private List<XingDianSearchDataRsp.ProductItem> results;
    /**
     * Used by Picasso for the badge and product images.
     */
    private Context context;
    /**
     * Gives the room and host ids for the tap event and is dismissed after a successful push.
     */
    private SearchDialog dialog;

    // 待推荐的商品
    List<RecommendReq.ProductsReqEntity> mProductsReqEntities = new ArrayList<>();

    /**
     * Holds the given list reference as is; a null list is allowed and shows no rows.
     */
    public SearchResultAdapter(Context context, List<XingDianSearchDataRsp.ProductItem> searchList,SearchDialog XingDianHostDialog) {
        this.inflater = LayoutInflater.from(context);
        this.dialog = XingDianHostDialog;
        this.results = searchList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView, which read the list directly,
        // are only reached for a non-null list.
        return results==null?0:results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are found once per inflated row and kept in the holder set as the row's tag,
        // so recycled rows skip findViewById.
        final SearchResultViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.xingdian_host_search_item, null);
            holder = new SearchResultViewHolder();
            holder.imageProduct = (ImageView) convertView.findViewById(R.id.image_product);
            holder.nameText = (TextView) convertView.findViewById(R.id.text_product_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.text_product_price);
            holder.recommText = (TextView) convertView.findViewById(R.id.text_recomm);
            holder.dividerLine = convertView.findViewById(R.id.tv_view_line);
            holder.divideText = (TextView) convertView.findViewById(R.id.text_divide);
            holder.divideIcon = (ImageView) convertView.findViewById(R.id.icon_divide);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultViewHolder) convertView.getTag();
        }
        final XingDianSearchDataRsp.ProductItem entity = results.get(position);
        // 直播间分成标签展示
        if (!TextUtils.isEmpty(VideoMemberRegistry.peerMemberInfo.getAnchorStarShop()) && TextUtils.equals(entity.divideFlag, "1")) {
            holder.divideIcon.setVisibility(View.VISIBLE);
            holder.divideText.setVisibility(View.VISIBLE);
            final String divideLabel = entity.divideLabel;
            if (TextUtils.isEmpty(divideLabel)) {
                holder.divideText.setText("[分成]");
            } else {
                holder.divideText.setText(divideLabel);
            }
            if (TextUtils.isEmpty(entity.divideIcon)) {
                Picasso.with(context).load(com.selrelor.web.R.drawable.icon_divide).into(holder.divideIcon);
            } else {
                Picasso.with(context).load(entity.divideIcon).error(com.selrelor.web.R.drawable.icon_divide).into(holder.divideIcon);
            }
        } else {
            holder.divideText.setVisibility(View.GONE);
            holder.divideIcon.setVisibility(View.GONE);
        }

        // The image loads only when the nested URL is non-empty and parseImageJson turns it into a
        // non-empty address; otherwise the row's image is cleared.
        if (entity.image_url_set != null && entity.image_url_set.single != null && !TextUtils.isEmpty(entity.image_url_set.single.url)) {
            if (!TextUtils.isEmpty(BaseRsp.parseImageJson(entity.image_url_set.single.url))) {
                Picasso.with(context).load(BaseRsp.parseImageJson(entity.image_url_set.single.url)).into(holder.imageProduct);
            } else {
                holder.imageProduct.setImageResource(0);
            }
        } else {
            holder.imageProduct.setImageResource(0);
        }
        // An empty name clears the text. A status of "wish" takes precedence over a selling form
        // of "presale"; either one adds a colored prefix before the name, and neither leaves the
        // plain name.
        if (TextUtils.isEmpty(entity.short_name)) {
            holder.nameText.setText("");
        } else {
            holder.nameText.setText(SpanUtils.colorText(entity.short_name, Color.parseColor("#333333")));
            if (!TextUtils.isEmpty(entity.status) && entity.status.equals("wish")) {
                holder.nameText.setText(SpanUtils.colorText("[预热]", Color.parseColor("#fe4070")));
                holder.nameText.append(SpanUtils.colorText(entity.short_name, Color.parseColor("#333333")));
            } else if (!TextUtils.isEmpty(entity.selling_forms) && entity.selling_forms.equals("presale")) {
                holder.nameText.setText(SpanUtils.colorText("[预售]", Color.parseColor("#fe4070")));
                holder.nameText.append(SpanUtils.colorText(entity.short_name, Color.parseColor("#333333")));
            }
        }

        // A non-empty price is formatted by UiUtils.priceWithYuanSign; an empty one clears the
        // text.
        if (!TextUtils.isEmpty(entity.selrelor_price)) {
            holder.priceText.setText(UiUtils.priceWithYuanSign(entity.selrelor_price));
        } else {
            holder.priceText.setText("");
        }
        // Only the last row hides its divider; the other branch shows it again on recycled rows.
        if (position == results.size() - 1) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }
        // Each bind sets a new listener that captures this row's entity, replacing the one from a
        // recycled row.
        holder.recommText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The event carries the dialog's room and host ids and the product id.
                Statistics.sendEagleEyeEvent("c_event_button_promote_deal", "c_page_anchor_live", System.currentTimeMillis(),
                        "room_id=" + dialog.roomId + "&uid=" + dialog.hostId + "&product=" + entity.product_id, "");

                final RecommendReq.ProductsReqEntity mProductsReqEntity = new RecommendReq.ProductsReqEntity();
                mProductsReqEntity.recommendSource = "1";
                // The nested URL string is parsed as JSON for the image. Any exception here,
                // including one from a missing image_url_set or single, is printed and the image
                // stays unset, but the request is still sent.
                try {
                    mProductsReqEntity.image = JSON.parseObject(entity.image_url_set.single.url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mProductsReqEntity.itemId = entity.item_id;
                mProductsReqEntity.name = entity.short_name;
                mProductsReqEntity.price = entity.selrelor_price;
                mProductsReqEntity.productId = entity.product_id;
                mProductsReqEntity.cartType = entity.type;
                mProductsReqEntity.sellStatus = entity.status;
                mProductsReqEntity.type = "product";
                mProductsReqEntity.marketPrice = entity.market_price;
                mProductsReqEntity.divideFlag = entity.divideFlag;
                // A selling form of "presale" is sent as "pre", any other non-empty form is sent
                // unchanged, and an empty one leaves saleForms unset.
                if (!TextUtils.isEmpty(entity.selling_forms)) {
                    if (entity.selling_forms.equals("presale")) {
                        mProductsReqEntity.saleForms = "pre";
                    } else {
                        mProductsReqEntity.saleForms = entity.selling_forms;
                    }
                }

                // startTime is always copied, while endTime is set only when the result has a
                // non-empty value.
                mProductsReqEntity.startTime = entity.start_time;
                if (!TextUtils.isEmpty(entity.end_time)) {
                    mProductsReqEntity.endTime = entity.end_time;
                }
                // The shared list is cleared first, so each tap sends exactly one product even
                // though the list object is reused.
                mProductsReqEntities.clear();
                mProductsReqEntities.add(mProductsReqEntity);

                requestRecommend(mProductsReqEntities);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Sends the given list as one recommend request. Errors and failures go only to the base
     * listener, so the dialog stays open; success dismisses it.
     */
    public void requestRecommend(List<RecommendReq.ProductsReqEntity> productIds) {
        SocialLiveApi.getRecommendedProducts(new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                super.onError(error);
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                dialog.dismiss();
            }
        }, productIds);
    }

    /**
     * Child views of one result row, kept as the row's tag by getView.
     */
    class SearchResultViewHolder {
        ImageView imageProduct;
        TextView nameText;
        TextView priceText;
        TextView recommText;
        View dividerLine;
        TextView divideText;
        ImageView divideIcon;
    }
}
