/*
 * Dispatches UI messages for SelreLorBaseActivity, reading most inputs from fields the activity
 * set before sending, such as m_sMessage, cart_total_quantity and the image hash maps. Every
 * message first closes the progress dialog. The codes cover cart and wish-list results, opening
 * the activity, flagship and image-URL pages, error dialogs and toasts, choosing how a deal is
 * added, the upgrade prompt, and filling an image view once its bitmap is ready.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.UserLoginActivity;
import com.jm.android.selrelor.handler.FlagShipServerDataHandler;
import com.jm.android.selrelor.tools.SoundTools;
import com.jm.android.selrelor.tools.ToastTools;

public class BaseActivityMessageHandler extends Handler {

	final SelreLorBaseActivity	activity;

	public BaseActivityMessageHandler(SelreLorBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		this.activity.cancelProgressDialog();

		switch (msg.what) {
		// 加入购物车返回成功
		case 1:
			// The callback fires once and is cleared, so a later add result will not call it
			// unless it is set again.
			if (this.activity.mShopCartCallback != null) {
				this.activity.mShopCartCallback.onAddSuccess();
				this.activity.mShopCartCallback = null;
			}

			// A zero total with a non-empty message is shown as a toast instead of the badge
			// update, animation and sound.
			if (this.activity.cart_total_quantity == 0 && !TextUtils.isEmpty(this.activity.m_sMessage)) {
				ToastTools.makeText(this.activity, this.activity.m_sMessage, Toast.LENGTH_SHORT).show();
			} else {
				this.activity.setShopNum(this.activity.cart_total_quantity);
				this.activity.showAddShopCarAnim(this.activity.mTransLateView, false);
				SoundTools.getInstance(this.activity.mContext).play(1);
			}
			break;
		case 2:
			Bundle data = msg.getData();
			String activityUrl = "";
			String activityTitle = "";
			// Without a bundle both values stay empty strings when passed to jumpToActivePage.
			if (data != null) {
				activityUrl = data.getString("label");
				activityTitle = data.getString("elabel");
			}
			this.activity.jumpToActivePage(activityUrl, activityTitle);
			break;

		case 3:
			FlagShipServerDataHandler flagShipHandler = (FlagShipServerDataHandler) msg.obj;
			this.activity.jumpToFlagShipPage(flagShipHandler);
			break;
		case 4:
			this.activity.showToastMsg("请求数据失败，请稍后重试");
			break;

		case 5:
			this.activity.alertDialog(this.activity.m_sMessage);
			break;
		// 请求数据失败且无法知道具体错误
		case 6:
			// The default text is stored back into m_sMessage, so it stays there after the dialog.
			if (this.activity.m_sMessage == null || "".equals(this.activity.m_sMessage)) {
				this.activity.m_sMessage = "请求数据失败";
			}
			this.activity.alertDialog(this.activity.m_sMessage);
			break;
		case 7:
			DetailBean detail = (DetailBean) msg.obj;
			Intent intent = new Intent(this.activity.mContext,ImgURLActivity.class);
			// The detail's time goes under the content key and its content under the title key.
			intent.putExtra(ImgURLActivity.webviewContentKey, detail.getTime());
			intent.putExtra(ImgURLActivity.pageTitleKey,detail.getContent());
			this.activity.startActivity(intent);
			break;
		case 10:
			this.activity.showAddWishDealAnim();
			break;
		case 11:
			String errorMsg = (String) msg.obj;
			if (TextUtils.isEmpty(errorMsg)) {
				errorMsg = "加入心愿单失败，请稍后重试";
			}
			this.activity.alertCustomeDialog(this.activity.mContext, "小美提示", errorMsg);
			break;
		case 12:
			ModuleConfig module = (ModuleConfig) msg.obj;
			// A missing module or missing base info both end in the same not-found toast.
			if (module == null) {
				this.activity.showToastMsg("抱歉，没有找到该商品");
				break;
			}
			DealFilter baseInfo = module.getBaseInfo();
			if (baseInfo == null) {
				this.activity.showToastMsg("抱歉，没有找到该商品");
				break;
			}
			DealState state = baseInfo.getDealState();
			switch (state) {
			// For buying, the channel decides: MEDIA, LIXURY, PRODUCT and any unlisted channel go
			// to the cart; RED_PACKET, NONE and SECOND_KILL do nothing; LOTTERY_CUSTOM only asks a
			// logged-out user to log in.
			case DEAL_BUY:
				DealType dealType = baseInfo.getChannel();
				switch (dealType) {
				case RED_PACKET:
					break;
				case NONE:
					break;
				case MEDIA:// 媒体专场
					this.activity.addDealToShopCar(module);
					break;
				case LIXURY:// 奢华热卖
					this.activity.addDealToShopCar(module);
					break;
				case PRODUCT:
					this.activity.addDealToShopCar(module);
					break;
				case LOTTERY_CUSTOM:
					if (!SelreLorBaseActivity.isLogin(this.activity.mContext)) {
						this.activity.alertDialog("小美提示", "您还没有登录，请登录", UserLoginActivity.class);
						return;
					}
					break;
				case SECOND_KILL:
					break;
				default:
					this.activity.addDealToShopCar(module);
					break;

				}
				break;
			case DEAL_WISH:
				this.activity.addDealToWishList(module);
				break;
			default:
				break;

			}
			break;
		case 13:
			String errormsg = (String) msg.obj;
			if (TextUtils.isEmpty(errormsg)) {
				errormsg = "抱歉，没有找到该商品";
			}
			this.activity.showToastMsg(errormsg);
			break;
		case 888:
			// Only a force_update of "1", in any letter case, gives the forced dialog; null or any
			// other value gives the optional one.
			if (SelreLorBaseActivity.upgradeHandler.force_update != null && ("1".equalsIgnoreCase(SelreLorBaseActivity.upgradeHandler.force_update))) {
				this.activity.showUpgradeDlgForce();
			} else {
				this.activity.showUpgradeDlgNOForce();
			}
			break;
		case 999:
			if (msg.obj != null) {
				BitmapCacheEntry cacheKey = (BitmapCacheEntry) msg.obj;
				// The bitmap key must map to a holder, and that holder must still be listed in
				// mImgViewHash.
				if (this.activity.mImgInfoHash != null && this.activity.mImgInfoHash.containsKey(cacheKey)) {
					ImageHolder2 holder = this.activity.mImgInfoHash.get(cacheKey);

					if (holder != null && this.activity.mImgViewHash != null && this.activity.mImgViewHash.containsKey(holder)) {
						// 有可能滑动导致的图片控件重复利用可能性
						// 确保此图片控件填充的是本图片
						if (cacheKey.getKey().equals(holder.imageView.getTag().toString())) {
							// Reached only when the view's tag still equals the key, so a view
							// reused for another image while scrolling is left alone; after the
							// fade-in starts, the bitmap is set as background or source according
							// to useBackground.
							holder.imageView.startAnimation(AnimationUtils.loadAnimation(this.activity.mContext, R.anim.alpha_in_anim));
							// 填充图片内容
							if (holder.useBackground) {
								this.activity.inflateImageBackgroundDrawble(cacheKey.getKey(), holder);
							} else {
								this.activity.inflateImage(cacheKey.getKey(), holder);
							}
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

}
