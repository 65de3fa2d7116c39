/*
 * Dialog button action that opens UserLoginActivity for a result, which returns to the cart
 * activity under request code 1111. ShopCarHandler shows it when adding a gift requires a login.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.UserLoginActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

class LoginClickListener implements SelreLorDialog.OnClickListener
{
  final ShopCarHandler handler;
  
  LoginClickListener(ShopCarHandler handler) {
    
    this.handler = handler;
  }
  
  public void onClick() {
    Intent i = new Intent(handler.activity, UserLoginActivity.class);
    handler.activity.startActivityForResult(i, 1111);
  }
}
