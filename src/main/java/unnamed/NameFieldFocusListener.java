/*
 * Toggles the name field's hint on focus changes, but only while the field is empty. Gaining focus
 * removes the hint and losing focus restores the "enter real name" prompt. Any typed text leaves
 * the hint unchanged in both directions.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.NewAddressActivity;

/**
 * clears hint when user wants to input text
 */
public class NameFieldFocusListener implements View.OnFocusChangeListener {

    final NewAddressActivity activity;

    public NameFieldFocusListener(NewAddressActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (NewAddressActivity.getNameEdit(this.activity).getText().toString().length() == 0) {
                NewAddressActivity.getNameEdit(this.activity).setHint("");
            }
        } else {
            if (NewAddressActivity.getNameEdit(this.activity).getText().toString().length() == 0) {
                NewAddressActivity.getNameEdit(this.activity).setHint("请输入真实姓名");
            }
        }
    }

}
