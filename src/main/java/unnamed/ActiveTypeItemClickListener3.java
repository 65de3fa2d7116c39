/*
 * Reacts to a tap in the effect popup list: the ActiveTypeItem at that position sets the tab text
 * and the effect id, then the filters rerun and the popup closes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ActiveListActivity;

public class ActiveTypeItemClickListener3  implements AdapterView.OnItemClickListener{

    final ActiveListActivity activity;

    public ActiveTypeItemClickListener3(ActiveListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes effectFilters directly, so that list must match the popup adapter's
        // order.
        ActiveListActivity.getTabNew(activity).setText(((ActiveTypeItem) activity.effectFilters.get(position)).typeName);
        ActiveListActivity.setEffectId(activity, ((ActiveTypeItem) activity.effectFilters.get(position)).typeId);
        ActiveListActivity.triggerFilters(activity);
        ActiveListActivity.getEffectPopup(activity).dismiss();
    }

}
