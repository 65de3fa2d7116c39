/*
 * Timer task whose every run asks the second rebind activity's handler to process one 888
 * countdown tick.
 */
package unnamed;

import com.jm.android.selrelor.PayReBindMobile2Activity;

import java.util.TimerTask;

class SecondSendCountdownTask extends TimerTask{

	final BindMobile2Handler handler;
	SecondSendCountdownTask(BindMobile2Handler handler){
		super();	
		this.handler = handler;
	}
	
	@Override
	public void run() {
		handler.activity.handler.sendMessage(handler.activity.handler.obtainMessage(888));
	}

}
