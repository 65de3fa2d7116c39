/*
 * Lists the products recommended on a post detail page, each row with an image, name, price, buy
 * button and a cart entry. The buy button reads its row index from its tag at click time and, with
 * a network, either opens the product URL (category "yqt") or adds the product to the cart through
 * AddCartHelper. A successful add updates the activity's cart count, shows a toast and reports an
 * event. The post type in the detail response chooses both the add-to-cart event name and the
 * reported type label. Tapping the cart container routes to the shopping cart page.
 */
package com.jm.android.selrelor.social.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.bean.SocialDetailRsp;
import com.jm.android.selrelor.social.cart.AddCartHelper;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.listeners.AddCartWithParamsListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RecommendGoodsAdapter extends BaseAdapter {
    /**
     * Overwritten on every getView and used only while binding that row; click handlers look the
     * product up again by index.
     */
    private SocialDetailRsp.Products currentProduct;
    private String postId;
    /**
     * Replaced in the constructor by the argument, which may be null; null then reports as
     * "community".
     */
    private String sourceTag = "";
    private SocialDetailRsp detail;
    private List<SocialDetailRsp.Products> products;
    private LayoutInflater inflater;
    private SocialDetailActivity activity;

    public RecommendGoodsAdapter(SocialDetailActivity context, List<SocialDetailRsp.Products> products, SocialDetailRsp data, String postId, String sourceTag) {
        super();
        this.products = products;
        this.activity = context;
        this.detail = data;
        this.postId = postId;
        this.sourceTag = sourceTag;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // The product list must be non-null.
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GoodsViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_listview_social_detail_recommend_goods, parent, false);
            viewHolder = new GoodsViewHolder();

            viewHolder.icon = (CompactImageView) convertView.findViewById(R.id.iv_goods_icon);
            viewHolder.description = (TextView) convertView.findViewById(R.id.tv_goods_description);
            viewHolder.price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            // The colours are set once at inflation and carry over to reused rows.
            viewHolder.price.setTextColor(activity.getResources().getColor(R.color.social_welcome_text_color_one));
            viewHolder.count = (TextView) convertView.findViewById(R.id.tv_goods_count);
            viewHolder.buyButton = (TextView) convertView.findViewById(R.id.tv_goods_buy);
            viewHolder.buyButton.setTextColor(activity.getResources().getColor(R.color.social_welcome_text_color_one));
            viewHolder.trolleyContainer = (RelativeLayout) convertView.findViewById(R.id.rl_goods_trolley);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsViewHolder) convertView.getTag();
        }
        // the tag must follow the current position, also for recycled rows
        viewHolder.buyButton.setTag(position);
        currentProduct = products.get(position);
        loadGoodsImage(currentProduct.image, viewHolder.icon);
        viewHolder.description.setText(currentProduct.name);
        viewHolder.price.setText("¥" + currentProduct.price);

        viewHolder.buyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Reading the index at click time returns the product the row shows now, not the
                // one it showed when first bound.
                int index = (Integer) v.getTag();
                final SocialDetailRsp.Products goods = products.get(index);
                // Without a network, only a tip is shown and nothing is opened or added.
                if (!NetworkUtils2.isNetworkAvailable(activity)) {
                    NetworkUtils2.showNetworkTip(activity);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A "yqt" product with an empty URL falls through to the cart path.
                if (TextUtils.equals("yqt", goods.showCategory) && !TextUtils.isEmpty(goods.productUrl)) {
                    URLSchemeEngine.openScheme(activity, goods.productUrl);
                } else {
                    // The event name comes from the post type, so detail must be non-null here.
                    AddCartHelper.addToCartWithScheme(activity, "", "", "", "",
                            goods.cartType, goods.status, goods.itemId, "", getPostDetailEventName(detail.post_type), postId, goods.productUrl, goods.productAddCartUrl,
                            new AddCartWithParamsListener() {
                                @Override
                                public void onAddDone() {
                                }

                                @Override
                                public void onAddSucc(int total, StockHandler.Size defaultSize) {
                                    // The total from the callback becomes the activity's cart
                                    // count.
                                    activity.setShopNum(total);
                                    Toast.makeText(activity, "成功添加商品到购物车", Toast.LENGTH_SHORT).show();
                                    // pageSource is "goods_detail" only when sourceTag equals
                                    // "goods_detail" or "goodsdetail" ignoring case, so
                                    // "GoodsDetail" maps to it; any other value, null included,
                                    // gives "community".
                                    Statistics.reportEvent("c_event_postDetail_add_to_cart", "c_page_post_detail",
                                            System.currentTimeMillis(),
                                            "itemId=" + goods.itemId + "&sku=" + defaultSize.sku + "&result=" + "成功" + "&type=" + goods.cartType,
                                            "post_id=" + postId + "&post_type=" + getPostTypeLabel(detail.post_type) + "&pageSource="+("goods_detail".equalsIgnoreCase(sourceTag) || "goodsdetail".equalsIgnoreCase(sourceTag) ? "goods_detail" : "community"));
                                }

                                @Override
                                public void onAddFail() {
                                }

                                @Override
                                public void onAddError() {
                                }

                                @Override
                                public void hideProgress() {
                                }
                            });
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.trolleyContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Bundle extras = new Bundle();
                // This extra is passed to the cart page with the value false.
                extras.putBoolean("backToMainOnFinish", false);
                Router.create("jumeimall://page/shopping-cart").withExtras(extras).start(activity);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    private String getPostTypeLabel(int type) {
        // Types 0, 1 and 2 map to "general", "info" and "video"; any other type gives an empty
        // label.
        String strType = "";
        switch (type) {
            case 0:
                strType = "general";
                break;
            case 1:
                strType = "info";
                break;
            case 2:
                strType = "video";
                break;
        }
        return strType;
    }

    class GoodsViewHolder {
        CompactImageView icon;
        TextView description;
        TextView price;
        TextView count;
        TextView buyButton;
        RelativeLayout trolleyContainer;
    }

    //加载商品图像
    private void loadGoodsImage(String url, CompactImageView imageView) {
        if (!TextUtils.isEmpty(url) && imageView != null) {
            // The placeholder is set before loading so it shows while the image arrives; an empty
            // URL or null view leaves the image untouched.
            imageView.setPlaceholderId(R.drawable.social_default_img);
            ImageLoader2.getInstance().displayImage(url, imageView, true);
        }
    }

    private String getPostDetailEventName(int contentType) {
        // Type 0 gives "post_detail_general" and type 2 gives "post_detail"; type 1 and any other
        // type give an empty name.
        String result = "";
        switch (contentType) {
            case 0:
                result = "post_detail_general";
                break;
            case 2:
                result = "post_detail";
                break;
        }
        return result;
    }
}
