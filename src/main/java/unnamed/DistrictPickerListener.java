/*
 * Handles a province choice in the picker dialog. It shows the chosen name and records its index,
 * id and name. It then resets the city and county indexes to 0 and clears their labels, names and
 * the street, because those belong to the previous province.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.NewAddressActivity;

/**
 * triggered when a province is picked
 */
public class DistrictPickerListener implements DialogInterface.OnClickListener {

    final NewAddressActivity activity;

    public DistrictPickerListener(NewAddressActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        NewAddressActivity.getProvinceLabel(activity).setText(NewAddressActivity.getProvinceNames(activity)[which]);
        NewAddressActivity.setSelectedProvince(activity, which);
        NewAddressActivity.setSelectedCity(activity, 0);
        NewAddressActivity.setSelectedCounty(activity, 0);
        NewAddressActivity.getCityLabel(activity).setText("");
        NewAddressActivity.getCountyLabel(activity).setText("");

        // The id is the rank field of the entry at the same index in activity.provinces, so that
        // list must line up with the province name array.
        activity.provinceId = ((SortableEntry) activity.provinces.get(which)).rank;
        NewAddressActivity.setProvinceName(activity, NewAddressActivity.getProvinceNames(activity)[which]);
        activity.cityName = "";
        activity.countyName = "";
        NewAddressActivity.setStreet(activity, "");
        activity.phone = "";

        dialog.dismiss();
    }

}
