/*
 * Handles taps on product rows of the pull-down list: closes an open gallery_view panel if one is
 * shown, otherwise opens ProductDetailsActivity for the tapped deal.
 */
package unnamed;

import com.jm.android.selrelor.pojo.DealItem;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.GATracker;

import java.util.ArrayList;

public class ProductClickListener2 implements PullDownView.OnItemClickListener {
    final SpecialTimeSaleActivity activity;

    public ProductClickListener2(SpecialTimeSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(activity.gallery_view != null && activity.gallery_view.getVisibility() == 0 && activity.adTop != null) {
            activity.gallery_view.setVisibility(8);
            activity.adTop.setCompoundDrawables(null, null, activity.arraw_down, null);
            activity.specialTimeListView.requestFocus();
        } else if(activity.goodsList != null && activity.goodsList.size() != 0) {
            GATracker.getInstance().trackPageView("/JMMobile/andorid/deal-detail");
            Intent intent = new Intent(activity, ProductDetailsActivity.class);
            ArrayList<String> idList = new ArrayList<>();
            ArrayList<String> typeList = new ArrayList<>();
            // idList and typeList are parallel lists; their single entries pair the deal's hash id
            // with the type name hash_id.
            typeList.add("hash_id");
            // The deal is looked up by the row id cast to int, not by position. Position is used
            // only to build the shop-cart label.
            idList.add(((DealItem) activity.goodsList.get((int)id)).getHashId());
            intent.putExtra("idList", idList);
            intent.putExtra("typeList", typeList);
            // point is passed as the string 0, not as a number.
            intent.putExtra("point", "0");
            intent.putExtra("shopcart_label", Statistics.getShopCartLabel(activity, position));
            activity.startActivity(intent);
        }
    }
}
