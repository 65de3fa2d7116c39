/*
 * Dialog click handler on the wake-up success page that opens the prize web page from
 * WakeUpCountData in ImgURLActivity. The address is URL-decoded before it is passed as the
 * urlExtraKey extra.
 */
package unnamed;

import com.jm.android.selrelor.pojo.WakeUpCountData;
import android.content.Intent;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.WakeUpSuccActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 起床成功页中打开图片地址的监听器
 * 
 */
public class ImgUrlOpenListener implements SelreLorDialog.OnClickListener {
		/**
		 * 起床成功页面
		 */
	 final WakeUpSuccActivity activity; 
		/**
		 * 图片地址信息容器
		 */
	final WakeUpCountData appData;
		public ImgUrlOpenListener(WakeUpSuccActivity activity, WakeUpCountData appData) {
			this.activity = activity;
			this.appData = appData;
		}
		public void onClick() {
									String url = appData.prizeWebpageUrl;
									Intent intent = new Intent(activity, ImgURLActivity.class);
									String retUrl="";
									try {
										// Decoding turns percent escapes into characters and "+"
										// into a space; for example, "a%2Fb+c" becomes "a/b c".
										retUrl = URLDecoder.decode(url, "utf-8");
									} catch (UnsupportedEncodingException e) {
										// UTF-8 is a charset every Java runtime must support, so
										// this fallback to the platform-default decoder is not
										// expected to run.
										retUrl = URLDecoder.decode(url);
									}
									intent.putExtra(ImgURLActivity.urlExtraKey, retUrl);
									activity.startActivity(intent);
							
		}

	}
