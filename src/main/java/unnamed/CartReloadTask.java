/*
 * Refresh action for ShopCarRefresher. It resubmits the checkout items when any are pending and
 * otherwise reloads the cart.
 */
package unnamed;

import com.jm.android.selrelor.ShopCarActivity;

public class CartReloadTask extends ShopCarRefresher
{
  final ShopCarActivity activity2;
  
  public CartReloadTask(ShopCarActivity activity) {
    super(activity);
    activity2 = activity;
  }
  
  @Override
  public void refresh()
  {
    // Same branch as CartReloadListener, without the progress dialog.
    if ((ShopCarActivity.getCheckoutItems(activity2) != null) && !ShopCarActivity.getCheckoutItems(activity2).isEmpty())
      ShopCarActivity.submitCart(activity2, ShopCarActivity.getCheckoutItems(activity2), 0);
    else
      ShopCarActivity.reloadCart(activity2);
  }
}
