/*
 * When the editor action fires on its field, moves focus to the image code field. It returns
 * false, so the action is not consumed and default handling still runs.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jm.android.selrelor.PayBindMobileActivity;

public class ImageCodeFocusListener implements TextView.OnEditorActionListener {
    final PayBindMobileActivity activity;

    public ImageCodeFocusListener(PayBindMobileActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        PayBindMobileActivity.getImageCodeEdit(this.activity).setFocusable(true);
        PayBindMobileActivity.getImageCodeEdit(this.activity).requestFocus();
        return false;
    }
}
