/*
 * Forwards a tap on the brand list to the fragment's listener as a BRAND label, taking the item at
 * the tapped position from the fragment's shared list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class BrandItemClickListener implements AdapterView.OnItemClickListener{
	final BrandFragment fragment;
	BrandItemClickListener(BrandFragment fragment){
		this.fragment=fragment;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(fragment.listener != null){
			fragment.listener.onSearchLabelSelectListener(SearchLabelType.BRAND, (CurrencyType)fragment.items.get(position));
		}
	}
	
}
