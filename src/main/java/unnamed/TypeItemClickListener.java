/*
 * Applies a brand filter picked from a popup list: the tab shows the chosen typeName, the typeId
 * is stored on the activity, the filter is applied and the popup is dismissed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ActiveMobileActivity;

/**
 * 类型列表项点击监听器
 */
public class TypeItemClickListener implements AdapterView.OnItemClickListener {
    final ActiveMobileActivity activity ;

    public TypeItemClickListener(ActiveMobileActivity mobileActivity) {
        activity = mobileActivity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    	// Position indexes activity.brandFilters directly, so the popup must list those filters in
    	// the same order.
    	ActiveMobileActivity.getBrandTab(activity).setText(activity.brandFilters.get(position).typeName);
    	ActiveMobileActivity.setBrandId(activity, activity.brandFilters.get(position).typeId);
    	ActiveMobileActivity.applyFilterOf(activity);
    	//关掉弹出层
    	ActiveMobileActivity.getSortPopup(activity).dismiss();    
    }
}
