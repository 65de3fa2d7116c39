/*
 * Submits a new address in the background and reports the outcome to the activity's handler as a
 * message code. It fills the activity's shared param map from the form fields, posts it through
 * SelreLorConnective and reads the parsed answer from the login handler. The code 222 means the
 * server accepted the address, 333 that it answered with a failure, and 444 that the request
 * itself failed.
 */
package unnamed;

import com.jm.android.selrelor.NewAddressActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class AddressSubmitTask implements Runnable {

    final NewAddressActivity activity;

    public AddressSubmitTask(NewAddressActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // The path is stored on the activity first and then read back, both for the "Path" entry
        // and for the request, so the two always match. A single phone value fills both the mobile
        // and the phone keys.
        NewAddressActivity.setRegionText(activity, "address/add.json");
        ((NewAddressActivity) activity).param.put("Path", NewAddressActivity.getRegionText(activity));
        ((NewAddressActivity) activity).param.put("receiver_name", activity.receiverName);
        ((NewAddressActivity) activity).param.put("address", activity.fullAddress);
        ((NewAddressActivity) activity).param.put("mobile", activity.phone);
        ((NewAddressActivity) activity).param.put("phone", activity.phone);
        // A return of 1 means the response was parsed into the login handler; any other value is
        // an error code that getPromptMsg turns into text.
        int connectResult = SelreLorConnective.PostRequestAndParse(activity,
                NewAddressActivity.getRegionText(activity), ((NewAddressActivity) activity).param, NewAddressActivity.getLoginHandler(activity));

        // send result if activity is running
        if (activity.handler != null && activity != null
                && !activity.isFinishing()) {
            if (connectResult == 1) {
                activity.m_sMessage = NewAddressActivity.getLoginHandler(activity).message;
                if (1 == NewAddressActivity.getLoginHandler(activity).result) {
                    activity.handler.sendMessage(activity.handler
                            .obtainMessage(222));
                } else {
                    activity.handler.sendMessage(activity.handler
                            .obtainMessage(333));
                }
            } else {
                activity.m_sMessage = SelreLorConnective
                        .getPromptMsg(connectResult);
                activity.handler.sendMessage(activity.handler
                        .obtainMessage(444));
            }

        }
    }
}
