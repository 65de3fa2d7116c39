/*
 * Whenever the attached text view fires an editor action, the second step's verify code input
 * becomes focusable and takes focus; returning false keeps default action handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jm.android.selrelor.PayReBindMobile2Activity;

public class ReBind2VerifyCodeFocusListener implements
		TextView.OnEditorActionListener {

	final PayReBindMobile2Activity activity;
	public ReBind2VerifyCodeFocusListener(PayReBindMobile2Activity activity){
		this.activity = activity;
		
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			PayReBindMobile2Activity.getVerifyCodeInput(activity).setFocusable(true);
			PayReBindMobile2Activity.getVerifyCodeInput(activity).requestFocus();
		return false;
	}
}
