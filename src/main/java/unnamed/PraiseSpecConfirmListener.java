package unnamed;

import android.app.AlertDialog;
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
		// This records the dialog choice: arg1 for an item, or the checked item for a button.
		// Nothing else changes until a buy or add listener reads it.
		if (arg1 >= 0) {
			this.m_PraiseDetailsActivity.selectedSizeIndex = arg1;
		} else if (arg0 instanceof AlertDialog) {
			this.m_PraiseDetailsActivity.selectedSizeIndex = ((AlertDialog) arg0)
					.getListView().getCheckedItemPosition();
		}
	}

}
