/*
 * Runs one request described by RequestParams and reports its outcome through a Handler. execute
 * calls HttpRequester.requestFromConfig and classifies the status and the parsed JSON. It posts
 * what 1 for success, 0 for a missing result or a positive result code other than 1, and 2 for
 * network or server errors. The handler skips messages while the context Activity is finishing and
 * otherwise routes them to deliverSuccess, deliverFailure or deliverError, where the static
 * globalListener sees the outcome before the request's own listener. getOrder and getTime2 let the
 * task comparators schedule the task.
 */
package com.jm.android.jumeisdk.request.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.jm.android.jumeisdk.JsonResultUtils;
import com.jm.android.jumeisdk.request.HttpRequester;
import com.jm.android.jumeisdk.request.JMError;
import com.jm.android.jumeisdk.request.JsonParser;
import com.jm.android.jumeisdk.request.RequestParams;
import com.jm.android.jumeisdk.request.a.RequestInterceptor;
import com.jm.android.jumeisdk.request.model.RequestResult;

import java.util.Date;

/**
 * 请求任务
 */
public class RequestTaskRunner implements RequestTask {
	// 请求参数
	private RequestParams params;
	/**
	 * Handler(Callback) binds to the calling thread's Looper, so the constructor must run on a
	 * Looper thread, and every callback is delivered on that thread.
	 */
	final Handler handler;
	// 全局的监视器
	public static RequestInterceptor globalListener = null;
	// 开始的时间
	private long startTime = 0;

	/**
	 * Throws IllegalArgumentException for null params, a null callback, or cache use without a
	 * result list. The start time recorded here is returned by getTime2 and breaks ties within one
	 * RequestOrder.
	 */
	public RequestTaskRunner(final RequestParams params1) {
		this.params = params1;
		if (params1 == null) {
			throw new IllegalArgumentException("请求参数不能为null");
		}
		if (params1.getCallback() == null) {
			throw new IllegalArgumentException("请给监听器赋值");
		}
		if (params1.isUseCache() == true && params1.getResultList() == null) {
			throw new IllegalArgumentException("如果使用内存缓存，请指定JsonDataList");
		}

		startTime = new Date().getTime();
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// A finishing Activity consumes the message (returns true) with no callback at
				// all; a context that is not an Activity never blocks delivery.
				if (getParams() != null
						&& getParams().getContext() != null
						&& getParams().getContext() instanceof Activity) {
					Activity mActivity = (Activity) getParams().getContext();
					if (mActivity == null || mActivity.isFinishing()) {
						return true;
					}
				}
				switch (msg.what) {
				case 0:
					// 解析转换失败
					if (msg.obj == null) {
						JMError jmError = new JMError();
						jmError.setJMErrorCode(0);
						jmError.setJMErrorMessage("参数错误");
						jmError.setjMErrorMoreCode(0);
						jmError.setjMRequestParam(getParams());
						deliverFailure(jmError);
					} else {
						deliverFailure((JMError)msg.obj);
					}
					
					break;
				case 1:
					RequestResult jsonData = (RequestResult) msg.obj;
					// A success message without a RequestResult is dropped with no callback.
					if (jsonData != null) {
						deliverSuccess(jsonData);
					}
					break;
				case 2:
					if (msg.obj == null) {
						JMError jmError = new JMError();
						jmError.setJMErrorCode(0);
						jmError.setJMErrorMessage("参数错误");
						jmError.setjMErrorMoreCode(0);
						jmError.setjMRequestParam(getParams());
						deliverError(jmError);
					} else {
						deliverError((JMError)msg.obj);
					}
					break;
				// Unknown what values are handled like 2.
				default:
					if (msg.obj == null) {
						JMError jmError = new JMError();
						jmError.setJMErrorCode(0);
						jmError.setJMErrorMessage("参数错误");
						jmError.setjMErrorMoreCode(0);
						jmError.setjMRequestParam(getParams());
						deliverError(jmError);
					} else {
						deliverError((JMError)msg.obj);
					}
					break;
				}
				return false;
			}
		});
	}

	/**
	 * 请求参数成功
	 * @param jsonData 请求参数结果
	 */
	private void deliverSuccess(RequestResult jsonData) {
		// The global listener sees each success first but cannot suppress it, unlike the two
		// failure paths.
		if (globalListener != null) {
			globalListener.onGlobalSuccess(jsonData);
		}
		this.getParams().getCallback().onSuccess(jsonData);
	}
	/**
	 * 请求参数失败，转换错误
	 * @param jMError 错误信息
	 */
	private void deliverFailure(JMError jMError) {
		
		boolean intercept = false;
		// The context and any non-zero intent request code are attached before the interceptor
		// sees the error.
		jMError.setContext(this.getParams().getContext());
		
		if(getParams().getIntentRequestCode() != 0){
			jMError.setIntentRequestCode(getParams().getIntentRequestCode());
		}
		
		//此失败错误是转换错误
		if (globalListener != null) {
			// These failures go to handleError, and reach the listener's onError only when not
			// intercepted.
			intercept = globalListener.handleError(jMError);
		}
		if (false == intercept) {
			this.getParams().getCallback().onError(jMError);
		}
	}

	/**
	 * 请求参数失败，网络错误
	 * @param jMError 错误信息
	 */
	private void deliverError(JMError jMError) {
		
		boolean intercept = false;
		jMError.setContext(this.getParams().getContext());
		
		if(getParams().getIntentRequestCode() != 0){
			jMError.setIntentRequestCode(getParams().getIntentRequestCode());
		}
		// 失败错误
		if (globalListener != null) {
			// These errors go to handleFailure, and reach onFailure only when not intercepted.
			intercept = globalListener.handleFailure(jMError);
		}
		if (false == intercept) {
			this.getParams().getCallback().onFailure(jMError);
		}
	}

	/**
	 * 请求参数
	 * @return 请求参数
	 */
	public RequestParams getParams() {
		return params;
	}

	// 开始请求
	@Override
	public void execute() {
		if(getParams() == null) return;
		JsonParser resultJsonDataHandler = null;
		int nRet = HttpRequester.requestFromConfig(getParams());
		// The context must be an Activity or null, since other types fail this cast; a null or
		// finishing Activity ends the task with no message, so no callback runs.
		Activity mActivityThis = (Activity) getParams().getContext();
		// 检查参数
		if(handler == null || mActivityThis == null || mActivityThis.isFinishing()){
			return;
		}

		// 请求失败
		if (nRet != 1 && !HttpRequester.errorCodes.contains(nRet)) {
			JMError jmError = new JMError();
			if(params.getNetworkErrorCallback() != null){
				params.getNetworkErrorCallback().onAttach(params.getContext());
				params.getNetworkErrorCallback().onMessage(params.getUrl());
				params.getNetworkErrorCallback().onStatus(nRet);
			}
			String smessage = HttpRequester.notifyAndGetErrorMessage(nRet, params.getNetworkErrorCallback(), params.getContext(), params.getUrl());

			Message message = handler.obtainMessage(2);
			jmError.setDefaultData(resultJsonDataHandler);
			jmError.setJMErrorCode(nRet);
			jmError.setJMErrorMessage(smessage);
			jmError.setjMRequestParam(getParams());
			message.obj = jmError;
			handler.sendMessage(message);
			return;
		}
		// 请求成功
		// With the cache on, only the first cached entry is used. With the cache off or an empty
		// list, the single result is used; without one, a conversion failure is sent below.
		if (getParams().isUseCache() && getParams().getResultList() != null
				&& getParams().getResultList().size() > 0) {
			resultJsonDataHandler = getParams().getResultList().get(0);
		} else {
			resultJsonDataHandler = getParams().getResult();
		}
		// No parsed result, for example with the cache on, an empty list and no single result,
		// sends what 0 without an error object.
		if (resultJsonDataHandler == null) {
			handler.sendMessage(handler.obtainMessage(0));
			return;
		}
		String smessage = JsonResultUtils.getMessage(resultJsonDataHandler);
		// For an errorCodes status, the body's more-code (-1 if absent) and the parsed body travel
		// with the what-2 error.
		if(HttpRequester.errorCodes.contains(nRet)){
			int iMoreCode = JsonResultUtils.getMoreCode(resultJsonDataHandler,-1);
			JMError jmError = new JMError();
			Message message = handler.obtainMessage(2);
			jmError.setJMErrorCode(nRet);
			jmError.setJMErrorMessage(smessage);
			jmError.setjMErrorMoreCode(iMoreCode);
			jmError.setjMRequestParam(getParams());
			jmError.setDefaultData(resultJsonDataHandler);
			message.obj = jmError;
			handler.sendMessage(message);
			return;
		}else{
			// The result code is -1 if absent. A code of 1 is success, and 3 posts a what-0
			// failure with code and more-code both 3. Zero or a negative code, including a missing
			// one, is also delivered as success.
			int result = JsonResultUtils.getResultCode(resultJsonDataHandler,-1);
			if(result > 0 ){
				if(result != 1){
					JMError jmError = new JMError();
					Message message = handler.obtainMessage(0);
					jmError.setJMErrorCode(result);
					jmError.setJMErrorMessage(smessage);
					jmError.setjMErrorMoreCode(result);
					jmError.setjMRequestParam(getParams());
					jmError.setDefaultData(resultJsonDataHandler);
					message.obj = jmError;
					handler.sendMessage(message);
					return;
				}
				RequestResult rresult = new RequestResult();
				rresult.params = getParams();
				rresult.responseData = resultJsonDataHandler;
				rresult.message = smessage;
				Message message = handler.obtainMessage(1);
				message.obj = rresult;
				handler.sendMessage(message);
			}else{
				RequestResult rresult = new RequestResult();
				rresult.params = getParams();
				rresult.responseData = resultJsonDataHandler;
				rresult.message = smessage;
				Message message = handler.obtainMessage(1);
				message.obj = rresult;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * 是否可以取消的标志
	 * @return 是否可以取消的标志
	 */
	@Override
	public boolean isCancelable() {
		return this.params.isCancelable();
	}
	/**
	 * 等级
	 * @return 等级
	 */
	@Override
	public RequestOrder getOrder() {
		return this.params.getOrder();
	}
	
	@Override
	public long getTime2() {
		return startTime;
	}
}
