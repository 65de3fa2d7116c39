/*
 * Confirm button of the SKU choice dialog: it records the product's SKU for later price display,
 * then adds the entry chosen in the dialog to the cart with a quantity of one.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

class AddToCartConfirmListener implements DialogInterface.OnClickListener {
   final ProductListAdapter2 adapter;
   final ProductInfo product;
   final List spec;

   AddToCartConfirmListener(ProductListAdapter2 adapter, ProductInfo product,
         List spec) {
      this.adapter = adapter;
      this.product = product;
      this.spec = spec;
   }

   public void onClick(DialogInterface dialog, int which) {
      String code = product.getProductId();
      // A null product id is sent to the cart call as an empty string.
      code = code == null ? "" : code;
      // 保存一份SKU以供展示用
      adapter.priceAreas.put(product.getProductId(), product.getSku());
      // selectedIndex is reset to 0 when the dialog opens and updated by SpecChoiceListener3, so
      // it always points into spec.
      String skuCode = ((FilterState) spec.get(adapter.selectedIndex))
            .getName();
      adapter.activity.addToShopcar(skuCode, code, 1);
   }
}
