package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jm.android.selrelor.RegisterActivity;

/** Shows the password clear button only while the password field holds text. */
public class PasswordTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    public PasswordTextWatcher(RegisterActivity activity) {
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
        RegisterActivity.getClearPasswordButton(activity).setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
