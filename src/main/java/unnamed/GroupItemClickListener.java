/*
 * Opens the product detail page for a tapped grid cell, passing the ids of every item in the
 * group's tag list, the tapped row id and a cart statistics label for the position.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.handler.ActiveGroupHandler.ItemEntity;
import com.jm.android.selrelor.statistics.Statistics;

import java.util.ArrayList;
import java.util.List;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    
    final GroupAdapter adapter;
    
    GroupItemClickListener(GroupAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(adapter.activity, ProductDetailsActivity.class);
        
        // The tag is the full built item list from GroupAdapter, which can be longer than the four
        // cells shown.
        List<ItemEntity> dataList = (List<ItemEntity>) parent.getTag();
        if (dataList != null && dataList.size() > 0) {
            ArrayList<String> idList = new ArrayList<String>();
            ArrayList<String> typeList = new ArrayList<String>();
            
            String keyType = "";
            
            // Each item adds its hash id if present, else its product id, with the matching key
            // type; items with neither are skipped, so both lists stay aligned. Items with hash a,
            // product b and neither give idList [a, b] and typeList [hash_id, product_id].
            for (int i = 0; i < dataList.size(); i++) {
                if (!TextUtils.isEmpty(dataList.get(i).hashId)) {
                    idList.add(dataList.get(i).hashId);
                    keyType = "hash_id";
                    typeList.add(keyType);
                } else if (!TextUtils.isEmpty(dataList.get(i).productId)) {
                    idList.add(dataList.get(i).productId);
                    keyType = "product_id";
                    typeList.add(keyType);
                }
            }
            
            intent.putExtra("idList", idList);
            intent.putExtra("typeList", typeList);
            intent.putExtra("point", id + "");
            intent.putExtra("modelid", 2131165428);
        }
        
        // Added, and the activity started, even when the tag list is missing or empty.
        intent.putExtra("shopcart_label", Statistics.getShopCartLabel(adapter.activity, position));
        
        adapter.activity.startActivity(intent);
    }
    
}
