/*
 * Handles a tap on one size option in a SkuAdapter, using the adapter's shared fields. It marks
 * only the tapped index as checked in checkedStates, keyed by the index as a string. It also
 * stores the chosen size on the adapter and in the view's tag, passes the tap to the adapter's
 * listener, and redraws the list.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SkuItemClickListener implements View.OnClickListener {
	final SkuAdapter adapter;
	final int position;

	SkuItemClickListener(SkuAdapter tyAdapter, int position) {
		this.adapter = tyAdapter;
		this.position = position;
	}

	@Override 
	public void onClick(View v) {
		// Opens the click trace, which the matching exit call closes after the redraw.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		for (int i=0;i<adapter.sizes.size();i++) {
			if (i == position) {
				adapter.checkedStates.put(""+i, true);
				adapter.selectedSize = adapter.getSize(position);
				v.setTag(R.id.tag_1, adapter.selectedSize);
			} else {
				adapter.checkedStates.put(""+i, false);
			}
		}
		if(adapter.onItemClickListener != null){
			adapter.onItemClickListener.onClick(v, position);
		}
		// Needed so every row redraws with its new checked state.
		adapter.notifyDataSetChanged();
		NBSEventTraceEngine.onClickEventExit();
	}

}
