/*
 * Runnable that deletes one saved address for AddresssManageActivity and reports the outcome back
 * to that screen. It stores the remove endpoint on the activity and fills the activity's shared
 * extra-params map with that path and the id of the address being deleted. It then posts the map
 * through SelreLorConnective, using the activity's login handler as the parser. The outcome goes
 * to the activity's message handler as code 2, 3 or 4, with the text to show stored first through
 * setPageKey.
 */
package unnamed;

import com.jm.android.selrelor.AddresssManageActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class AddressManageRemoveTask
    implements Runnable
{
    final AddresssManageActivity activity;

    public AddressManageRemoveTask(AddresssManageActivity addresssmanageactivity)
    {
        super();
        activity = addresssmanageactivity;
    }

    @Override
    public void run()
    {
        // The path is kept on the activity with setSelectedId and read back with getSelectedId, so
        // the params map and the request call get the same value.
        AddresssManageActivity.setSelectedId(activity, "address/remove.json");
        AddresssManageActivity.getExtraParams(activity).put("Path", AddresssManageActivity.getSelectedId(activity));
        AddresssManageActivity.getExtraParams(activity).put("address_id", AddresssManageActivity.getDeletingAddressId(activity));
        // The login handler parses the reply. A return of 1 means the request went through, and
        // only then are the handler's result and message read.
        int i = SelreLorConnective.PostRequestAndParse(activity, AddresssManageActivity.getSelectedId(activity), AddresssManageActivity.getExtraParams(activity), AddresssManageActivity.getLoginHandler(activity));
        // Nothing is sent once the activity is finishing or has no message handler, so a reply
        // that arrives after the screen closes is dropped.
        if(AddresssManageActivity.getMessageHandler(activity) != null && activity != null && !activity.isFinishing())
        {
            if(i == 1)
            {
                AddresssManageActivity.setPageKey(activity, AddresssManageActivity.getLoginHandler(activity).message);
                // Server result 1 gives code 2 and any other result gives code 3. Both codes carry
                // the server message stored just above.
                if(1 == AddresssManageActivity.getLoginHandler(activity).result)
                    AddresssManageActivity.getMessageHandler(activity).sendMessage(AddresssManageActivity.getMessageHandler(activity).obtainMessage(2));
                else
                    AddresssManageActivity.getMessageHandler(activity).sendMessage(AddresssManageActivity.getMessageHandler(activity).obtainMessage(3));
            } else
            {
                // For any return other than 1, the text comes from getPromptMsg(i) and code 4 is
                // sent.
                AddresssManageActivity.setPageKey(activity, SelreLorConnective.getPromptMsg(i));
                AddresssManageActivity.getMessageHandler(activity).sendMessage(AddresssManageActivity.getMessageHandler(activity).obtainMessage(4));
            }
        }
    }
}
