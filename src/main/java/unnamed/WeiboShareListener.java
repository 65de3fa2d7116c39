/*
 * Request callback for a Weibo share that reports back through the guide page's handler. The text
 * and binary completion callbacks both post 223 and ignore the response body. The API error and
 * I/O error callbacks both save the exception message as the share message before posting 224,
 * after which the handler shows a failure toast and finishes the page.
 */
package unnamed;

import com.jm.android.selrelor.GuidePageActivity;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WeiboShareListener implements RequestListener {

	final GuidePageActivity activity;

	public WeiboShareListener(GuidePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		GuidePageActivity.getHandler(activity).sendMessage(GuidePageActivity.getHandler(activity).obtainMessage(223));
	}

	@Override
	public void onComplete4binary(ByteArrayOutputStream stream) {
		GuidePageActivity.getHandler(activity).sendMessage(GuidePageActivity.getHandler(activity).obtainMessage(223));
	}

	@Override
	public void onError(WeiboException e) {
		if (e.getStatusCode() == 400) {
		}
		GuidePageActivity.setShareMessage(activity,e.getMessage());
		GuidePageActivity.getHandler(activity).sendMessage(GuidePageActivity.getHandler(activity).obtainMessage(224));
	}

	@Override
	public void onIOException(IOException e) {
		GuidePageActivity.setShareMessage(activity,e.getMessage());
		GuidePageActivity.getHandler(activity).sendMessage(GuidePageActivity.getHandler(activity).obtainMessage(224));
	}
}
