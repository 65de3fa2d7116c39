/*
 * Lays out recommended products two per row and opens a product's target when either half of a row
 * is tapped. getCount turns the item count into a row count, and getView binds items 2n and 2n+1
 * to the left and right halves of row n; a missing right item hides that half. openItem acts only
 * inside an AvActivity and forwards that activity's sell label and params along with the star shop
 * id and name. Scheme URLs go to URLSchemeEngine with those values in a map, other URLs open
 * ImgURLActivity after a permission check, and items without a URL open product details by item id
 * and cart type.
 */
package com.jm.android.jmav.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.jm.android.jmav.core.activity.JavActivity;
import com.jm.android.jmav.entity.ListRecommendRsp;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.ToolsHelper;
import com.jm.android.selrelor.tools.intents.JmSchemeProductDetailsIntent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<ListRecommendRsp.ListItem> items;
    private String starShopId;
    private String starShopName;

    public SpecialGoodsAdapter(Context context, List<ListRecommendRsp.ListItem> listItems, String starShopId, String starShopName) {
        this.context = context;
        this.items = listItems;
        this.starShopId = starShopId;
        this.starShopName = starShopName;
    }

    @Override
    public int getCount() {
        if (items != null) {
            int itemSize = items.size();
            // Rounds up: 5 items give 3 rows, the last with an empty right half, while 4 items
            // give 2 rows.
            return itemSize % 2 == 0 ? itemSize / 2 : itemSize / 2 + 1;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.special_goods_view_item, null);
            convertView.setTag(new RowHolder(convertView));
        }
        // Row n starts at item 2n; e.g. row 2 shows items 4 and 5.
        bindRow(position * 2, (RowHolder) convertView.getTag());
        return convertView;
    }

    private void openItem(final ListRecommendRsp.ListItem listItem) {
        // Repeated quick taps are dropped, and so is any tap when the context is not an
        // AvActivity, since the sell label and params are read from that activity.
        if (DialogNetworkUtil.isFastClick() || !(context instanceof AvActivity)) {
            return;
        }
        final AvActivity avActivity = (AvActivity) context;
        if (!TextUtils.isEmpty(listItem.url)) {
            ToolsHelper.d("url", listItem.url);
            // Scheme URLs carry the sell values in a map; non-scheme URLs are shown in
            // ImgURLActivity only once checkPermissionAndShow calls back onConfirm.
            if (URLSchemeEngine.isSchemeUrl(listItem.url)) {
                Map<String, String> extraMap = new HashMap<>();
                extraMap.put("selltype", "live");
                extraMap.put("selllabel", avActivity.getSellLabel());
                extraMap.put("sellparams", avActivity.getSellParams());
                extraMap.put("star_shop_id", starShopId);
                extraMap.put("star_shop_name", starShopName);
                URLSchemeEngine.openUrl(context, listItem.url, extraMap);
            } else {
                ((AvActivity) context).checkPermissionAndShow(true, new JavActivity.Callback2() {
                    @Override
                    public void onConfirm() {

                        Intent imgUrlIntent = new Intent(context, ImgURLActivity.class);
                        imgUrlIntent.putExtra(ImgURLActivity.urlExtraKey, listItem.url);
                        context.startActivity(imgUrlIntent);
                    }
                });
            }
        } else { // 商品

            // Without a URL the item opens as a product: single-element lists pair the item's cart
            // type with its id, fixed extras set point, tab 0 and the video flag, and the same
            // sell values as the scheme path are added.
            JmSchemeProductDetailsIntent usgUrlSchemeIntent = new JmSchemeProductDetailsIntent(context);
            ArrayList<String> cartTypeList = new ArrayList<>();
            ArrayList<String> itemIdsList = new ArrayList<>();
            itemIdsList.add(listItem.itemId);
            cartTypeList.add(listItem.cartType);
            usgUrlSchemeIntent.putTypeAndId(cartTypeList, itemIdsList);
            usgUrlSchemeIntent.putExtra("point", String.valueOf(0));
            usgUrlSchemeIntent.putExtra("INTENT_WHICH_TAB", 0);
            usgUrlSchemeIntent.putExtra("isFromVideo", true);
            usgUrlSchemeIntent.putExtra("selltype", "live");
            usgUrlSchemeIntent.putExtra("selllabel", avActivity.getSellLabel());
            usgUrlSchemeIntent.putExtra("sellparams", avActivity.getSellParams());
            usgUrlSchemeIntent.putExtra("star_shop_id", starShopId);
            usgUrlSchemeIntent.putExtra("star_shop_name", starShopName);
            usgUrlSchemeIntent.openScheme(context);
        }
    }

    private void bindRow(final int position, RowHolder holder) {
        // Here position is the item index of the left half, not the row index.
        final ListRecommendRsp.ListItem listItem = items.get(position);
        // Listeners are reattached on every bind so a recycled row opens the item it now shows.
        holder.leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem(listItem);
            }
        });
        if (!TextUtils.isEmpty(listItem.image)) {
            // Visibility is reset in both branches because a recycled row may still hold the
            // previous item's state; INVISIBLE keeps the cell's space so both halves stay aligned.
            holder.leftImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(listItem.image).into(holder.leftImage);
        } else {
            holder.leftImage.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(listItem.productFlag)) {
            // The flag is prepended to the name and only its own characters, from 0 up to its
            // length, are coloured; e.g. a two-character flag colours the first two characters.
            SpannableString spannableString = new SpannableString(listItem.productFlag + listItem.name);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fc5c6c")), 0, listItem.productFlag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.leftName.setText(spannableString);
        } else {
            holder.leftName.setText(listItem.name);
        }
        holder.leftPrice.setText("¥ " + listItem.price);

        // True only for the last row of an odd-sized list; e.g. with 5 items the row starting at
        // item 4 has no partner, so the right half is hidden but keeps its space.
        if (position + 1 >= items.size()) {
            holder.rightLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.rightLayout.setVisibility(View.VISIBLE);
            final ListRecommendRsp.ListItem listItem1 = items.get(position + 1);

            if (!TextUtils.isEmpty(listItem1.image)) {
                holder.rightImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(listItem1.image).into(holder.rightImage);
            } else {
                holder.rightImage.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(listItem1.productFlag)) {
                SpannableString spannableString = new SpannableString(listItem1.productFlag + listItem1.name);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fc5c6c")), 0, listItem1.productFlag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.rightName.setText(spannableString);
            } else {
                holder.rightName.setText(listItem1.name);
            }
            holder.rightPrice.setText("¥ " + listItem1.price);

            // The right listener is replaced only when a right item exists.
            holder.rightLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openItem(listItem1);
                }
            });
        }
    }

    /**
     * Holds the views of both halves of one row, looked up once at inflation and kept as the row's
     * tag.
     */
    private class RowHolder {

        private LinearLayout leftLayout;
        private ImageView leftImage;
        private TextView leftName;
        private TextView leftPrice;

        private LinearLayout rightLayout;
        private ImageView rightImage;
        private TextView rightName;
        private TextView rightPrice;

        public RowHolder(View convertView) {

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
}
