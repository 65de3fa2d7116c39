/*
 * Handles the buy button on the praise details screen. When the product has a single SKU and a
 * selected SKU id exists, that id goes to the wish list with the product hash id and quantity 1.
 * Otherwise the SKU chooser opens with 1 passed in.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.PraiseDetailsActivity;

public class PraiseBuyClickListener implements View.OnClickListener {
	final PraiseDetailsActivity m_PraiseDetailsActivity;

	public PraiseBuyClickListener(
			PraiseDetailsActivity m_PraiseDetailsActivity) {
		this.m_PraiseDetailsActivity = m_PraiseDetailsActivity;
	}

	@Override
	public void onClick(View v) {

		if (PraiseDetailsActivity.hasSingleSku(m_PraiseDetailsActivity)
				&& PraiseDetailsActivity.getSelectedSkuId(m_PraiseDetailsActivity) != null) {
			String productId = PraiseDetailsActivity.getProductInfo(this.m_PraiseDetailsActivity)
					.getHashId();
			if (productId == null) {
				// A null hash id is passed on as an empty string.
				productId = "";
			}
			PraiseDetailsActivity.runAddToWishList(m_PraiseDetailsActivity,
					PraiseDetailsActivity.getSelectedSkuId(m_PraiseDetailsActivity), productId, 1);
		} else {
			PraiseDetailsActivity.runChooseSku(this.m_PraiseDetailsActivity, 1);
		}
	}

}
