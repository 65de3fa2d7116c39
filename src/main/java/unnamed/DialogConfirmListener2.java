package unnamed;

import com.jm.android.selrelor.controls.SelreLorDialog;

/**
 * Confirming the verification-failure dialog calls reloadVerifyCode.
 */
class DialogConfirmListener2 implements SelreLorDialog.OnClickListener {
	@Override
	public void onClick() {
		handler.activity.loadImageCode();
	}

	final BindMobile1Handler handler;
	
	DialogConfirmListener2(BindMobile1Handler handler){
		super();
		this.handler = handler;
	}
}
