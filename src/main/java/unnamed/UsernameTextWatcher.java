package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jm.android.selrelor.RegisterActivity;

/** Shows the username clear button only while the username field holds text. */
public class UsernameTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    public UsernameTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        RegisterActivity.getClearUsernameButton(activity).setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
