/*
 * Opens the product details screen when a list row is tapped. It builds parallel lists of keys and
 * item ids that cover the whole deal list and passes them to putTypeAndIdAt with the tapped row's
 * id. It then adds fixed source extras and launches. The NBSEventTraceEngine enter and exit calls
 * surround the work for the instrumentation library's click tracing.
 */
package com.jm.android.selrelor.promocard;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.tools.intents.JmSchemeProductDetailsIntent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
class ProductItemClickListener implements PullDownView.OnItemClickListener {
    final
    ProductListFragment owner;

    ProductItemClickListener(ProductListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        JmSchemeProductDetailsIntent intent = new JmSchemeProductDetailsIntent(owner.getContext());
        intent.putExtra("from_where_to_deal_detail", "商品列表");
        ArrayList<String> idValues = new ArrayList<String>();
        ArrayList<String> idKeys = new ArrayList<String>();
        // Each deal adds one item id and a matching "product_id" key, so both lists stay the same
        // length and line up by index. Each element of dealList must be an ActiveDealsEntity, or
        // the cast throws.
        for (int i = 0; i < owner.dealList.size(); i++) {
            idValues.add(((ActiveDealsEntity) owner.dealList.get(i)).item_id);
            idKeys.add("product_id");
        }
        intent.putTypeAndIdAt(idKeys, idValues, id);
        intent.putExtra("modelId", R.id.category);
        intent.putExtra("fromPage", "all_top");
        intent.putExtra("fromType", "list");
        intent.putExtra("fromId", owner.fromId);
        intent.putExtra("fromPageAttri", "");
        intent.launch(owner.getContext());
        NBSEventTraceEngine.onItemClickExit();
    }
}
