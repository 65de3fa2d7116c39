/*
 * Shows the skus of one combination product as a grid of selectable labels and keeps that
 * product's choice in the shared CombinationItem. Each bind rebuilds the list of available skus:
 * those with non-empty stock other than "0", or every sku when status is "wish". If nothing is
 * chosen yet, the first available sku is picked; otherwise selectedPosition is derived from the
 * item's salePrice. Clicking an available label writes the sku and its price into the item, calls
 * the PairListener with (price, sku) and redraws the grid.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.callback.PairListener;
import com.jm.android.selrelor.handler.CombinationSkuInfoHandler.CombinationItem;
import com.jm.android.selrelor.handler.CombinationSkuInfoHandler.CombinationItemSku;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CombinationSkuAdapter extends BaseAdapter {

    private Context context;

    /**
     * All skus, available or not, in grid order.
     */
    List<CombinationItemSku> skuList;

    private PairListener priceListener;

    /**
     * Same object as the row's entry in CombinationAdapter, so writes here change the parent's
     * data.
     */
    private CombinationItem combinationItem;

    private boolean isPreSell = false;

    public CombinationSkuAdapter(Context context, List<CombinationItemSku> skuList,
                       CombinationItem combinationItem, PairListener priceListner, boolean isPreSell, String status) {
        this.context = context;
        this.skuList = skuList;
        this.combinationItem = combinationItem;
        this.priceListener = priceListner;
        this.isPreSell = isPreSell;
        this.status = status;
    }

    /**
     * Index in skuList of the highlighted sku, or -1 for none; it is recomputed from
     * combinationItem.salePrice on each bind.
     */
    public int selectedPosition = -1;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Set only by the constructor; it feeds every availability test through the "wish" check.
     */
    private String status = "";

    public int getCount() {
        return skuList.size();
    }

    public Object getItem(int item) {
        return skuList.get(item);
    }

    public long getItemId(int id) {
        return id;
    }

    class SkuHolder {
        RelativeLayout layout;
        TextView label;
        ColorStateList labelColors;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        CombinationItemSku itemSku = skuList.get(position);

        SkuHolder holder;
        if (convertView == null) {
            holder = new SkuHolder();
            convertView = View.inflate(context, R.layout.combination_product_sku_item, null);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.sku_item_layout);
            holder.label = (TextView) convertView.findViewById(R.id.sku_textview);
            // Default text colours are captured once per inflated row, so an available row can
            // restore them after being recycled from a greyed row.
            holder.labelColors = holder.label.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (SkuHolder) convertView.getTag();
        }
        holder.label.setText(itemSku.name);

        // Rebuilt on every bind from the full sku list.
        List<CombinationItemSku> itemSkuHaveList = new ArrayList<CombinationItemSku>();
        if (skuList != null) {
            for (int i = 0; i < skuList.size(); i++) {
                CombinationItemSku sku = skuList.get(i);
                if (!TextUtils.isEmpty(sku.stock) && !"0".equals(sku.stock) ||"wish".equals(status)) {
                    itemSkuHaveList.add(sku);
                }
            }
        }

        // 价格处理
        if (itemSkuHaveList.size() > 0 && skuList != null && skuList.size() > 0) {
            // Runs only while nothing is chosen: the first row bound selects the first available
            // sku and writes salePrice, so rows bound later take the else branch.
            if (TextUtils.isEmpty(combinationItem.salePrice)) {
                for (int i = 0; i < skuList.size(); i++) {
                    if (!TextUtils.isEmpty(itemSkuHaveList.get(0).sku)
                            && itemSkuHaveList.get(0).sku.equals(skuList.get(i).sku)) {

                        setSelectedPosition(i);

                        combinationItem.salePrice = itemSkuHaveList.get(0).sku;

                        // Pre-sale items are priced by presalePrice and the rest by selrelorPrice.
                        // The click handler below follows the same rule.
                        if (!isPreSell) {
                            combinationItem.originalPrice = itemSkuHaveList.get(0).selrelorPrice;
                        } else {
                            combinationItem.originalPrice = itemSkuHaveList.get(0).presalePrice;
                        }
                        if (priceListener != null) {
                            // The price passes through ToolsDefault.parseDouble and back to a
                            // string before it reaches the listener.
                            priceListener.onPair("" + ToolsDefault.parseDouble(combinationItem.originalPrice), combinationItem.salePrice);
                        }
                    }
                }

            } else {
                // salePrice holds a sku value, so the selected index is the position whose sku
                // matches it.
                for (int j = 0; j < skuList.size(); j++) {
                    if (combinationItem.salePrice
                            .equals(skuList.get(j).sku)) {
                        setSelectedPosition(j);
                    }
                }
            }
        }

        if (selectedPosition != -1 && selectedPosition == position) {

            if (selectedPosition == position) {
                holder.layout.setBackgroundResource(R.anim.shape_rounded_rectangle_frame_jumeifen);
                holder.label.setSelected(true);
            }

        } else {
            // Clears the highlight a recycled view may still show for another position.
            holder.layout.setBackgroundResource(R.anim.shape_rounded_rectangle_frame_jumeigray2);
            holder.label.setSelected(false);
        }

        // Available rows get a click handler and their sku as the layout tag. Unavailable rows are
        // greyed and have both cleared, because a recycled view may still carry a previous row's
        // handler.
        if (!TextUtils.isEmpty(itemSku.stock) && !"0".equals(itemSku.stock)
                ||"wish".equals(status)) {
            holder.label.setTextColor(holder.labelColors);
            holder.layout.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The sku is read from the tag set below, so a recycled layout acts on the row
                    // it currently shows.
                    CombinationItemSku itemSku = (CombinationItemSku) v.getTag();
                    for (int i = 0; i < skuList.size(); i++) {
                        if (itemSku.equals(skuList.get(i))) {

                            setSelectedPosition(i);
                            combinationItem.salePrice = itemSku.sku;
                            if (priceListener != null) {
                                if (!isPreSell) {
                                    combinationItem.originalPrice = itemSku.selrelorPrice;
                                } else {
                                    combinationItem.originalPrice = itemSku.presalePrice;
                                }
                                priceListener.onPair(combinationItem.originalPrice, combinationItem.salePrice);
                            }

                            // Rebinding re-derives selectedPosition from the new salePrice, which
                            // moves the highlight.
                            notifyDataSetChanged();
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holder.layout.setTag(itemSku);
        } else {
            holder.layout.setBackgroundResource(R.anim.shape_rounded_rectangle_frame_new_gray);
            holder.label.setTextColor(Color.parseColor("#e0e0e0"));
            holder.layout.setOnClickListener(null);
            holder.layout.setTag(null);
        }
        return convertView;
    }

}
