/*
 * Handles the confirm button of a prize dialog on the login screen by recording that the prize was
 * taken and returning result code 9999 to the calling activity.
 */
package unnamed;

import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.jm.android.selrelor.LoginAndRegisterActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.FileUtils;

/*
 * Confirms the prize dialog, hides the keyboard and closes the login screen.
 */
public class LoginPrizeClickListener implements SelreLorDialog.OnClickListener {

    final LoginAndRegisterActivity activity;

    public LoginPrizeClickListener(LoginAndRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
    	activity.setHasGetPrize(true);
    	// The first-install state is written to a file with Constant.SOURCE_VALUE, so it outlives
    	// this screen.
    	FileUtils.writeFirstInstallState(activity, Constant.SOURCE_VALUE);
    	Intent data = new Intent();
    	// The result intent carries no extras; the caller gets only the code 9999.
    	activity.setResult(9999, data);
    	
    	InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
    	// The keyboard is hidden using the password field's window token before finish() is
    	// called.
    	imm.hideSoftInputFromWindow(activity.loginPasswordInput.getWindowToken(), 0);
    	
        activity.finish();
    }
}
