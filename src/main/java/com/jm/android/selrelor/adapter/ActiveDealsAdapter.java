/*
 * Binds ActiveDealsEntity items into rows of the scanview_list_item layout, reusing each row's
 * child views through a DealViewHolder kept in the row's tag. getView fills the name, the sale
 * price and a struck-through market price, hides the divider on the first row, and decides whether
 * to start a picture download: rows 0 to 49 always load, and later rows draw on imageLoadBudget
 * until it runs out. It also records, in the inherited imageViews map, which picture view each
 * position last used. The inflater is set only in the constructor, so inflating new rows needs a
 * non-null activity there.
 */
package com.jm.android.selrelor.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;

import java.util.List;

/**
 * 活动列表页adapter
 */
public class ActiveDealsAdapter extends DealListAdapter {
    private LayoutInflater inflater;
    private SelreLorBaseActivity activity6;
    /**
     * Rows below imageLoadLimit always load their picture; later rows spend imageLoadBudget.
     */
    protected int imageLoadLimit;
    /**
     * Cleared once imageLoadBudget reaches zero on a row at or past imageLoadLimit; while it is
     * false, such rows load no picture. Nothing in this class sets it back to true.
     */
    protected boolean imageLoadEnabled = true;
    /**
     * Downloads left for rows at or past imageLoadLimit; each such row that loads a picture takes
     * one.
     */
    protected int imageLoadBudget;


    /**
     * deals and inflater are set only when activity is non-null.
     */
    public ActiveDealsAdapter(SelreLorBaseActivity activity, List<ActiveDealsEntity> mDataArrays) {
        super(activity);
        if (activity != null) {
            activity6 = activity;
            deals = mDataArrays;
            inflater = LayoutInflater.from(activity6);
        }
    }

    @Override
    public int getCount() {
        // Counts the list handed to the constructor; getView reads its entries by position.
        return this.deals.size();
    }

    @Override
    public Object getItem(int position) {
        return this.deals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActiveDealsEntity entity = deals.get(position);
        DealViewHolder dealViewHolder = null;
        // New rows are inflated and their child views looked up once; recycled rows get the same
        // holder back from their tag.
        if (convertView == null) {
            dealViewHolder = new DealViewHolder();
            convertView = inflater.inflate(R.layout.scanview_list_item, null);
            dealViewHolder.divider = convertView.findViewById(R.id.blank_zone);
            dealViewHolder.productPicture = (CompactImageView) convertView.findViewById(R.id.product_pic);
            dealViewHolder.productName = (TextView) convertView.findViewById(R.id.product_name);
            dealViewHolder.productPrice = (TextView) convertView.findViewById(R.id.product_price);
            dealViewHolder.marketPrice = (TextView) convertView.findViewById(R.id.product_market_price);

            convertView.setTag(dealViewHolder);
        } else {
            dealViewHolder = (DealViewHolder) convertView.getTag();
        }
        // The divider is hidden only on the first row, and set back to visible otherwise, because
        // a view that once showed row 0 may be recycled here.
        if (position == 0) {
            dealViewHolder.divider.setVisibility(View.GONE);
        } else {
            dealViewHolder.divider.setVisibility(View.VISIBLE);
        }
        String imgUrl = entity.img;
        if (imgUrl != null && !"".equals(imgUrl)) {
            // The picture view's tag is replaced with the current URL and its old bitmap cleared,
            // so a recycled row does not keep showing the previous item's picture while the new
            // one loads.
            dealViewHolder.productPicture.setTag(null);
            dealViewHolder.productPicture.setTag(imgUrl);
            dealViewHolder.productPicture.setImageBitmap(null);
            // The limit is reset to 50 on every bound row. Example: with imageLoadBudget 2, rows
            // 50 and 51 load and bring the budget to 0, row 52 turns imageLoadEnabled off, and
            // rows 53 onward load nothing.
            this.imageLoadLimit = 50;
            if (position < this.imageLoadLimit) {
                ImageLoader2.getInstance().display(imgUrl, dealViewHolder.productPicture);

            } else {
                if (this.imageLoadEnabled) {
                    if (this.imageLoadBudget > 0) {
                        this.imageLoadBudget--;
                        ImageLoader2.getInstance().display(imgUrl, dealViewHolder.productPicture);
                    } else {
                        this.imageLoadEnabled = false;
                    }
                }
            }
            // Removing any older entry for this view keeps each view under one position only; e.g.
            // a view recycled from row 3 to row 20 loses key 3 before it is put under 20.
            if (this.imageViews.containsValue(dealViewHolder.productPicture)) {
                this.imageViews.values().remove(dealViewHolder.productPicture);
            }
            // imageViews maps row position to the picture view last bound there.
            imageViews.put(position, dealViewHolder.productPicture);
        }
        //商品名取◎之前的部分
        String productName = "";
        // Without a ◎ the name stays empty; e.g. "Lipstick◎x" shows "Lipstick", while "◎x" gives
        // an empty first part.
        if (!TextUtils.isEmpty(entity.url) && entity.url.contains("◎")) {
            String[] strs2 = entity.url.split("◎");
            productName = strs2[0];
        }
        dealViewHolder.productName.setText(productName);

        dealViewHolder.productPrice.setText("￥" + entity.selrelor_price);

        String marketprice = "￥" + entity.market_price;//市场价
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(marketprice);
        StrikethroughSpan span = new StrikethroughSpan();
        // The strike-through covers the whole text, currency sign included. The text is shown only
        // when market_price is non-empty and is neither "0" nor "-1"; e.g. "199" shows a struck
        // "￥199".
        spanBuilder.setSpan(span, 0, marketprice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(entity.market_price) && !entity.market_price.equals("0") && !entity.market_price.equals("-1")) {
            dealViewHolder.marketPrice.setText(spanBuilder);
            dealViewHolder.marketPrice.setVisibility(View.VISIBLE);
        } else {
            dealViewHolder.marketPrice.setVisibility(View.GONE);
        }
        // Runs last, so it overrides both prices: the sale price text is replaced and the market
        // price hidden, whatever the checks above decided.
        if (entity.more.contains("即将")) {
            dealViewHolder.productPrice.setText("售价即将揭晓");
            dealViewHolder.marketPrice.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds a row's child views so getView skips findViewById on recycled rows.
     */
    class DealViewHolder {
        public View divider;
        public CompactImageView productPicture;
        public TextView productName;
        public TextView productPrice;
        public TextView marketPrice;
    }

}
