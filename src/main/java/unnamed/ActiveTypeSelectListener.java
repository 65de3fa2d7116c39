/*
 * Handles a tap in the brand filter list. It shows the chosen entry's type name on the popular
 * tab, stores its type id as the brand id, reapplies the filters and closes the brand popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ActiveListActivity;

public class ActiveTypeSelectListener implements AdapterView.OnItemClickListener {
    final ActiveListActivity activity;

    public ActiveTypeSelectListener(ActiveListActivity act) {
        this.activity = act;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into brandFilters, so the list on screen must
        // match brandFilters in order and length.
        ActiveListActivity.getTabPopular(activity).setText(((ActiveType) activity.brandFilters.get(position)).typeName);
        ActiveListActivity.setBrandId(activity, ((ActiveType) activity.brandFilters.get(position)).typeId);
        ActiveListActivity.triggerFilters(activity);
        ActiveListActivity.getBrandPopup(activity).dismiss();

    }
}
