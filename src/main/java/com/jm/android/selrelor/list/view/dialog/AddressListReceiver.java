/*
 * A single shared receiver for the user-change broadcast, which clears the stored local address
 * fields on logout. getInstance creates it lazily under a class lock. register keeps the first
 * context it gets and registers the shared instance there. unregister removes it and drops both
 * the context and the static instance, so the next getInstance builds a new one.
 */
package com.jm.android.selrelor.list.view.dialog;

import com.common.log.ClickHandler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.settings.PreferenceConfig;
import com.jm.android.jumeisdk.settings.SpannableBuilder;

public class AddressListReceiver extends BroadcastReceiver {

	private static AddressListReceiver instance;
	private AddressListReceiver(){}
	private Context context;
	
	public static AddressListReceiver getInstance(){
        if (instance == null){
            synchronized (AddressListReceiver.class){
                if (instance == null){
                    instance = new AddressListReceiver();
                }
            }
        }
        return instance;
    }
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra reads as 0, which matches neither branch, so nothing happens.
		int status = intent.getIntExtra("loginStatus", 0);
		// 4098 means the user logged out, 4097 that the user logged in
		if (status == 4098) {
			Logger.getInstance().log("AddressListReceiver --> ", "用户登出");
			// Clear the locally stored address of the logged-out user
			SpannableBuilder builder = new SpannableBuilder(context)
				.forPlatform(PreferenceConfig.Platform.SELRELOR);
				// Each address key is overwritten with an empty value rather than removed, and the
				// address state is set back to "0".
				builder.put(ClickHandler.LOCAL_ADDRESS_TEXT, "");
				builder.put(ClickHandler.LOCAL_ADDRESS_ID, "");
				builder.put(ClickHandler.LOCAL_PROVINCE, "");
				builder.put(ClickHandler.LOCAL_CITY, "");
				builder.put(ClickHandler.LOCAL_DISTRICT, "");
				builder.put(ClickHandler.LOCAL_ADDRESS_STATE, "0");
		} else if (status == 4097) {
			Logger.getInstance().log("AddressListReceiver --> ", "用户登入");
		}
		
	}
	
	public void register(Context context) {
		Logger.getInstance().log("AddressListReceiver --> ", "注册广播");
		// Only the first call with a non-null context registers. A null context leaves
		// this.context null, so a later call can still register.
		if (this.context == null) {
			this.context = context;
			if (context != null) {
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.selrelor.android.ACTION_USER_CHANGES");
				context.registerReceiver(instance, filter);
			}
		}
	}
	
	public void unregister() {
		Logger.getInstance().log("AddressListReceiver --> ", "注销广播");
		if (this.context != null) {
			this.context.unregisterReceiver(instance);
			// Clearing the static field means a later getInstance returns a fresh receiver that is
			// not registered.
			AddressListReceiver.instance = null;
			this.context = null;
		}
	}
	
}
