/*
 * Posts the share text and an image to Tencent Weibo from a background runnable, signing the
 * request with a token and secret read from the "weibo" preferences. The image comes from
 * shareData.absBitmapPath when that is set. Otherwise it is fetched from imageUrl and written to
 * activity.tencentDir when external storage is mounted, or to the cache directory, where it is
 * deleted after the upload. The errcode in the JSON reply becomes message 223 for success, or 333
 * with activity.extraText set for a failure, and ShareResultHandler shows the outcome.
 */
package com.jm.android.selrelor;

import android.os.Environment;
import android.text.TextUtils;

import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.weibo.api.T_API;
import com.tencent.weibo.beans.Message;

import java.io.File;

import org.json.JSONObject;

@NBSInstrumented
class QqShareUploadRunnable implements Runnable {
    final ShareGoodsInfoActivity activity;

    QqShareUploadRunnable(ShareGoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // The preferences object is stored on the activity as well as being read here.
        activity.weiboPrefs = activity.getSharedPreferences("weibo", 32768);
        String accessToken = activity.weiboPrefs.getString("qq_accesstoken", "");
        String access_token_secret = activity.weiboPrefs.getString("qq_access_token_secret", "");

        com.tencent.weibo.beans.OAuth oauth = new com.tencent.weibo.beans.OAuth();
        oauth.setOauth_consumer_key("YOUR_CONSUMER_KEY");
        oauth.setOauth_consumer_secret("YOUR_CONSUMER_SECRET");
        oauth.setOauth_token(accessToken);
        oauth.setOauth_token_secret(access_token_secret);
        T_API api = new T_API();
        String picPath = null;
        // The file name is the name LoginHelper derives from imageUrl, followed by
        // LoginHelper.uniqueSuffix() and ".jpg".
        String imageName = LoginHelper.toFileName(activity.imageUrl) + LoginHelper.uniqueSuffix() + ".jpg";
        try {
            String result = null;
            // A ready local bitmap path is used as it is, with no download and no temporary file.
            if ((activity.shareData != null) && !TextUtils.isEmpty(activity.shareData.absBitmapPath)) {
                result = api.add_pic(oauth, "json", activity.shareText, "", "", "", activity.shareData.absBitmapPath);
            } else {
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    LoginHelper.saveImage(LoginHelper.fetchImage(activity.imageUrl), activity.tencentDir, imageName);
                    // The directory and the file name are joined with no separator, so tencentDir
                    // must already end with one.
                    picPath = activity.tencentDir + imageName;
                    result = api.add_pic(oauth, "json", activity.shareText, "", "", "", picPath);
                } else {

                    LoginHelper.saveImageToCache(activity, LoginHelper.fetchImage(activity.imageUrl), imageName);
                    picPath = activity.getCacheDir() + File.separator + imageName;
                    try {
                        result = api.add_pic(oauth, "json", activity.shareText, "", "", "", picPath);
                    } finally {
                        LoginHelper.deleteFile(new File(picPath));
                    }
                }
            }
            Message t_Message = new Message();
            JSONObject jsonobject_data = NBSJSONObjectInstrumentation.init(result);

            // A reply with no errcode, or a non-numeric one, is swallowed here, and the Message
            // keeps whatever errcode it started with.
            try {
                t_Message.setErrcode(Integer.parseInt(jsonobject_data.get("errcode").toString()));
            } catch (Exception e) {
            }
            // errcode 0 counts as success (223). 10 and 13 each get their own text, one about
            // posting too quickly and one about posting the same item again, and any other code
            // gets the generic failure text. Every failure is sent as 333, which displays
            // extraText.
            if (t_Message.getErrcode() == 0) {
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(223));
            } else if (t_Message.getErrcode() == 10) {
                activity.extraText = "微博发表不要太快哦，请稍候再发吧！";
                activity.uiHandler.sendEmptyMessage(333);
            } else if (t_Message.getErrcode() == 13) {
                activity.extraText = "不要太贪心哦，相同的商品图片或内容发布一次就好！";
                activity.uiHandler.sendEmptyMessage(333);
            } else {
                activity.extraText = "分享失败了，请重新尝试！";
                activity.uiHandler.sendEmptyMessage(333);
            }
        } catch (Exception e) {

            // Any exception from fetching, saving, uploading or parsing ends in the same generic
            // failure text sent with 333.
            e.printStackTrace();
            SelrelorLogManager.getInstance().error("QQ Exception", e + "");
            activity.extraText = "分享失败了，请重新尝试！";
            activity.uiHandler.sendEmptyMessage(333);
        }
    }
}
