/*
 * Shares the activity's image and text to Tencent Weibo. It reads the saved QQ token pair from the
 * "weibo" preferences into an OAuth object, downloads the image, saves it to external storage when
 * mounted or to the app cache otherwise, and uploads that file with add_pic. The JSON reply's
 * errcode goes into a Message, and failures are logged, not thrown.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.weibo.api.T_API;
import com.tencent.weibo.beans.Message;
import com.tencent.weibo.beans.OAuth;

import java.io.File;

import org.json.JSONObject;

class QqShareTask implements Runnable {
	final PayCenterActivity activity;
	QqShareTask(PayCenterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		SharedPreferences weiboSp = activity.getSharedPreferences(
				"weibo", Context.MODE_APPEND);// 实例化SharedPreferences对象
		// Missing tokens default to empty strings, and the request is still sent with them.
		String qqAccessToken = weiboSp.getString("qq_accesstoken", "");
		String qqAccessTokenSecret = weiboSp.getString(
				"qq_access_token_secret", "");
		OAuth oauth = new OAuth();
		oauth.setOauth_consumer_key("YOUR_QQ_CONSUMER_KEY");
		oauth.setOauth_consumer_secret("YOUR_QQ_CONSUMER_SECRET");
		oauth.setOauth_token(qqAccessToken);
		oauth.setOauth_token_secret(qqAccessTokenSecret);
		T_API tapi = new T_API();
		// The timestamp suffix stops repeated shares of one URL from reusing a file name.
		String strFileName = NetworkUtils.getFileName(activity.shareImageUrl)
				+ NetworkUtils.getTimeStamp() + ".jpg";
		String response = null;
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				NetworkUtils.saveImage(
						NetworkUtils.getImage(activity.shareImageUrl),
						activity.imageCacheDir, strFileName);
				response = tapi.add_pic(oauth, "json",
						activity.shareContent, "", "", "",
						activity.imageCacheDir + strFileName);
			} else {
				NetworkUtils.saveImageToCache(activity,
						NetworkUtils.getImage(activity.shareImageUrl),
						strFileName);
				try {
					response = tapi.add_pic(oauth, "json",
							activity.shareContent, "", "", "", activity.getCacheDir()
									+ File.separator + strFileName);
				} finally {
					// Runs in finally, so the cache copy is deleted whether the upload succeeds or
					// throws.
					File f = new File(activity.getCacheDir(), strFileName);
					NetworkUtils.deleteFile(f);
				}
			}
			Message message = new Message();
			JSONObject o = NBSJSONObjectInstrumentation.init(response);
			try {
				// If errcode is absent or not an integer, the exception is swallowed and the
				// Message keeps its initial errcode.
				String error = o.get("errcode").toString();
				message.setErrcode(Integer.parseInt(error));
			} catch (Exception e) {
			}
			if (message.getErrcode() == 0 || message.getErrcode() == 10
					|| message.getErrcode() != 13) {
			}
		} catch (Exception ex) {
			// Errors from the download, save, upload or JSON parsing end here and are not passed
			// to the caller.
			ex.printStackTrace();
			Logger.getInstance().error("QQ Exception", ex + "");
		}
	}
}
