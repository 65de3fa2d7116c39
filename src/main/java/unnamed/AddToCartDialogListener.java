/*
 * Adds the SKU chosen in a dialog to the shopping cart on the praise details screen. The stored
 * dialog choice indexes the selectable SKU list, and that entry's name is passed with the product
 * hash id and a quantity of 1.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.PraiseDetailsActivity;

public class AddToCartDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final PraiseDetailsActivity m_PraiseDetailsActivity;

	public AddToCartDialogListener(PraiseDetailsActivity m_PraiseDetailsActivity) {
		this.m_PraiseDetailsActivity = m_PraiseDetailsActivity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		String productId = PraiseDetailsActivity.getProductInfo(this.m_PraiseDetailsActivity).getHashId();
		// A null hash id is sent as an empty string.
		if (productId == null) {
			productId = "";
		}

		this.m_PraiseDetailsActivity.addToShopcar(
				((SkuItem) PraiseDetailsActivity.getSelectableSkuItems(this.m_PraiseDetailsActivity)
						.get(PraiseDetailsActivity.getDialogChoice(this.m_PraiseDetailsActivity)))
						.getName(), productId, 1);

	}

}
