/*
 * Closes the owning CustomDialog's mDialog if it is showing, then passes the click on to its
 * positive-button listener.
 */
package com.jm.android.selrelor.controls;

import android.view.View;

class PositiveClickListener implements View.OnClickListener
{
	final CustomDialog dialog;
	
	PositiveClickListener(CustomDialog selrelorDialog)
	{
		this.dialog = selrelorDialog;
	}
	
	@Override
	public void onClick(View v)
	{
		if (dialog.mDialog.isShowing())
		{
			dialog.mDialog.dismiss();
		}
		// Runs after the dismissal. A null mPositiveButtonOnClickListener throws
		// NullPointerException here.
		dialog.mPositiveButtonOnClickListener.onClick(v);
	}
}
