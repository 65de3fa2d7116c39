/*
 * Forwards a tap in the first effect grid to the fragment's listener as an EFFECT label, taking
 * the item from firstItems at the tapped position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class EffectFirstGridClickListener implements AdapterView.OnItemClickListener{
	final EffectFragment fragment;
	EffectFirstGridClickListener(EffectFragment fragment){
		this.fragment=fragment;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(fragment.listener != null){
			fragment.listener.onSearchLabelSelectListener(SearchLabelType.EFFECT, (CurrencyType)fragment.firstItems.get(position));
		}
	}
}
