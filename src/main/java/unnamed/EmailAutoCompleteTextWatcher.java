/*
 * Keeps the registration account field's email drop-down in step with what is typed. After each
 * edit it shows the clear button only while the field is non-empty. It then refills the adapter
 * with the typed local part joined to each activity.emailSuffixes entry that contains the text
 * from '@' onward, and repositions the drop-down under the tab group image.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.LoginAndRegisterActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.SelreLorAdjustTool;

public class EmailAutoCompleteTextWatcher implements TextWatcher {
	final LoginAndRegisterActivity activity;
	final SuggestionAdapter adapter;

	public EmailAutoCompleteTextWatcher(LoginAndRegisterActivity activity, SuggestionAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		String complete = editable.toString();
		if (complete.length() > 0) {
			LoginAndRegisterActivity.getRegisterClearEmailButton(activity).setVisibility(View.VISIBLE);
		} else {
			LoginAndRegisterActivity.getRegisterClearEmailButton(activity).setVisibility(View.INVISIBLE);
		}
		// Suggestions appear only once an '@' is typed; without it name stays null and the loop
		// adds nothing.
		int index = complete.indexOf('@');
		String name = null;
		if (index != -1) {
			name = complete.substring(0, index);
		}
		// Clearing first means an empty field or a missing '@' leaves the list empty instead of
		// showing stale entries.
		adapter.items.clear();
		if (complete.length() > 0) {
			for (int i = 0; i < activity.emailSuffixes.length; i++) {
				if (name != null && activity.emailSuffixes[i].contains(complete.substring(index, complete.length()))) {
					adapter.items.add(name + activity.emailSuffixes[i]);
				}
			}
		}
		adapter.notifyDataSetChanged();
		ImageView registerTabGroup = (ImageView) activity.findViewById(R.id.login_tabgroup);
		SelreLorAdjustTool.adjustAutoCompDropDownList(activity, registerTabGroup, LoginAndRegisterActivity.getRegisterAccountInput(activity));
	}
}
