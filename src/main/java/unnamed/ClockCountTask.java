/*
 * Worker task that reports a wake-up to the server and hands the result to the wake-up success
 * page's handler. It uses the label and name of the default stored GodAlarmInfo as request
 * parameters and parses the reply into a WakeUpCountData. The handler receives what 1 with the
 * data on business success, 2 when result is not "1", and 3 when the request itself fails.
 */
package unnamed;

import com.jm.android.selrelor.pojo.WakeUpCountData;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.WakeUpSuccActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;
import com.jm.android.selrelor.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送起床计数请求的任务
 * 
 * 
 */
public class ClockCountTask implements Runnable {

	/**
	 * 起床成功页
	 */
    final	WakeUpSuccActivity activity; 
    public ClockCountTask(WakeUpSuccActivity activity) {
		this.activity = activity;
	}
    public void run() {
    	Map<String, String> param = new HashMap<String,String>();
      	param.put("path", "clock/count.json");
      	GodAlarmInfo gi =AddressStore.getDefaultAddress(activity);
      	// With no default address, only a toast is shown (on the UI thread: this task runs on a
      	// worker) and no request is sent.
      	if(gi==null){
      		activity.runOnUiThread(new Runnable() {
      			public void run() {
      				ToastTools.makeText(activity,"男神信息不正确" , Toast.LENGTH_SHORT).show();
      			}
      		});
      	}else{
      		param.put("label", gi.label);
      		param.put("name", gi.name);
      		WakeUpCountData appData = new WakeUpCountData();
      		// This call blocks on the network. A return of 1 means the reply arrived and was
      		// parsed into appData.
      		int retcode =SelreLorConnective.PostRequestAndParse(activity, "clock/count.json", param, appData);
      		// The message is dropped when the page has no handler or is finishing.
      		if (WakeUpSuccActivity.getHandler(activity) != null&&activity!=null&&!activity.isFinishing()) {
      			Message message=new Message();
      			if(retcode==1){
      				// result is compared as a string, and a null result counts as failure (what
      				// 2).
      				if(appData.result!=null&&appData.result.equals("1")){
      					message.obj=appData;
      					message.what=1;
      				}else{
      					message.what=2;
      				}
      			}else{
      				message.what=3;
      			}
      			WakeUpSuccActivity.getHandler(activity).sendMessage(message);
      		}
      	}
  	}
}
