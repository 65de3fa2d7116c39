/*
 * Animation listener that removes the add-to-cart animation layer when the animation ends and then
 * confirms the action. For a wish-list add it only shows a toast. For a cart add it shows a toast
 * and also starts R.anim.msg_new_anim on the shop-car tab layout.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;

public class AddCartAnimationListener implements Animation.AnimationListener
{
	private final SelreLorBaseActivity activity;
	private final ImageView view;
	private final boolean isWishList;
	
	public AddCartAnimationListener(SelreLorBaseActivity _activity, ImageView _view, boolean _isWishList)
	{
		activity = _activity;
		view = _view;
		isWishList = _isWishList;
	}
	
	public void onAnimationEnd(Animation animation)
	{
		// The layer may already be null, so the view is removed from it only when the layer
		// exists.
		if(activity.mAddShopCarAnimLayerLayout != null)
		{
			activity.mAddShopCarAnimLayerLayout.removeView(view);
		}
		ViewGroup animLayer = (ViewGroup) activity.getWindow().getDecorView();
		// The layer is taken off the window's decor view and the field is cleared, so later code
		// sees no active layer.
		animLayer.removeView(activity.mAddShopCarAnimLayerLayout);
		activity.mAddShopCarAnimLayerLayout = null;
		
		// The wish-list and cart cases show different confirmation texts.
		if(isWishList)
		{
			activity.showToastMsg("已加入心愿单列表");
		}
		else
		{
			activity.showToastMsg("已加入购物车");
			Animation newMsgAnimation = AnimationUtils.loadAnimation(activity.mContext, R.anim.msg_new_anim);
			activity.mShopCarTabLayout.startAnimation(newMsgAnimation);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}
}
