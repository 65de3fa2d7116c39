/*
 * Posts the share text with a picture to Tencent Weibo, using the QQ tokens saved in the "weibo"
 * preferences, then reports the outcome through the share activity's handler. The picture comes
 * from shareData's saved image path when there is one. Otherwise the image at imageUrl is
 * downloaded and written to external storage when it is mounted, or to the app cache. Code 223 is
 * sent when the reply's errcode is 0. Every other outcome stores prompt text through setShareLink
 * and sends 333.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.jm.android.selrelor.ShareGoodsInfoActivity;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.tencent.weibo.api.T_API;
import com.tencent.weibo.beans.Message;
import com.tencent.weibo.beans.OAuth;

import java.io.File;

import org.json.JSONObject;

public class WeiboShareTask implements Runnable
{
  final ShareGoodsInfoActivity activity;
  
  public WeiboShareTask(ShareGoodsInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    // Stored on the activity first because the token reads below go through getPrefs.
    ShareGoodsInfoActivity.setPrefs(activity, activity.getSharedPreferences("weibo", Context.MODE_APPEND));
    
    String qqAppKey = "YOUR_QQ_CONSUMER_KEY";
    String qqAppSecret = "YOUR_QQ_CONSUMER_SECRET";
    // Missing tokens read as empty strings, and the request is still sent.
    String accessToken = ((ShareGoodsInfoActivity.getPrefs(activity).getString("qq_accesstoken", "")));
    String accessTokenSecret = (ShareGoodsInfoActivity.getPrefs(activity).getString("qq_access_token_secret", ""));
    
    OAuth oAuth = new OAuth();
    oAuth.setOauth_consumer_key(qqAppKey);
    oAuth.setOauth_consumer_secret(qqAppSecret);
    oAuth.setOauth_token(accessToken);
    oAuth.setOauth_token_secret(accessTokenSecret);
    
    T_API tAPI = new T_API();
    
    String response = null;
    
    String picturepath = DefaultTools.md5(activity.imageUrl) + DefaultTools.getNowTime() + ".jpg";
    
    try {
      // The picture source is tried in order: existing image path, external storage, app cache.
      if (activity.shareData != null && !TextUtils.isEmpty(activity.shareData.imagePath))
        response = tAPI.add_pic(oAuth, "json", activity.shareContent, "", "", "", activity.shareData.imagePath);
      else if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))) {
        DefaultTools.saveImageToSD(DefaultTools.getBitmapFromUrl(activity.imageUrl), activity.sdcardPath, picturepath);
        response = tAPI.add_pic(oAuth, "json", activity.shareContent, "", "", "", activity.sdcardPath + picturepath);
      }
      else {
        DefaultTools.saveImageToCache(activity, DefaultTools.getBitmapFromUrl(activity.imageUrl), picturepath);
        response = tAPI.add_pic(oAuth, "json", activity.shareContent, "", "", "", activity.getCacheDir() + picturepath);
        File tempPicFile = new File(activity.getCacheDir() + picturepath);
        // Only the cache copy is removed after upload; the external-storage copy stays.
        DefaultTools.deleteFile(tempPicFile);
      }
      
      Message msg = new Message();
      
      // A null or malformed response throws here and falls to the catch below.
      JSONObject json = new JSONObject(response);
      // A missing or non-numeric errcode is ignored, leaving msg with the errcode a new Message
      // starts with.
      try {
        String errcode = json.get("errcode").toString();
        msg.setErrcode(Integer.parseInt(errcode));
      }
      catch (Exception e) {
      }
      
      if (msg.getErrcode() == 0) {
        ShareGoodsInfoActivity.getHandler(activity).sendMessage(ShareGoodsInfoActivity.getHandler(activity).obtainMessage(223));
      }
      else if (msg.getErrcode() == 10) {
        ShareGoodsInfoActivity.setShareLink(activity, "微博发表不要太快哦，请稍候再发吧！");
        ShareGoodsInfoActivity.getHandler(activity).sendEmptyMessage(333);
      } else if(msg.getErrcode() == 13){
        ShareGoodsInfoActivity.setShareLink(activity, "不要太贪心哦，相同的商品图片或内容发布一次就好！");
        ShareGoodsInfoActivity.getHandler(activity).sendEmptyMessage(333);
      }else {
        ShareGoodsInfoActivity.setShareLink(activity, "分享失败了，请重新尝试！");
        ShareGoodsInfoActivity.getHandler(activity).sendEmptyMessage(333);
      }
    }
    catch (Exception e)
    {
      // Failures in posting or parsing are logged and reported to the handler with the generic
      // retry prompt.
      e.printStackTrace();
      SelreLorLogMng.getInstance().e("QQ Exception", e + "");
      ShareGoodsInfoActivity.setShareLink(activity, "分享失败了，请重新尝试！");
      ShareGoodsInfoActivity.getHandler(activity).sendEmptyMessage(333);
    }
  }
}
