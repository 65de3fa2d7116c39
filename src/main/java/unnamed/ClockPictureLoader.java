/*
 * Background task that loads the wake-up success picture from the disk cache path held in the
 * given GodAlarmInfo. It posts the bitmap to the page's handler as message 0.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.jm.android.selrelor.WakeUpSuccActivity;
import com.jm.android.selrelor.tools.SelreLorLogMng;

/**
 * 起床成功界面图片加载任务
 * 
 * 
 */
public class ClockPictureLoader implements Runnable {
	
	/**
	 * 起床成功界面对象
	 */
	final	WakeUpSuccActivity activity; 
	
	/**
	 * 起床成功界面信息
	 */
	final	GodAlarmInfo  picture;
	public ClockPictureLoader(WakeUpSuccActivity activity, GodAlarmInfo info){
			this.activity=activity;
			this.picture=info;
	 }	
	public void run() {
		Bitmap bmp = BitmapCache.getFromDisk(picture.wakeUpSuccPicPath);
		SelreLorLogMng.getInstance().i("男神闹钟", "起床成功界面图片路径="+picture.wakeUpSuccPicPath);
		// When the disk cache returns null, nothing is posted, so the page gets no message at all.
		if(bmp!=null){
		Message message = new Message();
		message.what = 0;
		message.obj=bmp;
		WakeUpSuccActivity.getHandler(activity).sendMessage(message);
		}
	}
}
