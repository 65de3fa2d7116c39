/*
 * Keeps a reference to the shopping cart activity for a refresh call.
 */
package unnamed;

import com.jm.android.selrelor.ShopCarActivity;

public class ShopCarRefresher {

	final ShopCarActivity activity;

	public ShopCarRefresher(ShopCarActivity activity) {
		this.activity = activity;
	}

	public void refresh() {
	}

}
