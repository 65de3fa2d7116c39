/*
 * When the welcome dialog is confirmed, opens OwnerDataActivity for a result with request code
 * 2002 and then records that the social guide was shown.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;

import com.jm.android.selrelor.social.dialog.WelcomeDialog;
import com.jm.android.jumeisdk.AppPreferences;

class OwnerCardClickListener
    implements WelcomeDialog.OnConfirmListener
{
    final OwnerActivity activity;
    
    OwnerCardClickListener(OwnerActivity activity)
    {
        this.activity = activity;
    }

    public void onClick()
    {
    	// Any exception is only printed; if starting the activity throws, the guide-shown flag is
    	// never set.
    	try{
    		Intent intent = new Intent(activity.mContext, OwnerDataActivity.class);
            activity.startActivityForResult(intent, 2002);
            AppPreferences.getInstance(activity.mContext).markSocialGuideShown();
    	}catch (Exception ex){
    		ex.printStackTrace();
    	}
    }
}
