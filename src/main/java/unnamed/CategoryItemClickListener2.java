/*
 * Handles a pick in the category grid popup by copying the category's name to the filter button
 * and mFilterName and refiltering with the current price filter. It dismisses the category popup
 * in every case, even when the adapter is null or not a PlainTypeAdapter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.jm.android.selrelor.BrandDiscountDetailActivity;

public class CategoryItemClickListener2 implements AdapterView.OnItemClickListener {
    final BrandDiscountDetailActivity activity;

    public CategoryItemClickListener2(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListAdapter mListAdapter = activity.mCategoryGridView.getAdapter();

        if (mListAdapter != null) {
            if (mListAdapter instanceof PlainTypeAdapter) {
                CurrencyType currencyType=((PlainTypeAdapter) mListAdapter).getTypeAt(position);
                activity.categoryFilterBtn.setText(currencyType.typeName);
                activity.mFilterName = currencyType.typeName ;
                // A type id of "-1" passes null as the category, dropping that filter, while
                // mFilterName and the button text still hold the picked name.
                if("-1".equals(currencyType.typeId)) {
                    activity.onFilter(activity.mFilterPrice, null);
                }else {
                    activity.onFilter(activity.mFilterPrice, activity.mFilterName);
                }
            }
        }

        activity.mAllCategoryPopWindow.dismiss();
    }
}
