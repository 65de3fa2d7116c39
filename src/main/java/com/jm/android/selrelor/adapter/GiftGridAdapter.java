package com.jm.android.selrelor.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.ShowShopCarHandler;

import java.util.List;

/**
 * The gifts of a gift tab: picture, name, discounted price and an add button that carries its
 * gift as tag and reports to the cart screen's click handler (sold-out gifts get none).
 */
public class GiftGridAdapter extends BaseAdapter {
    private final SelreLorBaseActivity activity;
    private final List<ShowShopCarHandler.GiftItems> items;

    public GiftGridAdapter(SelreLorBaseActivity activity, List<ShowShopCarHandler.GiftItems> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        ShowShopCarHandler.GiftItems gift = items.get(position);
        LinearLayout cell = new LinearLayout(activity);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(activity);
        cell.addView(image, new LinearLayout.LayoutParams(200, 200));
        if (!TextUtils.isEmpty(gift.img)) {
            activity.inflateImageBackgroundDrawbleExt(gift.img, image, true, image, false, null, true, false);
        }
        TextView name = new TextView(activity);
        name.setText(gift.shortName);
        cell.addView(name);
        TextView price = new TextView(activity);
        price.setText("￥" + gift.discountedPrice);
        cell.addView(price);
        TextView add = new TextView(activity);
        add.setGravity(Gravity.CENTER);
        if ("1".equals(gift.soldOut)) {
            add.setText("已抢光");
        } else {
            add.setText("加入购物车");
            add.setId(R.id.gift_add_shopcar);
            add.setTag(gift);
            add.setOnClickListener(activity);
        }
        cell.addView(add);
        return cell;
    }
}
