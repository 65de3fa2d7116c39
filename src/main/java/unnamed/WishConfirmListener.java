/*
 * Confirm button of the wish-list spec dialog: it passes the name of the allSkus entry at
 * selectedSkuIndex, the product's selected SKU (or an empty string) and quantity 1 to
 * addToWishDeal. addToWishDeal then checks login and network before sending.
 */
package unnamed;

import android.content.DialogInterface;

class WishConfirmListener implements DialogInterface.OnClickListener {

    final ProductWishAdapter adapter;
    
    WishConfirmListener(ProductWishAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String sku = adapter.product.getSelectedSku();
		if (sku == null) {
			sku = "";
		}
		adapter.addToWishDeal(
				((FilterState) adapter.allSkus
						.get(adapter.selectedSkuIndex)).getName(), sku, 1);
	}

}
