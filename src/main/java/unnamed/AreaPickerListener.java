/*
 * Handles a city choice in the picker dialog. It shows the chosen name and records its index and
 * id, then resets the county index, label and name and the street, so values picked under the
 * previous city do not survive.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.NewAddressActivity;

/**
 * triggered when a city is picked
 */
public class AreaPickerListener implements DialogInterface.OnClickListener {

    final NewAddressActivity activity;

    public AreaPickerListener(NewAddressActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        NewAddressActivity.getCityLabel(activity).setText(NewAddressActivity.getCityNames(activity)[which]);
        NewAddressActivity.setSelectedCity(activity, which);
        NewAddressActivity.setSelectedCounty(activity, 0);
        NewAddressActivity.getCountyLabel(activity).setText("");

        // The id comes from activity.cities at the same index, so that list and the city name
        // array must share order and length.
        activity.cityId = ((ScheduleSlot) activity.cities.get(which)).endMillis;
        NewAddressActivity.setCityName(activity, NewAddressActivity.getCityNames(activity)[which]);
        activity.countyName = "";
        NewAddressActivity.setStreet(activity, "");
        activity.phone = "";

        dialog.dismiss();
    }

}
