/*
 * Click listener for a cart row's action text. It keeps the row's item and passes its product_id
 * to CartItemAdapter3.checkSubscription.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.handler.ShowShopCarHandler;

class ProductClickListener implements View.OnClickListener{

	final CartItemAdapter3 adapter;
	final ShowShopCarHandler.CartObj item;
	
	ProductClickListener(CartItemAdapter3 adapter,ShowShopCarHandler.CartObj item){
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		adapter.checkSubscription(item.product_id);
	}

}
