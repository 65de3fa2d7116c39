/*
 * Button listener for a dialog on the product screen; its onClick is empty, so this listener takes
 * no action when the button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.MagicProductActivity;

public class ProductDialogListener implements DialogInterface.OnClickListener {

    final MagicProductActivity activity;

    public ProductDialogListener(MagicProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
