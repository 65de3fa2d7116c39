/*
 * Button listener for the dialog shown when subscribeHandler.result is 1. It opens SubSetActivity
 * only when rlt equals "need_mobile", and otherwise does nothing.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

class SubSetDialogListener implements SelreLorDialog.OnClickListener{

	final CartItemHandler owner;
	
	SubSetDialogListener(CartItemHandler owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick() {
		if(owner.owner.subscribeHandler.rlt.equals("need_mobile")){
			Intent intent = new Intent(owner.owner.activity, SubSetActivity.class);
			owner.owner.activity.startActivity(intent);
		}
	}

}
