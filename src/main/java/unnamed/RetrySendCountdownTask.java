/*
 * Each run posts an 888 countdown tick from the Timer thread to the first rebind activity's
 * handler, which updates the buttons.
 */
package unnamed;

import com.jm.android.selrelor.PayReBindMobile1Activity;

import java.util.TimerTask;

class RetrySendCountdownTask extends TimerTask{

	final BindMobile1Handler handler;
	RetrySendCountdownTask(BindMobile1Handler handler){
		super();	
		this.handler = handler;
	}
	
	@Override
	public void run() {
		handler.activity.handler.sendMessage(handler.activity.handler.obtainMessage(888));
	}

}
