/*
 * Request callback for a Weibo post that reports the outcome to the guide page's handler. Both
 * completion callbacks, text or binary, post 223 without reading the response. Both error
 * callbacks store the exception message as the share message and then post 224. The handler then
 * shows a toast and closes the page.
 */
package unnamed;

import com.jm.android.selrelor.GuidePageActivity;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WeiboPostListener implements RequestListener {

	final GuidePageActivity activity;

	public WeiboPostListener(GuidePageActivity activity) {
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
		GuidePageActivity.setShareMessage(activity,e.getMessage());
		GuidePageActivity.getHandler(activity).sendMessage(GuidePageActivity.getHandler(activity).obtainMessage(224));
	}

	@Override
	public void onIOException(IOException e) {
		GuidePageActivity.setShareMessage(activity,e.getMessage());
		GuidePageActivity.getHandler(activity).sendMessage(GuidePageActivity.getHandler(activity).obtainMessage(224));
	}
}
