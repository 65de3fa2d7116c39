/*
 * Opens product details from a tapped row of a package's orders. It passes every order as parallel
 * id and type lists, and the tapped row id as point.
 */
package unnamed;

import com.jm.android.selrelor.handler.OrderListHandler;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.PackageDetailActivity;
import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.handler.OrderListHandler;

import java.util.ArrayList;

public class PackageDetailItemClickListener implements AdapterView.OnItemClickListener {
    final PackageDetailActivity activity;

    public PackageDetailItemClickListener(PackageDetailActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View arg1, int arg2, long arg3) {
        Intent intent = new Intent(this.activity, ProductDetailsActivity.class);
        // Tags the intent with a fixed label naming the screen it came from.
        intent.putExtra("from_where_to_deal_detail", "订单详情");
        ArrayList<String> idList = new ArrayList();
        ArrayList<String> typeList = new ArrayList();
        for (int i = 0; i < PackageDetailActivity.getOrderList(this.activity).size(); i++) {
            OrderListHandler.OrderId orderId = (OrderListHandler.OrderId) PackageDetailActivity.getOrderList(this.activity).get(i);
            // Each order contributes its deal hash id when that is non-empty, otherwise its
            // product id; an order with hash "a1" and one with an empty hash and product "p9" give
            // ids [a1, p9] and types [hash_id, product_id].
            if (orderId.deal_hash_id == null || "".equals(orderId.deal_hash_id)) {
                idList.add(orderId.product_id);
                typeList.add("product_id");
            } else {
                idList.add(orderId.deal_hash_id);
                typeList.add("hash_id");
            }
        }
        intent.putExtra("idList", idList);
        intent.putExtra("typeList", typeList);
        intent.putExtra("point", "" + arg3);
        intent.putExtra("modelid", 2131165236);
        this.activity.startActivity(intent);
    }
}
