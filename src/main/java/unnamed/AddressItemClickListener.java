/*
 * Handles taps on rows of AddresssManageActivity's address list, reading the list, tag and adapter
 * through that activity's static accessors on every tap. Each tap logs a statistics event. The tag
 * and the adapter's checkable state then pick one outcome: open WatchAddressActitvity with the
 * address split into parts, return the tapped address and finish, or turn checkable off and post
 * message 0 to the activity's handler.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.AddresssManageActivity;
import com.jm.android.selrelor.WatchAddressActitvity;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.statistics.Statistics;

import java.io.Serializable;

public class AddressItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    /**
     * All list, tag and adapter state is read through this activity, so the listener acts on
     * whatever the activity holds at tap time.
     */
    final AddresssManageActivity activity;

    public AddressItemClickListener(AddresssManageActivity addresssmanageactivity)
    {
        activity = addresssmanageactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Statistics.onEvent(activity, "\u5730\u5740\u7BA1\u7406", "\u70B9\u51FB\u5730\u5740");
        // && binds tighter than ||, so this reads as (index in range, tag "1", checkable) or (tag
        // not "1", not checkable). With tag "1" and checkable off, control falls to the next
        // branch.
        if (i < AddresssManageActivity.getAddressList(activity).size() && "1".equals(AddresssManageActivity.getTag(activity))
                && AddresssManageActivity.getAdapter(activity).getCheckable()
                || !"1".equals(AddresssManageActivity.getTag(activity)) && !AddresssManageActivity.getAdapter(activity).getCheckable())
        {
            // Open the address details screen
            Intent intent = new Intent(activity, WatchAddressActitvity.class);
            intent.putExtra("address_id", ((AddressListHandler.Adds)AddresssManageActivity.getAddressList(activity).get(i)).address_id);
            Bundle bundle1 = new Bundle();
            bundle1.putString("address_id", ((AddressListHandler.Adds)AddresssManageActivity.getAddressList(activity).get(i)).address_id);
            String s = ((AddressListHandler.Adds)AddresssManageActivity.getAddressList(activity).get(i)).address;
            // The text before the last space must hold at least three hyphen-separated parts; for
            // example, "P-C-A Main" gives P, C and A.
            String[] parts = s.substring(0, s.lastIndexOf(' ')).split("-");
            bundle1.putString("address_province", parts[0]);
            bundle1.putString("address_city", parts[1]);
            bundle1.putString("address_area", parts[2]);
            // The substring starts at the space itself, so the street keeps it: " Main" in the
            // example above.
            bundle1.putString("address_street", s.substring(s.lastIndexOf(' '), s.length()));
            bundle1.putString("address_user", ((AddressListHandler.Adds)AddresssManageActivity.getAddressList(activity).get(i)).receiver_name);
            bundle1.putString("address_phone", ((AddressListHandler.Adds)AddresssManageActivity.getAddressList(activity).get(i)).mobile);
            intent.putExtras(bundle1);
            activity.startActivity(intent);
        }
        else if ("1".equals(AddresssManageActivity.getTag(activity)) && !AddresssManageActivity.getAdapter(activity).getCheckable())
        {
            // Hand the chosen address back to the caller
            Intent intent2 = new Intent();
            Bundle bundle2 = new Bundle();
            // The whole list element goes back under addressObj, cast to Serializable, with result
            // code 3333 for the caller to match.
            bundle2.putSerializable("addressObj", (Serializable)AddresssManageActivity.getAddressList(activity).get(i));
            intent2.putExtras(bundle2);
            activity.setResult(3333, intent2);
            activity.finish();
        }
        else if (AddresssManageActivity.getAdapter(activity).getCheckable())
        {
            // Leave select mode and refresh the list
            AddresssManageActivity.getAdapter(activity).setCheckable(false);
            AddresssManageActivity.getMessageHandler(activity).sendMessage(AddresssManageActivity.getMessageHandler(activity).obtainMessage(0));
        }
    }
}
