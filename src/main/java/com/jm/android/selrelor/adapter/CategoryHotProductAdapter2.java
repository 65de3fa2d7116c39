/*
 * Binds a list of deals to rows that show an image, a name with an optional highlighted discount,
 * a sale price, a struck-through market price and an add-to-cart button. getView reuses rows
 * through a view holder kept in the row's tag and inflates the layout returned by
 * addToCartDirectly. When the market price is shown, each bind adds a one-shot pre-draw listener
 * that hides it if the sale price is wider than the row layout.
 */
package com.jm.android.selrelor.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.tools.TextCheckUtil;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.jm.android.jumeisdk.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryHotProductAdapter2 extends  DealListAdapter{


    private boolean showAddCart = false;

    private LayoutInflater inflater;
    private SelreLorBaseActivity activity2;


    private HashMap<Integer, Boolean> checkedStates;

    static class CategoryHotProductViewHolder {

        TextView nameView;
        TextView salePriceView;
        TextView marketPriceView;
        CompactImageView iconView;
        UnableQuickClickTextView addCartView;
        View itemLayout;
    }

    public CategoryHotProductAdapter2(SelreLorBaseActivity activity, ArrayList<ActiveDealsEntity> deals) {
        super(activity);
        // With a null activity nothing is assigned here, so the inflater stays null and getView
        // returns null for every row.
        if (null != activity) {
            this.activity2 = activity;
            this.deals = deals;
            this.inflater = LayoutInflater.from(activity);
            checkedStates = new HashMap<Integer, Boolean>();
        }

    }

    @Override
    public int getCount() {
        return deals == null ? 0 : deals.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list is absent; a position outside the list throws from
        // ArrayList.get.
        return deals == null ? null : deals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == this.inflater || null == deals)
            return null;
        CategoryHotProductViewHolder holder = null;
        if (null == convertView) {
            holder = new CategoryHotProductViewHolder();
            // The layout id comes from addToCartDirectly, so any layout used here must have the
            // same view ids, since the lookups below cast them to these types.
            convertView = inflater.inflate(addToCartDirectly(), parent, false);
            holder.iconView = (CompactImageView) convertView.findViewById(R.id.goods_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.goods_name);
            holder.salePriceView = (TextView) convertView.findViewById(R.id.goods_sale_price);
            holder.marketPriceView = (TextView) convertView.findViewById(R.id.goods_market_price);
            holder.addCartView = (UnableQuickClickTextView) convertView.findViewById(R.id.add_shopcar);
            holder.itemLayout = convertView.findViewById(R.id.item_layout);

            convertView.setTag(holder);
        } else {
            holder = (CategoryHotProductViewHolder) convertView.getTag();
        }

        ActiveDealsEntity deal = deals.get(position);
        String promotorPrice = deal.selrelor_price;
        holder.salePriceView.setText( activity2.getResources().getString(R.string.total_amount_Y, promotorPrice));

        String discount = deal.discount;
        String name = deal.name;
        // A discount is shown only when it parses to a value above 0 and at most 9; anything else,
        // including a parse failure, leaves the plain name.
        if(TextUtils.isEmpty(discount)){
            holder.nameView.setText(name);
        }else{
            try{
                double tempDiscount = TextCheckUtil.toDouble(discount);
                if(tempDiscount > 9.0 || tempDiscount <= 0.0){
                    holder.nameView.setText(name);
                }else{
                    name = discount+"折/" + name;
                    SpannableStringBuilder style = new SpannableStringBuilder(name);
                    // The span covers the discount plus the two characters of the suffix: for
                    // discount "8.5" the text is "8.5折/name" and the span runs from 0 to 5.
                    style.setSpan(new ForegroundColorSpan(activity2.getResources().getColor(R.color.jumeifen)),0, discount.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.nameView.setText(style);
                }
            }catch (Exception e){
                holder.nameView.setText(name);
            }

        }


        // The market price is hidden when it is null, blank, "0", "-1" or the same string as the
        // sale price.
        if (deal.market_price == null || deal.market_price.trim().equals("")
                || "0".equals(deal.market_price) || "-1".equals(deal.market_price)
                || deal.market_price.equals(deal.selrelor_price)) {
            holder.marketPriceView.setVisibility(View.GONE);
        } else {
            holder.marketPriceView.setVisibility(View.VISIBLE);
            String marketPrice = this.activity2.formatPriceWithY(deal.market_price);
            SpannableStringBuilder builder = new SpannableStringBuilder(marketPrice);
            StrikethroughSpan thouRect = new StrikethroughSpan();
            builder.setSpan(thouRect, 0, marketPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.marketPriceView.setText(builder);
            ViewTreeObserver vto = holder.marketPriceView.getViewTreeObserver();
            // A new listener is added on each bind that reaches this branch; each one removes
            // itself after its first pre-draw, so they do not pile up on a recycled row.
            vto.addOnPreDrawListener(new PriceStrikeDrawListener(this, holder));
        }
        if (AppConfig.imageAutoLoad) {
            holder.iconView.setBackgroundResource(R.drawable.img_home_small);
        } else {
            holder.iconView.setBackgroundResource(R.drawable.img_home_small_clickload);
        }

        holder.iconView.setImageURI(deal.img);

        // INVISIBLE rather than GONE keeps the button's space in the row, and the click listener
        // is set only when the button is shown.
        if (showAddCart) {
            holder.addCartView.setVisibility(View.VISIBLE);
            holder.addCartView.setOnClickListener(new ItemClickListener(position));
        } else {
            holder.addCartView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }


    /**
     * Protected so a subclass can return another row layout.
     */
    protected int addToCartDirectly(){
        return R.layout.category_hot_product_item;
    }
}
