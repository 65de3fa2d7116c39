/*
 * When a suggestion is picked, takes focus off the login account field and moves it to the login
 * password field.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.LoginAndRegisterActivity;

public class EmailSuggestionItemClickListener implements AdapterView.OnItemClickListener {
	final LoginAndRegisterActivity activity;
	public EmailSuggestionItemClickListener(LoginAndRegisterActivity activity){
		this.activity =activity;
	}
	@Override
	public void onItemClick(AdapterView adapter, View view, int position, long id) {
		LoginAndRegisterActivity.getLoginAccountInput(activity).clearFocus();
		activity.loginPasswordInput.requestFocus();
	}

}
