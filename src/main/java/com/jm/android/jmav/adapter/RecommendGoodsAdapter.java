/*
 * List adapter that shows recommended goods two per row. getView reuses or inflates a row view
 * with a cached holder. bindRow then fills the left half with the item at index position*2 and the
 * right half with the next item, hiding the right half when no item is left. Each half gets a
 * click listener that calls openItem. openItem routes the item by its url to a scheme route, to an
 * image page after a permission check, or to the product details screen. It passes the
 * constructor's shop id and name on the scheme and details paths.
 */
package com.jm.android.jmav.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.entity.ListRecommendRsp;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.ToolsBaseHelper;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.selrelor.tools.intents.JmSchemeProductDetailsIntent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐商品列表适配器
 */
public class RecommendGoodsAdapter extends BaseAdapter {

    /**
     * Flat item list that bindRow reads in pairs; when it is null, getCount reports no rows.
     */
    private List<ListRecommendRsp.ListItem> items;
    /**
     * Package-private so OpenImageCallback can start its activity from it; openItem acts only when
     * it is an AvActivity.
     */
    Context context;
    private String shopId;
    private String shopName;

    public RecommendGoodsAdapter(Context context ,List<ListRecommendRsp.ListItem> items ,String shopId ,String shopName){
        this.context = context;
        this.items = items;
        this.shopId = shopId;
        this.shopName = shopName;
    }

    @Override
    public int getCount() {
        if(items != null){
            int productListSize = items.size();
            // The row count is the item count divided by two, rounded up: 4 items give 2 rows, and
            // 5 items give 3, with the last row holding one item.
            if(productListSize % 2 == 0){
                productListSize = productListSize / 2 ;
            }else{
                productListSize = (productListSize / 2) + 1 ;
            }
            return productListSize;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder2 viewHolder;
        // A recycled view already carries its ItemViewHolder2 in its tag, so the lookups in the
        // holder constructor run only once per inflated view.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.special_goods_view_item,null);
            viewHolder = new ItemViewHolder2(convertView);
            convertView.setTag(viewHolder);
        }
        // Row n starts at item 2n; for example, row 2 binds items 4 and 5.
        bindRow(position * 2, (ItemViewHolder2) convertView.getTag());
        return convertView;
    }

    /**
     * Caches the views of both halves of a row so bindRow avoids repeated findViewById calls.
     */
    private class ItemViewHolder2 {

        private LinearLayout leftLayout;
        private ImageView leftImage;
        private TextView leftName;
        private TextView leftPrice;
        private LinearLayout rightLayout;
        private ImageView rightImage;
        private TextView rightName;
        private TextView rightPrice;

        public ItemViewHolder2(View convertView) {
            leftLayout = (LinearLayout) convertView.findViewById(R.id.layout_item_left);
            leftImage = (ImageView) convertView.findViewById(R.id.image_product_left);
            leftName = (TextView) convertView.findViewById(R.id.text_name_left);
            leftPrice = (TextView) convertView.findViewById(R.id.text_price_left);
            rightLayout = (LinearLayout) convertView.findViewById(R.id.layout_item_right);
            rightImage = (ImageView) convertView.findViewById(R.id.image_product_right);
            rightName = (TextView) convertView.findViewById(R.id.text_name_right);
            rightPrice = (TextView) convertView.findViewById(R.id.text_price_right);
        }
    }

    void openItem(ListRecommendRsp.ListItem item) {
        // Nothing happens on a fast repeated click or when the context is not an AvActivity; the
        // cast in the image branch relies on this check.
        if( !DialogNetworkUtil.isFastClick() && (context instanceof AvActivity)){
            if(!TextUtils.isEmpty(item.url)){
                ToolsBaseHelper.record("url", item.url);
                if(UrlSchemeRouter.isSchemeUrl(item.url)){
                    // Extra parameters for the scheme route: sell type live, the pending room
                    // state as the sell label, and the star shop id and name.
                    Map<String ,String> map = new HashMap<String ,String>();
                    map.put("selltype","live");
                    map.put("selllabel", String.valueOf(RoomSession.pendingRoomState));
                    map.put("star_shop_id",shopId);
                    map.put("star_shop_name",shopName);
                    UrlSchemeRouter.routeWithParams(context,item.url,map);
                }else{
                    // The image url page is opened from the callback's onConfirm, not here.
                    OpenImageCallback callback = new OpenImageCallback(this ,item);
                    ((AvActivity) context).checkPermissionAndShow(true , callback);
                }
            }else{
                // With no url, product details open for this single item, with one cart type and
                // one item id in matching lists and the same sell extras as the scheme path.
                JmSchemeProductDetailsIntent intent = new JmSchemeProductDetailsIntent(context);
                ArrayList<String> cartTypeList = new ArrayList<>();
                ArrayList<String> itemIds = new ArrayList<>();
                itemIds.add(item.itemId);
                cartTypeList.add(item.cartType);
                intent.putTypeAndId(cartTypeList, itemIds);
                intent.putExtra("point", String.valueOf(0));
                intent.putExtra("INTENT_WHICH_TAB", 0);
                intent.putExtra("isFromVideo" ,true);
                intent.putExtra("selltype","live");
                intent.putExtra("selllabel", String.valueOf(RoomSession.pendingRoomState));
                intent.putExtra("star_shop_id",shopId);
                intent.putExtra("star_shop_name",shopName);
                intent.launch(context);
            }
        }
    }

    private void bindRow(final int position, ItemViewHolder2 holder) {
        ListRecommendRsp.ListItem leftItem = items.get(position);
        holder.leftLayout.setOnClickListener(new LeftItemClickListener(this ,leftItem));
        // An empty image hides the view with INVISIBLE, so the row keeps its layout space; a
        // recycled view is made visible again when an image exists.
        if(!TextUtils.isEmpty(leftItem.image)){
            holder.leftImage.setVisibility(View.VISIBLE);
            com.squareup.picasso.Picasso.with(context).load(leftItem.image).into(holder.leftImage);
        }else{
            holder.leftImage.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(leftItem.productFlag)){
            // The flag text is put before the name and only its characters are colored; for
            // example, flag "AB" colors characters 0 and 1.
            SpannableString ss = new SpannableString(leftItem.productFlag + leftItem.name);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#fc5c6c"));
            ss.setSpan(foregroundColorSpan, 0, leftItem.productFlag.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.leftName.setText(ss);
        }else{
            holder.leftName.setText(leftItem.name);
        }

        holder.leftPrice.setText("¥ " + leftItem.price);
        // Last row of an odd list: with 5 items, position 4 plus one reaches size 5, so the right
        // half is hidden.
        if((position +1)>= items.size()){
            holder.rightLayout.setVisibility(View.INVISIBLE);
        }else{
            // Set visible again because a recycled row may have been hidden for an odd tail.
            holder.rightLayout.setVisibility(View.VISIBLE);
            ListRecommendRsp.ListItem rightItem = items.get(position + 1);
            if(!TextUtils.isEmpty(rightItem.image)){
                holder.rightImage.setVisibility(View.VISIBLE);
                com.squareup.picasso.Picasso.with(context).load(rightItem.image).into(holder.rightImage);
            }else{
                holder.rightImage.setVisibility(View.INVISIBLE);
            }
            if(!TextUtils.isEmpty(rightItem.productFlag)){
                SpannableString ss = new SpannableString(rightItem.productFlag + rightItem.name);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#fc5c6c"));
                ss.setSpan(foregroundColorSpan, 0, rightItem.productFlag.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.rightName.setText(ss);

            }else{
                holder.rightName.setText(rightItem.name);
            }
            holder.rightPrice.setText("¥ " + rightItem.price);
            holder.rightLayout.setOnClickListener(new RightItemClickListener(this ,rightItem));
        }
    }
}
