/*
 * Handles a tap on a variant option on the product page. It marks that FilterState as the only
 * selected one, stores its name in activity.sku, sets isChoice and redraws the option list.
 * Entries without a name or label are ignored, as are taps made before the adapter exists, and
 * when DEAL_STATUS is not 1 only options whose code is "1" respond.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ProductDetailsActivity;

import java.util.List;

public class ChoiceTypeItemClickListener implements AdapterView.OnItemClickListener {
    final ProductDetailsActivity activity;
    /**
     * This list is changed in place and handed back to choiceTypeItemAdapter, and position indexes
     * it directly.
     */
    final List items;

    public ChoiceTypeItemClickListener(ProductDetailsActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FilterState fs = (FilterState) items.get(position);
        if (!TextUtils.isEmpty(fs.getName()) && !TextUtils.isEmpty(fs.getLabel())) {
            if (activity.choiceTypeItemAdapter != null) {
                // With DEAL_STATUS 1 every named option is selectable; in any other state only
                // options with code "1" react.
                if (ProductDetailsActivity.DEAL_STATUS == 1) {
                    int len = items.size();
                    // Clearing every entry first keeps at most one selected, e.g. tapping position
                    // 2 after position 0 leaves only 2 marked.
                    for (int i = 0; i < len; i++) {
                        FilterState fs_old = (FilterState) items.get(i);
                        fs_old.setSelected(false);
                    }
                    activity.isChoice = true;
                    activity.sku = fs.getName();
                    fs.setSelected(true);
                    items.set(position, fs);

                    activity.choiceTypeItemAdapter.setItems(items);
                    activity.choiceTypeItemAdapter.notifyDataSetChanged();
                } else {
                    if (fs.getCode() != null && "1".equals(fs.getCode())) { // 有效sku可点
                        int len = items.size();
                        for (int i = 0; i < len; i++) {
                            FilterState fs_old = (FilterState) items.get(i);
                            fs_old.setSelected(false);
                        }
                        activity.isChoice = true;
                        activity.sku = fs.getName();
                        fs.setSelected(true);
                        items.set(position, fs);

                        activity.choiceTypeItemAdapter.setItems(items);
                        activity.choiceTypeItemAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
