/*
 * Runnable that passes the cart activity to the AppInitManager singleton's init when run.
 */
package unnamed;

import com.jm.android.selrelor.ShopCarActivity;

public class CartUpdateRunnable implements Runnable
{
  final ShopCarActivity activity;
  
  public CartUpdateRunnable(ShopCarActivity activity) {
    this.activity = activity;
  }
  
  public void run() {
	  AppInitManager.getInstance().init(this.activity);
  }
}
