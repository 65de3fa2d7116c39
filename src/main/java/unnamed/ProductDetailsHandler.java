/*
 * Turns numbered messages from the product detail loaders into screen updates. Codes 1 to 4 follow
 * a detail load: 1 hides the empty layout and runs success handling, while 2 to 4 show the empty
 * layout with a toast or alert. Codes 5 to 7 handle the wish-list gate and the add animation, 8
 * and 9 update favourite state with animation, sound and toast, and 11 builds the ad block.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.tools.SoundTools;
import com.jm.android.selrelor.tools.ToastTools;

public class ProductDetailsHandler extends Handler {
	final ProductDetailsActivity activity;

	public ProductDetailsHandler(ProductDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The progress dialog is cancelled even for messages that are then dropped because isExit
		// is set.
		activity.cancelProgressDialog();
		// 处理消息体
		if (this.activity.isExit)
			return;
		switch (msg.what) {
		case 1:
			activity.hideEmptyLayout();
			// The loader sets requestCode before sending 1: ProductInfoLoader uses 0 and
			// ProductMallLoader uses 1, so it tells which loader succeeded.
			activity.requesSuccessAction(activity.requestCode);
			break;
		case 2:
			activity.showEmptyLayout(0);
			ToastTools.makeText(activity,
					"小美提示:返回显示特卖列表请求失败", Toast.LENGTH_SHORT)
					.show();
			break;
		case 3:
			activity.showEmptyLayout(0);
			// The loaders fill m_sMessage with the connection prompt just before sending 3.
			activity.alertDialog(activity, "小美提示",
					this.activity.m_sMessage);
			break;
		case 4:
			activity.showEmptyLayout(0);
			// Only the exact value subscription selects the expired-product toast; null or any
			// other value gets the not-found toast.
			if (activity.subscription != null
					&& !activity.subscription.equals("")
					&& activity.subscription.equals("subscription")) {
				ToastTools.makeText(activity,
						"小美提示:该商品已失效.", Toast.LENGTH_SHORT)
						.show();
			} else {
				ToastTools.makeText(activity,
						"小美提示:暂时没有找到该商品详情.",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 5:
			// The purchase goes ahead only when isWishedHandler reports the string 1; otherwise
			// the wish-list-only message is shown.
			String isWished=activity.isWishedHandler.isWished;
			if(isWished!=null &&isWished.equals("1")){
				activity.addShopcar();
			}else{
				activity.showToastMsg("此产品仅限加入心愿单用户购买");	
			}
			break;
		case 6:
			activity.showToastMsg("此产品仅限加入心愿单用户购买");

			break;

		case 7:
			activity.showAddWishDealAnim();
			break;

		// 收藏商品
		case 8:
			activity.my_favourite_bkg.setVisibility(View.VISIBLE);
			activity.my_favourite_bkg.startAnimation(activity.animLikeAdd);
			ToastTools.makeText(activity,
					"已加入收藏列表", Toast.LENGTH_SHORT)
					.show();
			SoundTools.getInstance(activity.mContext).play(2);
			// 收藏商品之后，把哈希表中相对应的商品ID之后值设置true
			activity.addFavouritehandler.map.put(
					activity.productold.getProductId(), true);
			// isFav is set together with the map entry for this product id so both hold the new
			// state; case 9 does the same with false.
			activity.isFav = true;
			break;
		// 取消收藏
		case 9:
			activity.my_favourite_bkg.setVisibility(View.VISIBLE);
			activity.my_favourite_bkg
					.startAnimation(activity.animLikeRemove);
			ToastTools.makeText(activity,
					"已从收藏列表移除", Toast.LENGTH_SHORT)
					.show();
			SoundTools.getInstance(activity.mContext).play(3);
			// 取消收藏之后，把哈希表中相对应的商品ID之后值设置false
			activity.addFavouritehandler.map.put(
					activity.productold.getProductId(), false);
			activity.isFav = false;
			break;
		// Sent by ProductAdLoader after an ad response whose result is 1.
		case 11:
			// 广告请求成功
			activity.initAdInfo();
			break;
		default:
			break;
		}
	}
}
