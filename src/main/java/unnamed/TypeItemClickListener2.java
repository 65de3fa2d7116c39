/*
 * Handles a click in the effect filter list. The tapped ActiveTypeItem's name goes on the effect
 * tab and its id is stored on the activity. The filter is then applied and the effect popup is
 * closed. The click position indexes the activity's effectFilters list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ActiveMobileActivity;

public class TypeItemClickListener2 implements AdapterView.OnItemClickListener {
	final ActiveMobileActivity activity;
	
	public TypeItemClickListener2(ActiveMobileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long rowId) {
		ActiveMobileActivity.getEffectTab(activity).setText(((ActiveTypeItem)activity.effectFilters.get(position)).typeName);
		
		ActiveMobileActivity.setEffectId(activity,((ActiveTypeItem)activity.effectFilters.get(position)).typeId);
		
		ActiveMobileActivity.applyFilterOf(activity);
		
		ActiveMobileActivity.getEffectPopup(activity).dismiss();
	}
}
