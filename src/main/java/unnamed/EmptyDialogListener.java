/*
 * Button listener for the network-error alert in CartItemHandler; its onClick takes no action.
 */
package unnamed;

import com.jm.android.selrelor.controls.SelreLorDialog;

class EmptyDialogListener implements SelreLorDialog.OnClickListener{

	final CartItemHandler owner;
	
	EmptyDialogListener(CartItemHandler owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick() {
		// nothing
	}

}
