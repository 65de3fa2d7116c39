/*
 * Flips a row's expanded flag, resizes the list by the height of the extra tag rows, then asks the
 * adapter to rebind so bindItem draws the new state.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.jm.android.selrelor.SelreLorBaseActivity;

class PromoToggleListener implements View.OnClickListener{
	
	final PromoCartAdapter adapter;
	final PromoItemHolder holder;
	final int promoCount;
	
	PromoToggleListener(PromoCartAdapter adapter,PromoItemHolder holder,int promoCount){
		this.adapter = adapter;
		this.holder = holder;
		this.promoCount = promoCount;
	}
	
	@Override
	public void onClick(View v) {
		holder.expanded = !holder.expanded;
		
		if(holder.expanded){
			// Each tag beyond the first adds 26 dp: with 3 tags at density 2.0, the height grows
			// by 2*26*2 = 104 px, and collapsing subtracts the same amount. The compound
			// assignment narrows the float result back to int.
			adapter.listHeight+=(this.promoCount-1)*26*((SelreLorBaseActivity)(adapter.activity)).metrics.density;
		}else{
			adapter.listHeight-=(this.promoCount-1)*26*((SelreLorBaseActivity)(adapter.activity)).metrics.density;
		}
		this.adapter.listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, adapter.listHeight));
		
		// The rebind is what swaps the visible lists; flipping the flag alone does not touch any
		// view.
		adapter.notifyDataSetChanged();
		
	}
	
}
