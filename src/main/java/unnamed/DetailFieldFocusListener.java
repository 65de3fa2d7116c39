/*
 * Toggles the detailed address field's hint on focus changes, but only while the field is empty.
 * Gaining focus removes the hint and losing focus restores the "enter details" prompt. Any typed
 * text leaves the hint unchanged in both directions.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.NewAddressActivity;

/**
 * clears hint when user wants to input text
 */
public class DetailFieldFocusListener implements View.OnFocusChangeListener {

    final NewAddressActivity activity;

    public DetailFieldFocusListener(NewAddressActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (NewAddressActivity.getAddressEdit(this.activity).getText().toString().length() == 0) {
                NewAddressActivity.getAddressEdit(this.activity).setHint("");
            }
        } else {
            if (NewAddressActivity.getAddressEdit(this.activity).getText().toString().length() == 0) {
                NewAddressActivity.getAddressEdit(this.activity).setHint("请输入详细信息");
            }
        }
    }

}
