/*
 * Lists products from a search as rows with a picture, a name with an optional colored tag, a
 * price and an add button. The button carries its product in its tag and sends clicks to the
 * activity, which must therefore be a View.OnClickListener; it can read the product back from the
 * tag. The button's look follows the product's isAdded flag, so a change to that flag shows after
 * notifyDataSetChanged. A null product list gives zero rows.
 */
package com.jm.android.selrelor.social.adapter;

import com.jm.android.selrelor.detail.tools.DetailUtils;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.jm.android.jmav.util.SpanUtils;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.PriceUtils;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * @ClassName: SearchProductAdapter
 */
public class SearchProductAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    SelreLorBaseActivity activity;
    List<XingDianSearchDataRsp.ProductItem> productList;

    public SearchProductAdapter(SelreLorBaseActivity context,
                                  List<XingDianSearchDataRsp.ProductItem> searchList) {
        this.inflater = LayoutInflater.from(context);
        this.activity = context;
        this.productList = searchList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, but getItem and getView still need a non-null list for
        // any position they are given.
        return productList == null ? 0 : productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up once on inflation; recycled rows take them from the holder stored in
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_listview_social_detail_recommend_goods,
                    null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.iv_goods_icon);
            holder.descriptionView = (TextView) convertView
                    .findViewById(R.id.tv_goods_description);
            holder.priceView = (TextView) convertView
                    .findViewById(R.id.tv_goods_price);
            holder.buyButton = (TextView) convertView
                    .findViewById(R.id.tv_goods_buy);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        XingDianSearchDataRsp.ProductItem entity = productList.get(position);
        // The picture loads only when the image set, its single entry and its URL are all present
        // and parseImageJson returns a non-empty result; every other case clears the image, so a
        // recycled row shows no earlier picture. parseImageJson runs twice on the same value.
        if (entity.image_url_set != null && entity.image_url_set.single != null && !TextUtils.isEmpty(entity.image_url_set.single.url)) {
            if (!TextUtils.isEmpty(BaseRsp.parseImageJson(entity.image_url_set.single.url))) {
                Picasso.with(activity)
                        .load(BaseRsp.parseImageJson(entity.image_url_set.single.url))
                        .into(holder.image);
            } else {
                holder.image.setImageResource(0);
            }

        } else {
            holder.image.setImageResource(0);
        }

        // The label is chosen in order. An empty short name gives blank text with no tag. A status
        // of "wish" puts the first tag before the name, or else a selling form of "presale" puts
        // the second; either tag is in one color, ahead of the name in dark grey. Otherwise the
        // name is shown alone.
        if (TextUtils.isEmpty(entity.short_name)) {
            holder.descriptionView.setText("");
        } else if (!TextUtils.isEmpty(entity.status) && entity.status.equals("wish")) {
            holder.descriptionView.setText(SpanUtils.colorText("[预热]", Color.parseColor("#fe4070")));
            holder.descriptionView.append(SpanUtils.colorText(entity.short_name, Color.parseColor("#333333")));
        } else if (!TextUtils.isEmpty(entity.selling_forms) && entity.selling_forms.equals("presale")) {
            holder.descriptionView.setText(SpanUtils.colorText("[预售]", Color.parseColor("#fe4070")));
            holder.descriptionView.append(SpanUtils.colorText(entity.short_name, Color.parseColor("#333333")));
        } else {
            holder.descriptionView.setText(SpanUtils.colorText(entity.short_name, Color.parseColor("#333333")));
        }

        // The price text comes from DetailUtils.formatPrice, and an empty price clears the view.
        if (!TextUtils.isEmpty(entity.selrelor_price)) {
            holder.priceView.setText(DetailUtils.formatPrice(entity.selrelor_price));
        } else {
            holder.priceView.setText("");
        }

        // The button is hidden when product_id is empty or the string "0" and shown otherwise;
        // e.g. "0" gives GONE and "123" gives VISIBLE.
        if (!TextUtils.isEmpty(entity.product_id)) {
            if ("0".equals(entity.product_id)) {
                holder.buyButton.setVisibility(View.GONE);
            } else {
                holder.buyButton.setVisibility(View.VISIBLE);
            }
        } else {
            holder.buyButton.setVisibility(View.GONE);
        }

        // Text, color and background are set for both states, since a recycled row may still show
        // the other one.
        if (!entity.isAdded) {
            holder.buyButton.setText("＋添加");
            holder.buyButton.setTextColor(Color.parseColor("#fe4070"));
            holder.buyButton.setBackgroundResource(R.drawable.social_detail_goods_recommend_trolley_bg);
        } else {
            holder.buyButton.setText("已添加");
            holder.buyButton.setTextColor(Color.parseColor("#d1d1d1"));
            holder.buyButton.setBackgroundResource(R.drawable.has_add);
        }

        // The tag is reset on each bind, so a click reports the product now in this row and not
        // the one the recycled view showed before.
        holder.buyButton.setTag(entity);
        holder.buyButton.setOnClickListener(activity);

        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView descriptionView;
        TextView priceView;
        TextView buyButton;
    }

}
