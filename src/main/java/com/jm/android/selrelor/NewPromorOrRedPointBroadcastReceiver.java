/*
 * Handles the broadcast with action update_red_point and, when the receiving context is
 * MoreActivity, shows or hides its coupon dot and its red-bag dot from saved per-user flags.
 */
package com.jm.android.selrelor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

public class NewPromorOrRedPointBroadcastReceiver extends BroadcastReceiver {

	public static String updateRedPointAction = "update_red_point";

	@Override
	public void onReceive(Context context, Intent intent) {

		String intentAction = intent.getAction();
		if (intentAction.equals(updateRedPointAction)) {
			refreshRedPoints(context);
		}
	}

	private void refreshRedPoints(Context context){
		// With any other context the broadcast does nothing.
		if (context instanceof  MoreActivity){
			MoreActivity moreActivity = (MoreActivity)context;
			String  UIDSaveString;
			//读取已保存的uid
			SharedPreferences spUID = moreActivity.getSharedPreferences("httphead", Context.MODE_PRIVATE);
			UIDSaveString=spUID.getString("uid","");
			// A non-empty uid becomes a key prefix: uid "42" gives "42_KEY_IS_NEW_RED". With no
			// uid saved, the plain key is used.
			if(UIDSaveString!=null&&!TextUtils.isEmpty(UIDSaveString))
				UIDSaveString=UIDSaveString+"_";
			SharedPreferences isNewPromorSP = moreActivity.getSharedPreferences("coupon", Context.MODE_PRIVATE);

			boolean isNewPromor = isNewPromorSP.getBoolean(UIDSaveString+"KEY_IS_NEW_PROMOR", false);
			// A dot is shown only when its flag is true and a user is logged in; a missing flag
			// counts as false.
			if(isNewPromor&& SelreLorBaseActivity.isLogin(moreActivity)){
				moreActivity.getCashCouponDotTip().setVisibility(View.VISIBLE);
			}else{
				moreActivity.getCashCouponDotTip().setVisibility(View.GONE);
			}

			SharedPreferences isNewRedSP = moreActivity.getSharedPreferences("coupon", Context.MODE_PRIVATE);
			boolean isNewRed = isNewRedSP.getBoolean(UIDSaveString+"KEY_IS_NEW_RED", false);
			if(isNewRed && SelreLorBaseActivity.isLogin(moreActivity)){
				moreActivity.getRedBagDotTip().setVisibility(View.VISIBLE);
			}else{
				moreActivity.getRedBagDotTip().setVisibility(View.GONE);
			}
		}
	}

}
