/*
 * Shares a picture with text through the weibo T_API. It loads stored OAuth tokens, downloads the
 * image from shareImageUrl, and saves it to external storage or the app cache. It then uploads it
 * with add_pic and parses the errcode from the JSON reply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.jm.android.selrelor.GlobalPayCenterActivity;
import com.jm.android.selrelor.PayCenterActivity;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.Md5Util;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.tencent.weibo.api.T_API;
import com.tencent.weibo.beans.Message;
import com.tencent.weibo.beans.OAuth;

import java.io.File;

import org.json.JSONObject;

/**
 * 将图片分享到腾讯微博的后台运行线程类
 *
 */
public class QqWeiboPicUploader implements Runnable {

	/**
	 * Shares shareImageUrl with shareContent on Tencent Weibo; must run off the
	 * UI thread because it downloads and uploads.
	 */
	final Context activity;
	final String shareImageUrl;
	final String shareContent;
	final String tencentDir;
	
	public QqWeiboPicUploader(PayCenterActivity context){
		// Copies the activity's share fields once, so later changes to them do not affect this
		// upload.
		this(context, context.shareImageUrl, context.shareContent, context.tencentDir);
	}

	public QqWeiboPicUploader(GlobalPayCenterActivity context){
		this(context, context.shareImageUrl, context.shareContent, context.tencentDir);
	}

	private QqWeiboPicUploader(Context context, String shareImageUrl, String shareContent, String tencentDir){
		this.activity = context;
		this.shareImageUrl = shareImageUrl;
		this.shareContent = shareContent;
		this.tencentDir = tencentDir;
	}
	
	@Override
	public void run() {

		SharedPreferences sharedPreferences = activity.getSharedPreferences("weibo",Context.MODE_APPEND); 
		// Missing tokens read as empty strings.
		String accessableToken = sharedPreferences.getString("qq_accesstoken", "");
		String accessableTokenSecret = sharedPreferences.getString("qq_access_token_secret", "");
		
		OAuth oauth=new OAuth(); 
		oauth.setOauth_consumer_key("YOUR_QQ_WEIBO_CONSUMER_KEY"); 
		oauth.setOauth_consumer_secret("YOUR_QQ_WEIBO_CONSUMER_SECRET"); 
		oauth.setOauth_token(accessableToken); 
		oauth.setOauth_token_secret(accessableTokenSecret); 

		T_API t_API=new T_API();  
		// The name is the URL's MD5 plus the current time, so repeat shares of one URL get
		// separate files.
		String imageName = Md5Util.md5(shareImageUrl) + DefaultTools.getNowTime()+".jpg";
		try{
			String sret;
		    // The literal matches Environment.MEDIA_MOUNTED; tencentDir is joined to the name
		    // without a separator, so it must end with one.
		    if("mounted".equals(Environment.getExternalStorageState())){
		    	DefaultTools.saveImageToSD(DefaultTools.getBitmapFromUrl(shareImageUrl), tencentDir, imageName);
		    	sret = t_API.add_pic(oauth, "json", shareContent, "", "", "", tencentDir + imageName);
		    }else{
		    	// Without mounted storage the image goes to the cache directory and that copy is
		    	// deleted after upload; the external copy is kept.
		    	DefaultTools.saveImageToCache(activity, DefaultTools.getBitmapFromUrl(shareImageUrl), imageName);
		    	sret = t_API.add_pic(oauth, "json", shareContent, "", "", "", activity.getCacheDir() + imageName);
		    	DefaultTools.deleteFile(new File(activity.getCacheDir()+imageName));
		    }
			
		    Message currentMsg = new Message();
		    JSONObject object= new JSONObject(sret);  
			try{
		    // A missing or non-numeric errcode is ignored, leaving the Message default.
		    currentMsg.setErrcode(Integer.parseInt(object.get("errcode").toString()));
			}catch(Exception e){}
		    if(currentMsg.getErrcode()==0){  
		    }else if(currentMsg.getErrcode()==10){ 
		    }else if(currentMsg.getErrcode()==13){  
		    } 
		}catch(Exception e){
			e.printStackTrace();
			SelreLorLogMng.getInstance().e("QQ Exception", e+"");
		}
	}

}
