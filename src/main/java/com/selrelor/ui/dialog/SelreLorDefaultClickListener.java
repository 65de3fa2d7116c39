/*
 * Fallback dialog click callback: when invoked, it simply dismisses the owning dialog's mDialog.
 */
package com.selrelor.ui.dialog;

class SelreLorDefaultClickListener implements SelreLorDialog.OnClickListener{

	SelreLorDialog owner;
	
	 SelreLorDefaultClickListener(SelreLorDialog owner){
		this.owner = owner;
	}
		@Override
		public void onClick() {
			owner.mDialog.dismiss();
		}
	}
