/*
 * Binds each annotated field of the customer service home activity to its view in the layout and
 * sets them back to null on unbind. The two RecyclerViews have no annotation, so they are not
 * bound here.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class CustomerServiceHomeActivity_ViewBinding implements Unbinder {

	private CustomerServiceHomeActivity target;

	public CustomerServiceHomeActivity_ViewBinding(CustomerServiceHomeActivity target) {
		// Uses the window's decor view as the search root, so every view in the activity's window
		// can be found.
		this(target, target.getWindow().getDecorView());
	}

	public CustomerServiceHomeActivity_ViewBinding(CustomerServiceHomeActivity target, View source) {
		this.target = target;

		// Throws if the id is missing or the view has another type; the quoted field name goes
		// into that error message.
		target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_customer_search, "field 'mSearchLayout'", LinearLayout.class);
		target.mNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mNotice'", TextView.class);
		target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_customer_service_bottom, "field 'mBottomLayout'", LinearLayout.class);
		target.mSelfLayout = Utils.findRequiredViewAsType(source, R.id.ll_customer_service_self, "field 'mSelfLayout'", LinearLayout.class);
		target.mSelfTitle = Utils.findRequiredViewAsType(source, R.id.tv_self_title, "field 'mSelfTitle'", TextView.class);
	}

	@Override
	public void unbind() {
		CustomerServiceHomeActivity target = this.target;
		if (target == null) {
			// A second unbind fails here because the first one cleared target.
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Cleared before the fields are nulled, so the binding cannot be used again.
		this.target = null;

		target.mSearchLayout = null;
		target.mNotice = null;
		target.mBottomLayout = null;
		target.mSelfLayout = null;
		target.mSelfTitle = null;
	}
}
