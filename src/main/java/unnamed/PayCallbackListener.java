package unnamed;

import android.os.Message;

import com.jm.android.selrelor.SetActivity;
import com.gardatec.android.oneclickpay.open.IPayCallback;

public class PayCallbackListener implements IPayCallback
{
	final SetActivity activity;

	public PayCallbackListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayCallback(String serviceCode, String payDetails) {
		// Hands the callback to SetActivity's handler as message 1001. serviceCode is stored in
		// code and payDetails in message.
		Message msg = SetActivity.getHandler(activity).obtainMessage(1001);
		PendingShareInfo shareInfo = new PendingShareInfo(activity);
		shareInfo.code = serviceCode;
		shareInfo.message = payDetails;
		msg.obj = shareInfo;
		SetActivity.getHandler(activity).sendMessage(msg);
	}
}
