/*
 * On confirm, stores the product's price in cartPrices under its raw id. It then adds the item at
 * selectedCount to the cart with quantity 1, sending a null id as an empty string.
 */
package unnamed;

import android.content.DialogInterface;

class CartConfirmListener implements DialogInterface.OnClickListener {

    final SpecialTimeAdapter owner;

    CartConfirmListener(SpecialTimeAdapter adapter) {
        this.owner = adapter;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
    	String productId = owner.product.getId();
    	if(productId == null)
    		productId = "";
		owner.cartPrices.put(owner.product.getId(), owner.product.getPrice());
    	owner.activity.addToShopcar(owner.selectedItems.get(owner.selectedCount).getName(), productId, 1);
	}
}
