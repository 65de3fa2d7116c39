/*
 * Shows up to four promotion tags for one item in a row of text views and keeps the last sale seen
 * for each key. applySales looks up the sale for currentKey, renders it through showSale and then
 * replaces the cached entry for that key. showSale binds distinct tag names in order to the four
 * views, and bindTag sets each view's text and background. The views and currentKey must be set
 * before applySales shows anything.
 */
package com.jm.android.selrelor;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.pojo.PromoteSale;
import com.jm.android.selrelor.pojo.PromoteSaleText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromoteSaleTagsHelper {
    public LinearLayout tagContainer;
    public TextView tagView1;
    public TextView tagView2;
    public TextView tagView3;
    public TextView tagView4;
    /**
     * Cache of the last sale applied per key; a key that has no sale in the latest map is removed
     * rather than kept.
     */
    public Map<String, PromoteSale> salesByKey = new HashMap<>();

    public String blankText = "";
    public String currentKey = null;

    public final void applySales(HashMap<String, PromoteSale> sales) {
        if (currentKey != null) {
            PromoteSale sale = sales.get(currentKey);
            // A key that is missing from sales gives null, and showSale then hides the tag
            // container.
            showSale(sale);

            if (salesByKey != null) {
                PromoteSale promoteSale = salesByKey.get(currentKey);
                if (promoteSale != null) {
                    salesByKey.remove(currentKey);
                }
                if (sale != null) {
                    salesByKey.put(currentKey, sale);
                }
            }
        }
    }

    public final void showSale(PromoteSale sale) {
        if (tagContainer == null
                || tagView1 == null
                || tagView2 == null
                || tagView3 == null
                || tagView4 == null) {
            // If any tag view is unbound, nothing changes, not even the container's visibility.
            return;
        }

        if (sale == null) {
            tagContainer.setVisibility(View.GONE);
        } else if (sale != null) {
            List<PromoteSaleText> sale_text = sale.getSaleTexts();
            if (sale_text != null && sale_text.size() > 0) {
                int size = sale_text.size();
                tagContainer.setVisibility(View.VISIBLE);
                // All four views are hidden first so that tags from an earlier sale do not remain
                // when this sale has fewer.
                tagView1.setVisibility(View.GONE);
                tagView2.setVisibility(View.GONE);
                tagView3.setVisibility(View.GONE);
                tagView4.setVisibility(View.GONE);
                String namestr = "";
                int tagCount = 0;
                // the number of tags shown so far picks the next tag view
                for (int i = 0; i < size; i++) {
                    PromoteSaleText text = sale_text.get(i);
                    if (text != null) {
                        String name = text.getSimple_name() == null ? null : text.getSimple_name().toString();
                        String color = text.getColor() == null ? null : text.getColor().toString();
                        // namestr joins the names already shown, so any name contained in it is
                        // skipped; e.g. after "Flash Sale", both "Flash Sale" and "Sale" are
                        // skipped.
                        if (name != null && !namestr.contains(name)) {
                            // The tags fill views 1 to 4 in order; past the fourth tag no further
                            // view is bound.
                            if (tagCount == 0) {
                                bindTag(name, tagView1, color);
                            } else if (tagCount == 1) {
                                bindTag(name, tagView2, color);
                            } else if (tagCount == 2) {
                                bindTag(name, tagView3, color);
                            } else if (tagCount == 3) {
                                bindTag(name, tagView4, color);
                            }

                            namestr += name;
                            tagCount++;
                        }
                    }
                }
            } else {
                tagContainer.setVisibility(View.GONE);
            }
        }
    }

    private void bindTag(String name, TextView tagView, String color) {
        tagView.setText(name.trim());
        tagView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(color)) {
            // The color must be hex digits without the '#', since '#' is prepended here; e.g.
            // "FF0000" becomes "#FF0000".
            tagView.setBackgroundColor(Color.parseColor("#"+color));
        } else {
            // An empty or missing color falls back to this fixed default.
            tagView.setBackgroundColor(Color.parseColor("#F14D84"));
        }
    }
}
