/*
 * Hides the soft keyboard whenever an editor action, such as the IME done or next key, fires on
 * the view this listener is attached to. It uses the phone field's window token rather than the
 * view passed in. Returning false leaves the action unconsumed, so the text view still runs its
 * default handling.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jm.android.selrelor.NewAddressActivity;

public class AddressPhoneHideKeyboardListener implements TextView.OnEditorActionListener {

    final NewAddressActivity activity;

    public AddressPhoneHideKeyboardListener(NewAddressActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(NewAddressActivity.getPhoneEdit(activity).getWindowToken(), 0);
        return false;
    }

}
