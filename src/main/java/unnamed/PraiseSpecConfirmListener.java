package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.PraiseDetailsActivity;

public class PraiseSpecConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final PraiseDetailsActivity m_PraiseDetailsActivity;

	public PraiseSpecConfirmListener(
			PraiseDetailsActivity m_PraiseDetailsActivity) {
		this.m_PraiseDetailsActivity = m_PraiseDetailsActivity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// This records arg1 as the dialog choice. Nothing else changes until a buy or add listener
		// reads it.
		this.m_PraiseDetailsActivity.selectedSizeIndex = arg1;
	}

}
