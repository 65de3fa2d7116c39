/*
 * Opens the product details screen when a grid item is tapped. It passes the whole current list as
 * parallel id and type lists, plus the tapped item's id. The activity's dealList is used when it
 * is non-empty, otherwise its productList, so the receiving screen gets every entry and not only
 * the tapped one.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ActiveListActivity;
import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.controls.PullDownGridView;
import com.jm.android.selrelor.statistics.Statistics;

import java.util.ArrayList;

public class ActiveListItemClickListener implements PullDownGridView.OnItemClickListener {
    final ActiveListActivity activity;

    public ActiveListItemClickListener(ActiveListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View arg1, int arg2, long arg3) {
        Intent intent = new Intent(this.activity, ProductDetailsActivity.class);
        // The label comes from the tapped position (arg2), while the later point extra uses the
        // row id (arg3).
        String shopCartLabel = Statistics.getShopCartLabel(this.activity, arg2);
        intent.putExtra("shopcart_label", shopCartLabel);
        int i;
        // Deals take precedence: productList is read only when dealList is null or empty, and if
        // both are, the intent carries only the label.
        if (this.activity.dealList != null && this.activity.dealList.size() > 0) {
            ArrayList<String> idList = new ArrayList();
            ArrayList<String> typeList = new ArrayList();
            i = 0;
            // Both lists grow in step, so typeList[i] names the kind of idList[i]; three deals
            // give three hash ids and three "hash_id" tags.
            while (i < this.activity.dealList.size()) {
                idList.add(((DealInfo) this.activity.dealList.get(i)).getHashId());
                typeList.add("hash_id");
                i++;
            }
            intent.putExtra("idList", idList);
            intent.putExtra("typeList", typeList);
            intent.putExtra("point", "" + arg3);
            intent.putExtra("modelid", 2131165428);
        } else if (this.activity.productList != null && this.activity.productList.size() > 0) {
            ArrayList<String> idList2 = new ArrayList();
            ArrayList<String> typeList2 = new ArrayList();
            i = 0;
            while (i < this.activity.productList.size()) {
                idList2.add(((ProductItem) this.activity.productList.get(i)).productId);
                typeList2.add("product_id");
                i++;
            }
            intent.putExtra("idList", idList2);
            intent.putExtra("typeList", typeList2);
            intent.putExtra("point", "" + arg3);
            intent.putExtra("modelid", 2131165434);
        }
        this.activity.startActivity(intent);
    }
}
