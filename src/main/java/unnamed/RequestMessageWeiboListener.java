/*
 * Weibo authorization callback for the activity. init does nothing, and each result starts the
 * activity's bind request, ignoring the site name and extra info passed in.
 */
package unnamed;

import com.jm.android.selrelor.RequestMessageActivity;
import com.selrelor.share.listener.WeiboListener;

/**
 * 
 * @Description 微博授权回调，成功后调用startRequest（绑定请求）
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
	 * 成功后进入，发起绑定请求
	 */
	@Override
	public void onResult(String jmSiteName, String extInfo) {
		activity.startRequest();
	}
}
