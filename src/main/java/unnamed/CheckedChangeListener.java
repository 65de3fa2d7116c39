package unnamed;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.jm.android.selrelor.RegisterActivity;

/** The "show characters" box of the register screen shows or hides the typed password. */
public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    public CheckedChangeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EditText password = RegisterActivity.getPasswordInput(activity);
        password.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        password.setSelection(password.getText().length());
    }
}
