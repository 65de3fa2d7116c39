/*
 * Dialog click listener with an empty handler, used where a button press needs no action beyond
 * whatever the dialog itself does.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.PaySatatusActivity;

public class NoOpDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    public NoOpDialogListener(PaySatatusActivity pasatusactivity)
    {
        activity = pasatusactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final PaySatatusActivity activity;
}
