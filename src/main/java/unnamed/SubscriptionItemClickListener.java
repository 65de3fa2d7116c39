/*
 * Opens the product details screen for a tapped subscription row and picks the id by the row's
 * type. A deal is identified by its hash_id and a product by its product_id. A row whose type is
 * null, "null", empty or anything else does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.MySubscriptionActivity;
import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.handler.SubscriptionListHandler.Subscription;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionItemClickListener implements AdapterView.OnItemClickListener {

    final MySubscriptionActivity activity;

    public SubscriptionItemClickListener(MySubscriptionActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Subscription sub = activity.subscriptions.get(position);
        if (null == sub.type || sub.type.equals("null") || sub.type.equals(""))
            return;
        else if (sub.type.equals("deal")) {
            Intent intent = new Intent(activity, ProductDetailsActivity.class);
            intent.putExtra("from_where_to_deal_detail", "我的订阅");
            ArrayList<String> lists = new ArrayList<String>();
            // idList and typeList are parallel one-entry lists that give the id and what kind of
            // id it is: a deal sends its hash_id alongside ["hash_id"].
            List<String> typeLists = new ArrayList<String>();
            typeLists.add("hash_id");
            lists.add(sub.hash_id);
            intent.putExtra("idList", lists);
            // The cast selects putExtra's Serializable overload, which a List reference alone does
            // not match.
            intent.putExtra("typeList", (ArrayList<String>) typeLists);
            intent.putExtra("point", "0");
            intent.putExtra("subscription", "subscription");
            activity.startActivity(intent);
        } else if (sub.type.equals("product")) {
            Intent intent = new Intent(activity, ProductDetailsActivity.class);
            intent.putExtra("from_where_to_deal_detail", "我的订阅");
            ArrayList<String> lists = new ArrayList<String>();
            List<String> typeLists = new ArrayList<String>();
            typeLists.add("product_id");
            // The product branch builds the same pair of lists with product_id as both the value
            // and its kind.
            lists.add(sub.product_id);
            intent.putExtra("idList", lists);
            intent.putExtra("typeList", (ArrayList<String>) typeLists);
            intent.putExtra("point", "0");
            intent.putExtra("subscription", "subscription");
            activity.startActivity(intent);
        }
    }

}
