/*
 * Bound to the Looper of the thread that constructs it, this handler turns result codes posted by
 * the cart tasks into UI work on ShopCarActivity. That work covers progress-dialog dismissal,
 * toasts, alert dialogs, view and ad refreshes, cart resubmits and the move to the pay center.
 * Tasks store their text in the activity's m_sMessage before posting, and the cases read it from
 * there. Once the activity reports that it is destroyed, every message is dropped.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.ShopCarActivity;
import com.jm.android.selrelor.tools.SoundTools;

public class ShopCarHandler extends Handler
{
  final ShopCarActivity activity;
  
  public ShopCarHandler(ShopCarActivity activity2) {
    this.activity = activity2;
  }
  
  public void handleMessage(Message msg)
  {
    // Keeps the handler from touching views of a destroyed activity.
    if (ShopCarActivity.isDestroyed(this.activity)) {
      return;
    }
    
    switch (msg.what) {
      case 2:
        activity.cancelProgressDialog();
        activity.showToastMsg(activity.m_sMessage);
        break;
        
      case 1:
        activity.cancelProgressDialog();
        ShopCarActivity.refreshView(this.activity);
        break;
        
      case 4:
		// Case 4 is a successful add. Empty text gets a default success line. The login-required
		// text instead shows a login dialog and stops.
		if (this.activity.m_sMessage == null || "".equals(this.activity.m_sMessage)) {
			activity.m_sMessage = "商品已成功添加到购物车";
		}
		else if (activity.m_sMessage.equals("请登录后再添加换购产品。")) {
			activity.alertCustomeDialog(this.activity, "小美提示", activity.m_sMessage, "确定", new LoginClickListener(this),
				null, null);
			break;
		}
		// After a successful add the cart is refreshed the same way CartReloadListener does it,
		// then a toast and sound 1 play.
		if (ShopCarActivity.getCheckoutItems(this.activity) != null && !ShopCarActivity.getCheckoutItems(this.activity).isEmpty()) {
			ShopCarActivity.submitCart(this.activity, ShopCarActivity.getCheckoutItems(this.activity), 0);
		}
		else {
			ShopCarActivity.reloadCart(this.activity);
		}
		activity.showToastMsg(this.activity.m_sMessage);
		
        SoundTools.getInstance(activity.mContext).play(1);
        break;
        
      case 5:
    	if (activity.m_sMessage == null || "".equals(activity.m_sMessage)) {
    		activity.m_sMessage = "添加失败";
    	}
    	activity.showToastMsg(this.activity.m_sMessage);
        break;
        
      case 11:
        ShopCarActivity.refreshAds(this.activity);
        break;
        
      case 6:
        this.activity.cancelProgressDialog();
        // The failure text gets a default before the dialog opens. The dialog's button retries
        // through CartReloadListener.
        if (this.activity.m_sMessage == null || "".equals(this.activity.m_sMessage))
          this.activity.m_sMessage = "数据获取失败！";
        this.activity.alertCustomeDialog(this.activity, "小美提示", this.activity.m_sMessage, "确定", new CartReloadListener(this),
            null, null);
        break;
        
      case 7:
        this.activity.cancelProgressDialog();
        this.activity.showToastMsg(this.activity.m_sMessage);
        break;
        
      // 9, 10 and unknown codes are ignored.
      case 9:
      case 10:
      default:
        break;
        
      case 8:
        activity.cancelProgressDialog();
        
        activity.getSharedPreferences("server_define", Context.MODE_PRIVATE);
        
        // Payment gateways from submitHandler are copied before either path below.
        activity.paymentGatewayList = activity.submitHandler.paymentGateWayInfoList;
        
        // Any message text blocks the direct jump; the dialog's button opens the pay center
        // instead.
        if (!"".equals(activity.m_sMessage) && activity.m_sMessage != null) {
          activity.alertCustomeDialog(this.activity, "小美提示", activity.m_sMessage, "确定", new CartRefreshListener(this), null,
              null);
          return;
        }
        ShopCarActivity.startPayCenter(this.activity);
        break;
    }
    
  }
}
