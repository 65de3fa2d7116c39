/*
 * Handles a tap on a shoppe product row. For non-header rows it sends a click_material statistics
 * event describing the item and then routes to its detail URL; header rows do nothing. Data comes
 * from the fragment's adapter list and its shoppe_id and type arguments. Any exception, such as a
 * bad position or missing arguments, is caught and printed, and the remaining steps are skipped.
 */
package com.selrelor.list.shoppe.fragment;

import android.view.View;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.EventStatistics;
import com.selrelor.list.base.BaseQuickAdapter;
import com.selrelor.list.model.ShoppeProductEntity;

import java.util.HashMap;
import java.util.Map;

class ShoppeProductItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ShoppeProductFragment fragment;

    ShoppeProductItemClickListener(ShoppeProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            ShoppeProductEntity.ListBean listBean = fragment._productAdapter.getData().get(position);
            if (!listBean.isHeader) {
                Map<String, String> params = new HashMap<>();
                params.put("material_id", listBean.getItem_id());
                params.put("card_type", "shoppe_product");
                params.put("material_name", listBean.getDisplay_name());
                params.put("material_page", "shoppe_detail");
                params.put("material_link", listBean.getDetail_url());
                // The position field carries the shoppe id argument, not the row index.
                params.put("material_position", fragment.getArguments().getString("shoppe_id"));
                // the order counts only the non-header items before this one
                int headerCount = 0;
                for (int index = 0; index < position; index++)
                    if (fragment._productAdapter.getData().get(index).isHeader)
                        headerCount++;

                // With headers at indexes 0 and 3, a tap at position 5 finds two headers before it
                // and reports order 3.
                params.put("material_order", String.valueOf(position - headerCount));
                // Builds "from_tab=" followed by the type argument; a missing argument appends the
                // text null.
                StringBuilder builder = new StringBuilder();
                builder.append("from_tab=");
                builder.append(fragment.getArguments().getString("type"));
                params.put("params", builder.toString());
                EventStatistics.sendSensorsEventWithLastUrl("click_material", params, fragment._context);
                // Navigation starts only after the event has been sent.
                RouteBuilder.of(listBean.getDetail_url()).start(fragment._context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
