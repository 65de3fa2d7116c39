/*
 * Binds PayResultOrderListFragment's list field to the view with the matching id when constructed,
 * and sets it back to null on unbind. A second unbind throws IllegalStateException.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;

public class PayResultOrderListFragment_ViewBinding implements Unbinder {
	private PayResultOrderListFragment target;

	public PayResultOrderListFragment_ViewBinding(PayResultOrderListFragment target, View source) {
		this.target = target;

		// Fails at bind time if the layout has no view with this id or the view is not a ListView.
		target.paymentResultListView = Utils.findRequiredViewAsType(source, R.id.payment_result_order_listview, "field 'paymentResultListView'", ListView.class);
	}

	@Override
	public void unbind() {
		PayResultOrderListFragment target = this.target;
		// Guards against a double unbind. The target is cleared before the field is reset.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.paymentResultListView = null;
	}
}
