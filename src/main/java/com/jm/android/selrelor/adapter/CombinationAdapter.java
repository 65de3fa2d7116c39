/*
 * Lists the products of a combination offer, one row each with image, name and quantity, and lets
 * the user choose one sku per product. Each row either fixes its only in-stock sku automatically
 * or hosts a CombinationSkuAdapter grid. That grid writes its choice back into the same
 * CombinationItem object held in combinationList. After any choice, updateTotalPrice sums quantity
 * times price and reports it to the PairListener once every product has a chosen sku.
 */
package com.jm.android.selrelor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.callback.PairListener;
import com.jm.android.selrelor.handler.CombinationSkuInfoHandler;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.selrelor.widget.UrlImageView;

import java.util.ArrayList;
import java.util.List;

public class CombinationAdapter extends BaseAdapter {

    private SelreLorBaseActivity context;

    /**
     * Shared with the sku grids: each CombinationItem here is the same object a
     * CombinationSkuAdapter changes, so its salePrice holds the chosen sku's sku value and its
     * originalPrice holds the price used for the total.
     */
    public List<CombinationSkuInfoHandler.CombinationItem> combinationList;

    /**
     * Last computed total; it stays 0.0 until every item has a salePrice.
     */
    public double totalPrice = 0.0;

    /**
     * Receives the total as its first argument, with an empty second argument.
     */
    private PairListener priceListener;

    /**
     * When true, a chosen sku is priced by presalePrice instead of selrelorPrice.
     */
    private boolean isPreSell = false;

    /**
     * When "wish", every sku counts as available whatever its stock.
     */
    private String status = "";

    public CombinationAdapter(SelreLorBaseActivity context, String status,
                              List<CombinationSkuInfoHandler.CombinationItem> combinationList, PairListener listener, boolean isPreSell) {
        this.context = context;
        this.combinationList = combinationList;
        this.priceListener = listener;
        this.isPreSell = isPreSell;
        this.status = status;
    }

    public int getCount() {
        return combinationList.size();
    }

    public Object getItem(int item) {
        return combinationList.get(item);
    }

    public long getItemId(int id) {
        return id;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so each row builds its own grid and CombinationSkuAdapter.
        View view = View.inflate(context, R.layout.combination_product_item, null);
        UrlImageView productImgIV = (UrlImageView) view.findViewById(R.id.combination_product_img);
        TextView productNameTV = (TextView) view.findViewById(R.id.combination_product_name);
        TextView productNumberTv = (TextView) view.findViewById(R.id.combination_product_number);
        GridView combinationSkuGridview = (GridView) view.findViewById(R.id.combination_sku_gridview);

        CombinationSkuInfoHandler.CombinationItem combinationItem = combinationList.get(position);

        // 设置图片
        if (!TextUtils.isEmpty(combinationItem.imageUrl)) {

            productImgIV.setImageUrl(combinationItem.imageUrl, context.getImageFactory(), true);
        }
        productNameTV.setText(combinationItem.shortName);
        productNumberTv.setText("×" + combinationItem.number);

        if (combinationItem.skus != null) {

            // Uses the same availability rule as CombinationSkuAdapter: stock is non-empty and not "0", or
            // status is "wish".
            List<CombinationSkuInfoHandler.CombinationItemSku> itemSkuHaveList = new ArrayList<CombinationSkuInfoHandler.CombinationItemSku>();
            List<CombinationSkuInfoHandler.CombinationItemSku> itemSkuList = combinationItem.skus;
            for (int i = 0; i < itemSkuList.size(); i++) {
                CombinationSkuInfoHandler.CombinationItemSku sku = itemSkuList.get(i);
                if (!TextUtils.isEmpty(sku.stock) && !"0".equals(sku.stock)
                        || "wish".equals(status)) {
                    itemSkuHaveList.add(sku);
                }
            }

            // A single sku that is in stock needs no grid, so it is chosen on the first bind. The
            // empty-salePrice check keeps later rebinds from setting the price and recomputing the
            // total again.
            if (combinationItem.skus.size() == 1 && (itemSkuHaveList.size() == 1)) {
                combinationSkuGridview.setVisibility(View.GONE);

                if (TextUtils.isEmpty(combinationList.get(position).salePrice)) {
                    combinationList.get(position).salePrice = itemSkuHaveList.get(0).sku;
                    if (isPreSell) {
                        combinationList.get(position).originalPrice = itemSkuHaveList.get(0).presalePrice;
                    } else {
                        combinationList.get(position).originalPrice = itemSkuHaveList.get(0).selrelorPrice;
                    }
                    updateTotalPrice();
                }

            } else if (itemSkuList.size() > 1 && itemSkuHaveList.size() >= 1) {

                CombinationSkuAdapter skuAdapter = new CombinationSkuAdapter(context, itemSkuList, combinationItem,
                        new PairListener() {

                            @Override
                            public void onPair(String price, String sku) {

                                combinationList.get(position).salePrice = sku;
                                combinationList.get(position).originalPrice = price;
                                updateTotalPrice();
                            }
                        }, isPreSell, status);
                combinationSkuGridview.setAdapter(skuAdapter);

                // The column count follows the first available sku's name length: a 4-character
                // name gives 3 columns, 8 characters give 2, and 12 give 1.
                if (itemSkuHaveList.get(0).name.length() <= 5) {
                    combinationSkuGridview.setNumColumns(3);
                } else if (itemSkuHaveList.get(0).name.length() > 5 && itemSkuHaveList.get(0).name.length() <= 10) {
                    combinationSkuGridview.setNumColumns(2);
                } else if (itemSkuHaveList.get(0).name.length() > 10) {
                    combinationSkuGridview.setNumColumns(1);
                }

            }
        }

        return view;
    }

    /**
     * Computes totalPrice in two passes: the first checks that every item has a salePrice, and the
     * second sums number times originalPrice. For items with number "2" at "9.9" and "1" at "20",
     * the total is 2 × 9.9 + 1 × 20 = 39.8.
     */
    private void updateTotalPrice() {
        boolean isSelectComplete = true;
        if (combinationList != null) {

            // 计算总价
            for (int i = 0; i < combinationList.size(); i++) {
                if (TextUtils.isEmpty(combinationList.get(i).salePrice)) {
                    isSelectComplete = false;
                }
            }

            totalPrice = 0.0;
            if (isSelectComplete) {

                for (int i = 0; i < combinationList.size(); i++) {

                    CombinationSkuInfoHandler.CombinationItem combinationItem = combinationList.get(i);

                    double currentSelectPrice = 0.0;

                    try {
                        currentSelectPrice = ToolsDefault.parseDouble(combinationItem.originalPrice);
                    } catch (Exception e) {
                        currentSelectPrice = 0.0;
                        totalPrice = 0.0;
                    }

                    // number must be an integer string, because this parse sits outside the try
                    // block.
                    totalPrice += Integer.parseInt(combinationItem.number) * currentSelectPrice;
                }
            }

            if (priceListener != null) {
                // A zero total, including the case where the selection is incomplete, is not
                // reported.
                if (!TextUtils.isEmpty(totalPrice + "") && totalPrice != 0.0) {
                    priceListener.onPair(totalPrice + "", "");
                }
            }
        }
    }

}
