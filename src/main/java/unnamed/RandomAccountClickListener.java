/*
 * Click handler that fills the registration form with a generated test account. The same random
 * name goes into the email and username fields, together with a fixed password.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.LoginAndRegisterActivity;

import java.util.Random;

public class RandomAccountClickListener implements View.OnClickListener {
	final LoginAndRegisterActivity activity;
	public RandomAccountClickListener(LoginAndRegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// nextInt needs a positive bound
		String testName = "JMART"+(new Random().nextInt(900000)+new Random().nextInt((int) (System.currentTimeMillis()%10000L) + 1));
		// The email reuses testName, so the account and username fields always match each other.
		LoginAndRegisterActivity.getRegisterAccountInput(activity).setText(testName+"@testmail.example");
		LoginAndRegisterActivity.getRegisterUsernameInput(activity).setText(testName);
		LoginAndRegisterActivity.getRegisterPasswordInput(activity).setText("aa123456");
	}
}
