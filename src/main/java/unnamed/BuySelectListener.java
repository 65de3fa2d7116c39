/*
 * Stores the tapped choice index in the owner's selectedCount, which the confirm listeners use as
 * their list index.
 */
package unnamed;

import android.content.DialogInterface;

class BuySelectListener implements DialogInterface.OnClickListener {

    final SpecialTimeAdapter owner;

    BuySelectListener(SpecialTimeAdapter a) {
        this.owner = a;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.selectedCount = which;
	}
}
