/*
 * Confirm button of the cart spec dialog: it adds the selectableSkus entry at selectedSkuIndex to
 * the cart with quantity 1. It passes the product's selected SKU, or an empty string when that is
 * null.
 */
package unnamed;

import android.content.DialogInterface;

class ShopcarConfirmListener implements DialogInterface.OnClickListener {

	final ProductWishAdapter adapter;

	ShopcarConfirmListener(ProductWishAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String sku = adapter.product.getSelectedSku();
		if (sku == null) {
			sku = "";
		}
		adapter.activity.addToShopcar(
				((FilterState) adapter.selectableSkus
						.get(adapter.selectedSkuIndex)).getName(), sku, 1);
	}

}
