/*
 * Static entry points for cashier, payment-status, mobile-binding and pickup-store requests. Each
 * method configures a BuyFlowNetwork.RequestBuilder with an API path, a response object built for
 * the expected bean, the caller's parameters and the listener, then calls send. Nothing is
 * returned, so outcomes reach the caller only through the listener. The first three calls set no
 * root URL and leave it to the builder, while the others name a host constant and the HTTPS method
 * type. No state is shared between calls.
 */
package com.jm.android.buyflow.network;

import android.content.Context;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.payprocess.BindMobile;
import com.jm.android.buyflow.bean.payprocess.BindMobileSendcode;
import com.jm.android.buyflow.bean.payprocess.CashierParser;
import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.bean.payprocess.ETWaitInfo;
import com.jm.android.buyflow.bean.payprocess.EtCashier;
import com.jm.android.buyflow.bean.payprocess.GetCartCodeImageData;
import com.jm.android.buyflow.bean.payprocess.StoreDerail;
import com.jm.android.buyflow.bean.payprocess.StoreStatus;
import com.jm.android.selrelor.baselib.api.BaseApi;
import com.jm.android.jumeisdk.SdkConstants;

import java.util.HashMap;

public class PayApi extends BaseApi {

	/**
	 * 获取收银台数据
	 */
	public static void cashier(Context context, final HashMap<String, String> param, final ResultListener listener) {

		// Parses with CashierParser around EtCashier rather than a plain ApiResponseData, and
		// takes a raw ResultListener, so its callbacks carry no compile-time response type.
		new BuyFlowNetwork.RequestBuilder(context)
				.setApiUrl("/api/pay/cashier")
				.setResponseData(new CashierParser(EtCashier.class))
				.setParams(param)
				.setListener(listener)
				.send();
	}

	/**
	 * 获取支付状态接口
	 */
	public static void paymentStatus(Context context, final HashMap<String, String> param, final ResultListener<ApiResponseData<ETPayStatus>> listener) {

		// The only request in this class that calls setDelayRequest(true); it also asks the
		// builder to show progress.
		new BuyFlowNetwork.RequestBuilder(context)
				.setApiUrl("/api/payment_status/normal")
				.setResponseData(new ApiResponseData<ETPayStatus>(ETPayStatus.class))
				.setParams(param)
				.setListener(listener)
				.setDelayRequest(true)
				.setShowProgress(true)
				.send();
	}

	/**
	 * 预售付未过期的等待付尾款
	 */
	public static void waitStatus(Context context, final HashMap<String, String> param, final ResultListener<ApiResponseData<ETWaitInfo>> listener) {

		// Same setup as paymentStatus, except that no delay flag is set.
		new BuyFlowNetwork.RequestBuilder(context)
				.setApiUrl("/api/payment_status/wait")
				.setResponseData(new ApiResponseData<ETWaitInfo>(ETWaitInfo.class))
				.setParams(param)
				.setListener(listener)
				.setShowProgress(true)
				.send();
	}

	/**
	 * 尝试绑定手机
	 */
	public static void tryBindMobile(final Context context, final HashMap<String, String> param, final ResultListener<ApiResponseData<BindMobile>> listener) {

		// The four cart requests share this shape: CART_HOST as root, a .json path and HTTPS; they
		// differ only in path and response bean.
		new BuyFlowNetwork.RequestBuilder(context)
				.setRootUrl(SdkConstants.CART_HOST)
				.setApiUrl("/cart/try_bind.json")
				.setResponseData(new ApiResponseData<BindMobile>(BindMobile.class))
				.setParams(param)
				.setMethod(BuyFlowNetwork.HttpMethodType.HTTPS)
				.setListener(listener)
				.send();
	}

	/**
	 * 发送手机验证码
	 */
	public static void sendConfirmCode(Context context, final HashMap<String, String> param, final ResultListener<ApiResponseData<BindMobileSendcode>> listener) {

		new BuyFlowNetwork.RequestBuilder(context)
				.setRootUrl(SdkConstants.CART_HOST)
				.setApiUrl("/cart/send_confirm_code.json")
				.setResponseData(new ApiResponseData<BindMobileSendcode>(BindMobileSendcode.class))
				.setParams(param)
				.setMethod(BuyFlowNetwork.HttpMethodType.HTTPS)
				.setListener(listener)
				.send();
	}

	/**
	 * 获取校验码的图片
	 */
	public static void getVerifyCodeImage(Context context, final HashMap<String, String> param, final ResultListener<GetCartCodeImageData> listener) {

		// GetCartCodeImageData is itself the response object, with no bean class, so the listener
		// is typed to it directly.
		new BuyFlowNetwork.RequestBuilder(context)
				.setRootUrl(SdkConstants.CART_HOST)
				.setApiUrl("/cart/get_verify_code.json")
				.setResponseData(new GetCartCodeImageData())
				.setParams(param)
				.setMethod(BuyFlowNetwork.HttpMethodType.HTTPS)
				.setListener(listener)
				.send();
	}

	/**
	 * 校验手机
	 */
	public static void verifyMobile(Context context, final HashMap<String, String> param, final ResultListener<ApiResponseData<BindMobile>> listener) {

		// Parses into BindMobile, the same bean tryBindMobile uses.
		new BuyFlowNetwork.RequestBuilder(context)
				.setRootUrl(SdkConstants.CART_HOST)
				.setApiUrl("/cart/verify.json")
				.setResponseData(new ApiResponseData<BindMobile>(BindMobile.class))
				.setParams(param)
				.setMethod(BuyFlowNetwork.HttpMethodType.HTTPS)
				.setListener(listener)
				.send();
	}
	/**
	 * 拉取自提门店详情
	 */
	public static void storeDetail(Context context, final HashMap<String, String> param, final ResultListener<ApiResponseData<StoreDerail>> listener) {

		// Uses STORE_HOST, the same root the query branch of toggleStoreFavorite switches to.
		new BuyFlowNetwork.RequestBuilder(context)
				.setRootUrl(SdkConstants.STORE_HOST)
				.setApiUrl("/Store/Detail")
				.setResponseData(new ApiResponseData<StoreDerail>(StoreDerail.class))
				.setParams(param)
				.setMethod(BuyFlowNetwork.HttpMethodType.HTTPS)
				.setListener(listener)
				.send();
	}
	/**
	 * 收藏或取消收藏门店
	 *
	 * @param store_id 门店id
	 * @param check_type 操作类型：0-收藏,1-取消收藏,其他-查询
	 */
	public static void toggleStoreFavorite(Context context,final String store_id,final ResultListener<ApiResponseData<StoreStatus>> listener,int check_type) {

		// Parameters are built here from store_id instead of being taken from the caller.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("store_id", store_id);

		// Add and remove go to STORE_FAV_HOST; only the query branch replaces it.
		String baseurl = SdkConstants.STORE_FAV_HOST;
		String api = "";
		boolean showPro = false;
		// Example: check_type 0 sends store_id and from=cart to STORE_FAV_HOST plus
		// /v1/store/addfav with progress shown; 1 does the same with /v1/store/delfav; any other
		// value, such as 2 or -1, sends only store_id to STORE_HOST plus /Store/Check with no
		// progress.
		if(check_type==0){
			api += "/v1/store/addfav";
			param.put("from","cart");
			showPro = true;
		}else if(check_type == 1){
			api += "/v1/store/delfav";
			param.put("from","cart");
			showPro = true;
		}else{
			//查询
			baseurl = SdkConstants.STORE_HOST;
			api += "/Store/Check";
		}
		// Every branch shares the StoreStatus response type and HTTPS.
		new BuyFlowNetwork.RequestBuilder(context)
				.setRootUrl(baseurl)
				.setApiUrl(api)
				.setResponseData(new ApiResponseData<StoreStatus>(StoreStatus.class))
				.setShowProgress(showPro)
				.setParams(param)
				.setMethod(BuyFlowNetwork.HttpMethodType.HTTPS)
				.setListener(listener)
				.send();
	}

}
