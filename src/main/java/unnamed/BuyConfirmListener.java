/*
 * On confirm, adds the item at selectedCount in availableItems to the wish deals with quantity 1.
 * A null product id is sent as an empty string.
 */
package unnamed;

import android.content.DialogInterface;

class BuyConfirmListener implements DialogInterface.OnClickListener {

    final SpecialTimeAdapter owner;

    BuyConfirmListener(SpecialTimeAdapter adapter) {
        this.owner = adapter;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
    	String productId = owner.product.getId();
    	if(productId == null)
    		productId = "";
    	owner.addWishDeal(owner.availableItems.get(owner.selectedCount).getName(), productId, 1);
	}
}
