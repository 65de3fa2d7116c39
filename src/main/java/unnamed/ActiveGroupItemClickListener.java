/*
 * Opens the product details screen when a product in a row's grid is tapped. It computes the
 * tapped item's absolute index and passes the ids of all items in the adapter's list as two
 * parallel lists, together with that index and a shopping cart label.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.statistics.Statistics;

import java.util.ArrayList;

class ActiveGroupItemClickListener implements AdapterView.OnItemClickListener {
    final ActiveGroupAdapter adapter;
    final int position;

    ActiveGroupItemClickListener(ActiveGroupAdapter activeGroupAdapter, int position){
	adapter = activeGroupAdapter;
	this.position = position;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Intent intent = new Intent(adapter.activity, com.jm.android.selrelor.ProductDetailsActivity.class);
        // Each row holds two items, so the absolute index is row * 2 + column.
        String s = String.valueOf((long)(position * 2) + l);
        intent.putExtra("from_where_to_deal_detail", (new StringBuilder(String.valueOf(adapter.fromWhere))).append("\u65E0\u7EBF\u4E13\u573A").toString());
        // Parallel lists: idList holds the ids, and typeList says whether each is a "hash_id" or a
        // "product_id". hashId wins when both are set, and items with neither are left out, so
        // positions in these lists can differ from item positions.
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = new ArrayList();
        for(int j = 0; j < adapter.items.size(); j++)
        {
            if(!TextUtils.isEmpty(((com.jm.android.selrelor.handler.ActiveGroupHandler.ItemEntity)adapter.items.get(j)).hashId))
            {
                arraylist.add(((com.jm.android.selrelor.handler.ActiveGroupHandler.ItemEntity)adapter.items.get(j)).hashId);
                arraylist1.add("hash_id");
            } else
            if(!TextUtils.isEmpty(((com.jm.android.selrelor.handler.ActiveGroupHandler.ItemEntity)adapter.items.get(j)).productId))
            {
                arraylist.add(((com.jm.android.selrelor.handler.ActiveGroupHandler.ItemEntity)adapter.items.get(j)).productId);
                arraylist1.add("product_id");
            }
        }

        intent.putExtra("idList", arraylist);
        intent.putExtra("typeList", arraylist1);
        intent.putExtra("point", s);
        intent.putExtra("modelid", 2131165428);
        // The label is looked up from the tapped grid position i, not from the absolute index.
        intent.putExtra("shopcart_label", Statistics.getShopCartLabel(adapter.activity, i));
        adapter.activity.startActivity(intent);
    }
}
