/*
 * Static entry points for the loan screens' network calls. An image upload is wrapped in an
 * ImageUploadTask and handed to FollowConfirmCallback's execute. Every other call copies fields
 * from a request bean into a String map and goes through the shared post helper as a POST to a
 * path under AppConfig.API_HOST. The result is reported to the given success listener and error
 * handler.
 */
package com.jm.android.selrelor.loan.api;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.baselib.util.FollowConfirmCallback;
import com.jm.android.selrelor.loan.bean.BankBindInfoReq;
import com.jm.android.selrelor.loan.bean.BankBindVerifyReq;
import com.jm.android.selrelor.loan.bean.BankCardEnableReq;
import com.jm.android.selrelor.loan.bean.CreditVerifyReq;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.http.ApiResponse2;

import java.util.HashMap;

public class LoanApi {

    /**
     * Outcome of one image upload. onSuccess receives the data field of the upload response.
     * onError receives either -1 with a fixed message or the server's own code and message.
     */
    public interface UploadCallback {
        void onSuccess(String url);

        void onError(int code, String desc);
    }

    public static void uploadImage(UploadCallback callback, String imgFile) {
        // The path is appended to API_HOST with no separator added, so API_HOST has to end with a
        // slash for the URL to join correctly.
        String url = new StringBuilder().append(AppConfig.API_HOST).append("api/file/upload").toString();
        FollowConfirmCallback.getInstance().execute(new ImageUploadTask(imgFile, url, callback));
    }

    /**
     * Sends an empty parameter map. In this code, callers pass a FastJsonCommonHandler bound to
     * the expected response class as the error handler.
     */
    public static void fetchCreditInfo(ApiRequest.ApiWithParamListener onSuccess, ApiResponse2 onError) {
        HashMap<String, String> params = new HashMap<>();
        post(onSuccess, params, AppConfig.API_HOST, "fsl/credit/info", ApiTool.MethodType.POST, onError);
    }

    /**
     * Each request field is copied into a form parameter of the same name, including the three
     * uploaded file ids. A null field is stored as a null map value.
     */
    public static void submitIdentity(ApiRequest.ApiWithParamListener onSuccess, ApiResponse2 onError, CreditVerifyReq req) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", req.name);
        params.put("idCardNumber", req.idCardNumber);
        params.put("birthday", req.birthday);
        params.put("sex", req.sex);
        params.put("address", req.address);
        params.put("nation", req.nation);
        params.put("veriface", req.veriface);
        params.put("education", req.education);
        params.put("maritalStatus", req.maritalStatus);
        params.put("profession", req.profession);
        params.put("parentPeople", req.parentPeople);
        params.put("friendPeople", req.friendPeople);
        params.put("id1File", req.id1File);
        params.put("id2File", req.id2File);
        params.put("verifaceFile", req.verifaceFile);

        post(onSuccess, params, AppConfig.API_HOST, "fsl/credit/identity_verify", ApiTool.MethodType.POST, onError);
    }

    public static void fetchBankBindInfo(ApiRequest.ApiWithParamListener onSuccess, ApiResponse2 onError, BankBindInfoReq req) {
        HashMap<String, String> params = new HashMap<>();
        post(onSuccess, params, AppConfig.API_HOST, "fsl/binding/info", ApiTool.MethodType.POST, onError);
    }

    public static void queryBankName(ApiRequest.ApiWithParamListener onSuccess, ApiResponse2 onError, BankCardEnableReq req) {
        HashMap<String, String> params = new HashMap<>();
        // trim removes outer whitespace and replace removes inner spaces, so " 1234 5678 9012 " is
        // sent as "123456789012". req.cardNumber must not be null.
        String bankNumber = req.cardNumber.trim().replace(" ", "");
        params.put("cardNumber", bankNumber);
        post(onSuccess, params, AppConfig.API_HOST, "fsl/binding/queryBankName", ApiTool.MethodType.POST, onError);
    }

    public static void bindBankCard(ApiRequest.ApiWithParamListener onSuccess, ApiResponse2 onError, BankBindVerifyReq req) {
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf turns providerId into text. The other fields are already Strings because
        // they go straight into the String map.
        params.put("providerId", String.valueOf(req.providerId));
        params.put("name", req.name);
        params.put("idCardNumber", req.idCardNumber);
        params.put("bank", req.bank);
        params.put("bankCardNumber", req.bankCardNumber);
        params.put("phone", req.phone);
        post(onSuccess, params, AppConfig.API_HOST, "fsl/binding/bindBankCard", ApiTool.MethodType.POST, onError);
    }

    /**
     * Builds a single ApiBuilder request from host plus postfix. It attaches the params, error
     * handler, method type and success listener, then calls start3 to send it. Every public
     * request method here except uploadImage funnels through this helper.
     */
    private static void post(ApiRequest.ApiWithParamListener success, HashMap<String, String> params,
                             String host,
                             String postfix,
                             ApiTool.MethodType method,
                             ApiResponse2 error) {
        new ApiBuilder(host, postfix)
                .setParams(params)
                .setErrorInfo(error)
                .setMethodType(method)
                .setParamListener(success).build().start3();
    }
}
