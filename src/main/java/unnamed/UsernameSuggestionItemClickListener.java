/*
 * When an email suggestion is picked on the registration form, takes focus off the account field
 * and moves it to the username field.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.LoginAndRegisterActivity;

public class UsernameSuggestionItemClickListener implements AdapterView.OnItemClickListener {
	final LoginAndRegisterActivity activity;

	public UsernameSuggestionItemClickListener(LoginAndRegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int position, long id) {

		// Focus is cleared from the account field before the username field requests it.
		LoginAndRegisterActivity.getRegisterAccountInput(activity).clearFocus();
		LoginAndRegisterActivity.getRegisterUsernameInput(activity).requestFocus();
	}

}
