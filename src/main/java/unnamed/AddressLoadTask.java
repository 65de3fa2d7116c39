/*
 * Requests the list at the path address/addresses.json for AddresssManageActivity and reports the
 * outcome to the activity's message handler. run stores the path on the activity and adds it to
 * the extra parameters under Path. It then passes both, with the list handler, to
 * SelreLorConnective.PostRequestAndParse, which returns a status code. That status becomes one of
 * the message codes 222, 223, 333 or 444, and the activity's handler decides what follows.
 */
package unnamed;

import com.jm.android.selrelor.AddresssManageActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class AddressLoadTask implements Runnable
{
  final AddresssManageActivity activity;
  final boolean refresh;

  public AddressLoadTask(AddresssManageActivity paramAddresssManageActivity, boolean paramBoolean)
  {
    this.activity = paramAddresssManageActivity;
    this.refresh = paramBoolean;
  }

  public void run()
  {
    // The path is stored on the activity first because the next two lines read it back through
    // getSelectedId.
    AddresssManageActivity.setSelectedId(this.activity, "address/addresses.json");
    AddresssManageActivity.getExtraParams(this.activity).put("Path", AddresssManageActivity.getSelectedId(this.activity));
    int i = SelreLorConnective.PostRequestAndParse(this.activity, AddresssManageActivity.getSelectedId(this.activity), AddresssManageActivity.getExtraParams(this.activity), AddresssManageActivity.getListHandler(this.activity));
    // Nothing is sent when the activity has no handler or is finishing, so a late result does not
    // reach a closing screen.
    if ((AddresssManageActivity.getMessageHandler(this.activity) != null) && (this.activity != null) && (!this.activity.isFinishing()))
    {
      // 1 means the request parsed. Its message is kept, then code 0 sends 223 on refresh or 222
      // otherwise, and any other result sends 333.
      if (i == 1)
      {
        AddresssManageActivity.setUserId(this.activity, AddresssManageActivity.getListHandler(this.activity).getMessage());
        if (0 == AddresssManageActivity.getListHandler(this.activity).getCode())
        {
          if (this.refresh)
            AddresssManageActivity.getMessageHandler(this.activity).sendMessage(AddresssManageActivity.getMessageHandler(this.activity).obtainMessage(223));
          else
            AddresssManageActivity.getMessageHandler(this.activity).sendMessage(AddresssManageActivity.getMessageHandler(this.activity).obtainMessage(222));
        }
        else
          AddresssManageActivity.getMessageHandler(this.activity).sendMessage(AddresssManageActivity.getMessageHandler(this.activity).obtainMessage(333));
      }
      else
      {
        // For any status other than 1, the prompt text for that status is saved on the activity
        // before 444 is sent, so it is already in place when the handler processes the message.
        AddresssManageActivity.setPageKey(this.activity, SelreLorConnective.getPromptMsg(i));
        AddresssManageActivity.getMessageHandler(this.activity).sendMessage(AddresssManageActivity.getMessageHandler(this.activity).obtainMessage(444));
      }
    }
  }
}
