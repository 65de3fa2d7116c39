/*
 * Dialog click callback that deletes one address. The list position is captured when the listener
 * is built and passed to deleteAddressAt on click.
 */
package unnamed;

import com.jm.android.selrelor.AddresssManageActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class DeleteAddressListener
    implements SelreLorDialog.OnClickListener
{
    final AddresssManageActivity activity;

    final int position;

    public DeleteAddressListener(AddresssManageActivity addresssmanageactivity, int i)
    {
        super();
        activity = addresssmanageactivity;
        position = i;
    }

    @Override
    public void onClick()
    {
        AddresssManageActivity.deleteAddressAt(activity, position);
    }
}
