/*
 * Dialog click handler that opens RequestMessageActivity with the extra SSOStruct set to "bind".
 * It starts it for a result with request code 2, which lets SetActivity tell this return apart
 * from other results.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.RequestMessageActivity;
import com.jm.android.selrelor.SetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class BindRequestListener implements SelreLorDialog.OnClickListener {

    final SetActivity activity;

    public BindRequestListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(activity.context, RequestMessageActivity.class);
        intent.putExtra("SSOStruct", "bind");
        activity.startActivityForResult(intent, 2);
    }
}
