package com.jm.android.jmpush.keepalive;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.jm.android.jmkeepalive.KeepAliveStrategy;

import java.lang.reflect.Method;

public class GeTuiKeepAliveStrategy implements KeepAliveStrategy {

	@Override
	public void keepAlive(Context context) {
		log("开启个推保活方案");
		// 代码动态调用 registerPushActivity 方法注册保活的两个 Activity
		try {
			// registerPushActivity is found by name on PushManager and made accessible. If the
			// lookup or the first invoke throws, the exception is printed and GeTuiAliveActivity is never
			// registered.
			Method method = PushManager.class.getDeclaredMethod(
					"registerPushActivity", Context.class, Class.class);
			method.setAccessible(true);
			method.invoke(PushManager.getInstance(),
					context.getApplicationContext(), GeTuiA1.class);
			method.invoke(PushManager.getInstance(),
					context.getApplicationContext(), GeTuiAliveActivity.class);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void log(String content) {
		if (!TextUtils.isEmpty(content)) {
			Log.i("GeTuiStrategy", content);
		}
	};

}
