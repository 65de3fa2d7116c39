/*
 * Handles a county choice in the picker dialog: it shows the county's name, records its index and
 * name, and closes the dialog. Unlike the province and city pickers, it resets no other selection.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.NewAddressActivity;

/**
 * triggered when a county is picked
 */
public class SubAreaPickerListener implements DialogInterface.OnClickListener {

    final NewAddressActivity activity;

    public SubAreaPickerListener(NewAddressActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        NewAddressActivity.getCountyLabel(activity).setText(NewAddressActivity.getCountyNames(activity)[which]);
        NewAddressActivity.setSelectedCounty(activity, which);
        NewAddressActivity.setCountyName(activity, NewAddressActivity.getCountyNames(activity)[which]);
        dialog.dismiss();
    }

}
