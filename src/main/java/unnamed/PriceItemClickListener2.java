/*
 * Handles a pick in the price popup list by copying the chosen range's name to the price button
 * and mFilterPrice and refiltering with the current category name. It dismisses the price popup in
 * every case.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.jm.android.selrelor.BrandDiscountDetailActivity;

public class PriceItemClickListener2 implements AdapterView.OnItemClickListener {
    final BrandDiscountDetailActivity activity;

    public PriceItemClickListener2(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListAdapter mListAdapter = activity.mPriceListView.getAdapter();

        if (mListAdapter != null) {
            if (mListAdapter instanceof PlainTypeAdapter) {
                CurrencyType currencyType=((PlainTypeAdapter) mListAdapter).getTypeAt(position);
                activity.priceFilterBtn.setText(currencyType.typeName);
                activity.mFilterPrice = currencyType.typeName;
                // A "-1" type id passes null as the price, dropping the price filter, while
                // mFilterPrice and the button keep the picked name.
                if("-1".equals(currencyType.typeId)) {
                    activity.onFilter(null,activity.mFilterName);
                }else {
                    activity.onFilter(activity.mFilterPrice,activity.mFilterName);
                }
            }
        }
        activity.mPricePopWindow.dismiss();;
    }
}
