/*
 * Stores each dialog click's which value unchanged as the activity's selectedSizeIndex: a list tap
 * gives its position, while Android passes negative constants for buttons.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.PraiseDetailsActivity;

public class PraiseSpecSelectListener implements
		android.content.DialogInterface.OnClickListener {
	final PraiseDetailsActivity m_PraiseDetailsActivity;

	public PraiseSpecSelectListener(
			PraiseDetailsActivity m_PraiseDetailsActivity) {
		this.m_PraiseDetailsActivity = m_PraiseDetailsActivity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		this.m_PraiseDetailsActivity.selectedSizeIndex = arg1;
	}

}
