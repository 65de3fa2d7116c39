/*
 * Shared base for the favourites presenters that routes API requests through one gate. A request
 * starts only while a view is attached and the network is up, and it shows the progress dialog
 * first. A request may also carry a throttle flag. A flagged kind of request is refused for
 * REQUEST_DELAY milliseconds after it starts, tracked per flag in a lazily created array that the
 * main thread's handler resets.
 */
package com.selrelor.usercenter.component.activities.collect.presenter;

import android.support.annotation.IntDef;
import android.util.SparseBooleanArray;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.log.JmLog;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.lib.captcha.Action0;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public abstract class BaseCollectListPresenter<V extends UserCenterBaseView> extends UserCenterBasePresenter<V> {
	@IntDef({FLAG_PRODUCT_ADD, FLAG_PRODUCT_DELETE, FLAG_BRAND_ADD, FLAG_BRAND_DELETE,FLAG_SHOP_ADD,FLAG_SHOP_DELETE})
	public @interface ThrottleFlag {}

	/**
	 * Throttle window in milliseconds, counted from when a request starts, not from when its
	 * response arrives.
	 */
	public static final int REQUEST_DELAY = 2000;
	private static final int FLAG_DISALLOW_THROTTLE = 0x9999;            //不限制
	public static final int FLAG_PRODUCT_ADD = 0x1001;                   //添加商品收藏
	public static final int FLAG_PRODUCT_DELETE = 0x1002;                //删除商品收藏
	public static final int FLAG_BRAND_ADD = 0x2001;                     //添加品牌收藏
	public static final int FLAG_BRAND_DELETE = 0x2002;                  //删除品牌收藏
	public static final int FLAG_SHOP_ADD = 0x3001;                      //添加店铺关注
	public static final int FLAG_SHOP_DELETE = 0x3002;                   //删除店铺关注

	private SparseBooleanArray executedSbArray; //此 array 表示某种请求已经请求过, REQUEST_DELAY 毫秒内不再重复请求

	protected void executeRequest(Action0 apiRequest) {
		// Requests made without a flag use the no-throttle value, so they are never refused as too
		// frequent.
		executeRequest(apiRequest, FLAG_DISALLOW_THROTTLE);
	}

	protected void executeRequest(final Action0 apiRequest, @ThrottleFlag final int throttleFlag) {
		if (!isViewAttached() || !checkNetworkConnected(getView().getContext())) return;

		if (throttleFlag != FLAG_DISALLOW_THROTTLE) {
			if (executedSbArray == null) executedSbArray = new SparseBooleanArray();

			// Example: a second brand add 500 ms after the first finds FLAG_BRAND_ADD still true,
			// shows the too-frequent message and skips the call. At 2000 ms the posted runnable
			// resets the flag and a new add can go through.
			if (executedSbArray.get(throttleFlag, false)) {
				JmLog.info("Request with same type are still in process, throttle this!");
				getView().showMessage(R.string.uc_str_collect_operation_too_frequent);
				return;
			}

			executedSbArray.put(throttleFlag, true);
			AppContextHolder.getMainHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (executedSbArray != null)
						executedSbArray.put(throttleFlag, false);
				}
			}, BaseCollectListPresenter.REQUEST_DELAY);
		}

		// Reached only after every check passes, so refused or offline requests show no progress
		// dialog.
		getView().showProgressDialog();
		apiRequest.call();
	}
}
