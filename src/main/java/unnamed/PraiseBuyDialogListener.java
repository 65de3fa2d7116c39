/*
 * Confirms a dialog SKU choice on the praise details screen by adding it to the wish list. The
 * stored dialog choice indexes the list from getAllSkuItems, unlike the cart listener's selectable
 * list, and that entry's name goes in with the hash id and quantity 1.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.PraiseDetailsActivity;

public class PraiseBuyDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final PraiseDetailsActivity m_PraiseDetailsActivity;

	public PraiseBuyDialogListener(
			PraiseDetailsActivity m_PraiseDetailsActivity) {
		this.m_PraiseDetailsActivity = m_PraiseDetailsActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String productId = PraiseDetailsActivity.getProductInfo(this.m_PraiseDetailsActivity).getHashId();
		if (productId == null) {
			productId = "";
		}
		PraiseDetailsActivity.runAddToWishList(m_PraiseDetailsActivity,
				((SkuItem) PraiseDetailsActivity.getAllSkuItems(this.m_PraiseDetailsActivity)
				.get(PraiseDetailsActivity.getDialogChoice(m_PraiseDetailsActivity))).getName(),
				productId, 1);

	}

}
