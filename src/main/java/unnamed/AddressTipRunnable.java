/*
 * Initializes the activity's database helper by passing the activity and a fixed integer to its
 * init method, packaged as a Runnable.
 */
package unnamed;

import com.jm.android.selrelor.NewAddressActivity;

public class AddressTipRunnable implements Runnable {

    final NewAddressActivity activity;

    public AddressTipRunnable(NewAddressActivity activity) {
        this.activity = activity;
    }

    public void run() {
        NewAddressActivity.getDbHelper(activity).init(activity, 2131099649);
    }
}
