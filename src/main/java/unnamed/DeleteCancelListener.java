/*
 * Dialog button action that only logs a statistics event recording that the user cancelled
 * deleting a cart item. The cart itself is left unchanged.
 */
package unnamed;

import com.jm.android.selrelor.ShopCarActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.statistics.Statistics;

public class DeleteCancelListener implements SelreLorDialog.OnClickListener
{
  final ShopCarActivity activity;
  
  public DeleteCancelListener(ShopCarActivity activity) {
    this.activity = activity;
  }
  
  public void onClick()
  {
    Statistics.onEvent(this.activity, "购物车", "修改商品数操作", "操作结果", "取消删除商品");
  }
}
