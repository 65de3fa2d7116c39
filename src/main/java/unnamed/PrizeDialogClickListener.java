/*
 * Click handler for the prize dialog. A user who has not yet got the prize, and whose
 * first-install flag for Constant.SOURCE_VALUE reads true, is sent to log in, or to accept the
 * prize if already logged in. Everyone else sees a short toast.
 */
package unnamed;

import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.FileUtils;
import com.jm.android.selrelor.tools.ToastTools;
import com.jm.android.selrelor.views.AccprizeSelreLorDialog.OnClickListener;

public class PrizeDialogClickListener implements OnClickListener {
	final SpecialTimeSaleActivity activity;

	public PrizeDialogClickListener(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		if (!activity.hasGetPrize() && FileUtils.readIsFisrtInstall(activity, Constant.SOURCE_VALUE)) {
			if (!SelreLorBaseActivity.isLogin(activity)) {
				activity.goLogin();
			} else {
				activity.goAcceptPrize();
			}
		} else {
			ToastTools.makeText(activity, "机会用完了哦，亲~", Toast.LENGTH_SHORT).show();
		}
	}
}
