/*
 * Button callback for VerifyHandler's 622 alert that reloads the activity's image code when
 * pressed.
 */
package unnamed;

import com.jm.android.selrelor.controls.SelreLorDialog;

class RetryDialogClickListener
    implements SelreLorDialog.OnClickListener
{

    RetryDialogClickListener(VerifyHandler verifyhandler)
    {
        outer = verifyhandler;
    }

    @Override
    public void onClick()
    {
        outer.activity.loadImgCode();
    }

    final VerifyHandler outer;
}
