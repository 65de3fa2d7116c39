/*
 * Handles a click on a list row or its buy button. The clicked view's tag must hold the row's
 * ActiveGroupHandler.ItemEntity. From that item it sets the start of the fly-to-cart animation,
 * then chooses whether the product is looked up by productId or by hashId, writing the choice into
 * the owning ProductWishAdapter's isDealMode and referenceHash. It then either starts the coupon
 * purchase path, which needs a logged-in user, or asks the owner to reload the product detail. The
 * owner is shared state: both constructors write its selectedPosition, and each click rewrites
 * disabled and referenceHash.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.UserLoginActivity;
import com.jm.android.selrelor.handler.ActiveGroupHandler;
import com.jm.android.selrelor.tools.ToastTools;

/**
 * 点击商品项/购买按钮的监听器
 */
class CartItemClickListener implements View.OnClickListener {
	/* 列表项的位置 */
	int position = -1;		
	
	final ProductWishAdapter owner;

	public CartItemClickListener(ProductWishAdapter owner, int selectedPosition) {
		this.owner = owner;
		owner.selectedPosition = selectedPosition;
	}
	
	public CartItemClickListener(ProductWishAdapter owner, int selectedPosition,int position) {
		this.owner = owner;
		owner.selectedPosition = selectedPosition;
		this.position = position;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.product_item_layout:
		case R.id.product_buy: {
			// 重置红包购买标记
			owner.disabled = false;

			// A null tag is treated as item data still loading, and the click only shows a toast.
			ActiveGroupHandler.ItemEntity product = (ActiveGroupHandler.ItemEntity) v.getTag();
			if (product == null) {
				ToastTools.makeText(
						owner.activity,
						"阿福提示：正在读取商品信息，请稍候",
						Toast.LENGTH_SHORT).show();
			} else {					
				ImageView imageView = (ImageView) owner.viewByItem
						.get(product);

				// 图片不在窗口中时，以点击的view的位置作为动画起点
				int[] imgLocation = new int[2];
				imageView.getLocationInWindow(imgLocation);
				// (0,0) is taken to mean the image is not in the window, so the start point is
				// offset from the clicked view instead; for example, a view at (300, 900) gives a
				// start of (200, 700).
				if (imgLocation[0] == 0 && imgLocation[1] == 0) {
					int[] transLateViewLocation = new int[2];
					v.getLocationInWindow(transLateViewLocation);
					owner.activity.setTransLateViewStartLocation(
							transLateViewLocation[0] - 100,
							transLateViewLocation[1] - 200);
				}
				owner.activity.setTransLateView(imageView);

				// 根据列表类型决定用productId还是hashId查询
				if ("product_list"
						.equals(owner.listSource)) {
					owner.isDealMode = false;
					owner.referenceHash = product.productId;
				} else if ("deal_list"
						.equals(owner.listSource)) {
					owner.isDealMode = true;
					owner.referenceHash = product.hashId;
				} else if ("title_and_product_list"
						.equals(owner.listSource)) {
					if ("mall"
							.equals(product.itemCategory)) {
						// In a mixed list, an item whose itemCategory is neither "mall" nor "deal"
						// leaves isDealMode and referenceHash unchanged.
						owner.isDealMode = false;
						owner.referenceHash = product.productId;
					} else if ("deal"
							.equals(product.itemCategory)) {
						owner.isDealMode = true;
						owner.referenceHash = product.hashId;
					}
				}
				// 分别根据hashId/productId去查产品的数据
				if (!TextUtils.isEmpty(owner.referenceHash)) {
					// Reached only with a non-empty referenceHash, so an item without the chosen
					// id does nothing more.
					String category = product.category;
					String showCategory = product.showCategory;

					// 购买红包
					if ("promo_cards".equals(category)
							&& "coupon"
									.equals(showCategory)) {
						// Coupons always go by hashId, whatever the list source chose above, and
						// disabled marks the coupon path on the owner.
						owner.disabled = true;
						owner.referenceHash = product.hashId;
						if (SelreLorBaseActivity.isLogin(owner.activity)) {
							owner.openRedEnvelopeVerify();
						} else {
							Toast.makeText(owner.activity, "购买红包必须登录",
									Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(
									owner.activity,
									UserLoginActivity.class);
							// The login screen is started for a result with request code 2016, and
							// red envelope verification is not opened on this click.
							owner.activity
									.startActivityForResult(
											intent,
											2016);
						}
					} else {
						owner.reloadDetail();
					}
				}
			}
			break;
		}
		default:
			break;
		}
	}
}
