/*
 * Dialog click callback that reloads the image verification code on the activity its
 * BindMobile1Handler holds.
 */
package unnamed;

import com.jm.android.selrelor.controls.SelreLorDialog;

class ReloadImageCodeListener implements SelreLorDialog.OnClickListener {
	@Override
	public void onClick() {
		handler.activity.loadImageCode();
	}

	final BindMobile1Handler handler;
	
	ReloadImageCodeListener(BindMobile1Handler handler){
		super();
		this.handler = handler;
	}
}
