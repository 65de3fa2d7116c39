/*
 * Closes the owning CustomDialog's mDialog on any click and does nothing else.
 */
package com.jm.android.selrelor.controls;

import android.view.View;

class DefaultClickListener implements CustomDialog.OnClickListener {
	final CustomDialog dialog;
	
	DefaultClickListener(CustomDialog selrelorDialog) {
		this.dialog = selrelorDialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.mDialog.dismiss();
	}
}
