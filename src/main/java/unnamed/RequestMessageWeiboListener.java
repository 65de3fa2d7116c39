package unnamed;

import com.jm.android.selrelor.RequestMessageActivity;
import com.selrelor.share.listener.WeiboListener;

/**
 * 
 * @Description 微博授权回调，成功后调用startShare
 */
public class RequestMessageWeiboListener implements WeiboListener {

	final RequestMessageActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param actvt RequestMessageActivity
	 */
	public RequestMessageWeiboListener(RequestMessageActivity actvt) {
		activity = actvt;
	}

	/**
	 * 初始化操作
	 * 
	 * @param succ
	 */
	@Override
	public void init(boolean succ) {
	}

	/**
	 * 成功后进入，调用开启分享方法
	 */
	@Override
	public void onResult(String siteName, String extInfo) {
		activity.startRequest();
	}
}
