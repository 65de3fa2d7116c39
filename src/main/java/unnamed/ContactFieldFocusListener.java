/*
 * Toggles the phone field's hint on focus changes, but only while the field is empty. Gaining
 * focus removes the hint and losing focus restores the contact prompt. Once the user has typed
 * something, the hint is left alone in both directions.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.NewAddressActivity;

/**
 * clears hint when user wants to input text
 */
public class ContactFieldFocusListener implements View.OnFocusChangeListener {

    final NewAddressActivity activity;

    public ContactFieldFocusListener(NewAddressActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (NewAddressActivity.getPhoneEdit(this.activity).getText().toString().length() == 0) {
                NewAddressActivity.getPhoneEdit(this.activity).setHint("");
            }
        } else {
            if (NewAddressActivity.getPhoneEdit(this.activity).getText().toString().length() == 0) {
                NewAddressActivity.getPhoneEdit(this.activity).setHint("请输入您的联系方式");
            }
        }
    }

}
