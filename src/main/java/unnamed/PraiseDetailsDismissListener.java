/*
 * Dialog button handler for the praise details screen that only dismisses the dialog whose button
 * was pressed, whichever button it was.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.PraiseDetailsActivity;

public class PraiseDetailsDismissListener implements
		android.content.DialogInterface.OnClickListener {
	final PraiseDetailsActivity m_PraiseDetailsActivity;

	public PraiseDetailsDismissListener(
			PraiseDetailsActivity m_PraiseDetailsActivity) {
		this.m_PraiseDetailsActivity = m_PraiseDetailsActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}
