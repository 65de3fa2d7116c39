/*
 * Runs on a worker thread. It sends hash_id to deal/detail.json and parses the reply into the
 * adapter's detailHandler. It then posts message 1 on success, or stores a prompt text in
 * failMessage and posts message 3. Nothing is posted once the activity is gone or finishing.
 */
package unnamed;

import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

class DetailRequestTask2 implements Runnable {

	String hashId;
	DesireItemAdapter adapter;
	DetailRequestTask2(DesireItemAdapter adapter, String hashId){
		this.hashId = hashId;
		this.adapter = adapter;
		
	}
	@Override
	public void run() {
		
		Map params = new HashMap();
		params.put("hash_id", this.hashId);
		int flag = SelreLorConnective.GetRequestAndParse(adapter.activity, "deal/detail.json", params, adapter.detailHandler);
		
		if (adapter.messageHandler != null && adapter.activity != null && !adapter.activity.isFinishing()){
			
			if(flag==1)
				adapter.messageHandler
				.sendMessage(adapter.messageHandler.obtainMessage(1));	
			else{
				// failMessage is set before the message is sent, so the handler reads the new
				// text.
				adapter.failMessage = SelreLorConnective.getPromptMsg(flag);
				adapter.messageHandler
					.sendMessage(adapter.messageHandler.obtainMessage(3));					
			}
		}			
	}
}
