/*
 * Turns message codes into updates on AddresssManageActivity, running on the looper of the thread
 * that created it. Every message first dismisses the progress dialog, then is dropped if the
 * activity is destroyed. Codes 0, 222 and 223 refresh the list and the edit button background, and
 * 333, 3, 4 and 444 show alert dialogs. Code 2 runs after a delete: it clears the saved last
 * address when it matches the deleted id, then reloads the list through a fresh
 * AddressListHandler.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.AddresssManageActivity;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.tools.ToastTools;

public class AddressManageHandler extends Handler
{

    /**
     * Target activity; every case reads the adapter, edit button, ids and handlers through
     * AddresssManageActivity's static accessors.
     */
    final AddresssManageActivity activity;

    public AddressManageHandler(AddresssManageActivity activity)
    {
        super();
        this.activity = activity;
    }

	public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // The dialog is dismissed before the destroyed check, so it is cleared even when the
        // message is then dropped.
        activity.cancelProgressDialog();
        if(AddresssManageActivity.isActivityDestroyed(activity))
            return;
        switch(message.what)
        {
        default:
        	return;
		case 0:
			AddresssManageActivity.getAdapter(activity).notifyDataSetChanged();
			
			// The edit button background toggles on whether the adapter has any row; an empty list
			// gets the second resource, the same one case 223 sets.
			boolean isEnable = AddresssManageActivity.getAdapter(activity).getCount() > 0;
			if(isEnable)
				AddresssManageActivity.getEditButton(activity).setBackgroundResource(2130837790);
			else
				AddresssManageActivity.getEditButton(activity).setBackgroundResource(2130838003);
			return;

		case 222:
			activity.reloadAddresses();
			return;

		case 223:
			activity.refreshAddressList(true);
			
			// Only the empty or null adapter case changes the button here; a non-empty list keeps
			// whatever background it already has.
			if(AddresssManageActivity.getAdapter(activity) == null
					|| AddresssManageActivity.getAdapter(activity).getCount() == 0){
				AddresssManageActivity.getEditButton(activity).setBackgroundResource(2130838003);
			}
			return;
		case 333:
			if(AddresssManageActivity.getAdapter(activity) != null){
				AddresssManageActivity.getAdapter(activity).notifyDataSetChanged();
			}
			
			// A null or empty user id falls back to the fixed failure message.
			if(AddresssManageActivity.getUserId(activity) != null && !"".equals(AddresssManageActivity.getUserId(activity))){
				activity.alertDialog(AddresssManageActivity.getUserId(activity));
			}else{
				activity.alertDialog("获取数据失败");
			}		
			// return here, so the dialog after the switch is not shown again.
			return;
		case 444:
			break;
		case 3:
			
			if(AddresssManageActivity.getPageKey(activity) != null && !"".equals(AddresssManageActivity.getPageKey(activity))){
				activity.alertDialog(AddresssManageActivity.getPageKey(activity));
			}else{
				activity.alertDialog("获取数据失败");
			}			
			return;
		case 4:

			// Unlike case 3, the page key is shown here without a null or empty check.
			activity.alertDialog(AddresssManageActivity.getPageKey(activity));
			return;

		case 2:
			ToastTools.makeText(activity, AddresssManageActivity.getLoginHandler(activity).message, Toast.LENGTH_SHORT).show();
			// The saved last-used address lives in the private "user" preferences. It is blanked
			// only when its id equals the id being deleted: with a saved id of 15, deleting 15
			// clears all six fields, while deleting 16 changes nothing.
			final SharedPreferences preferences = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
			String last_address_id = preferences.getString("Last_address_id", "");
			String last_address_uid = preferences.getString("Last_address_uid", "");
			if(last_address_id != null
					&& last_address_id.length() > 0
					&& last_address_id.equals(AddresssManageActivity.getDeletingAddressId(activity))){
				preferences.edit()
						.putString("Last_address_id", "")
						.putString("Last_address_uid", "")
						.putString("Last_address_receiver_name", "")
						.putString("Last_address_addr", "")
						.putString("Last_address_mobile", "")
						.putString("Last_address_phone", "")
						.commit();
			}
			// The list is emptied and a new AddressListHandler installed before
			// downloadAddresses(true), so the reload fills a clean list.
			AddresssManageActivity.getAddressList(activity).clear();
			AddresssManageActivity.setListHandler(activity, new AddressListHandler(activity));
			activity.downloadAddresses(true);
			return;
		}
		// 444 会走到这里再提示一次
		activity.alertDialog(AddresssManageActivity.getPageKey(activity));
	}

}
