/*
 * On any editor action from its text view, makes the confirm code input focusable and focuses it;
 * returning false leaves the action unconsumed, so default handling still runs.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jm.android.selrelor.PayReBindMobile1Activity;

public class ReBind1ConfirmCodeFocusListener implements
		TextView.OnEditorActionListener {

	final PayReBindMobile1Activity activity;
	public ReBind1ConfirmCodeFocusListener(PayReBindMobile1Activity activity){
		this.activity = activity;
		
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			PayReBindMobile1Activity.getConfirmCodeInput(activity).setFocusable(true);
			PayReBindMobile1Activity.getConfirmCodeInput(activity).requestFocus();
		return false;
	}

}
