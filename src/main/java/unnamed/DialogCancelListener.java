/*
 * Guide page dialog click listener whose click does nothing; it only keeps the activity reference.
 */
package unnamed;

import com.jm.android.selrelor.GuidePageActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class DialogCancelListener implements SelreLorDialog.OnClickListener{

	final GuidePageActivity activity;

	public DialogCancelListener(GuidePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
	}
}
