/*
 * Builds the loan API calls. Each request method fills a string parameter map and passes it, with
 * an endpoint path, to sendRequest, which builds a POST ApiRequest against the loan host and calls
 * signRequest on it. Results go to the caller's listener and response object. Image upload takes a
 * separate path: it runs on the IO executor and reports through LoanCallback, where a null
 * response or a nonzero code becomes onFailure.
 */
package com.jm.android.selrelor.loan.request;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.tools.TaskExecutors;
import com.jm.android.selrelor.loan.bean.BankBindInfoReq;
import com.jm.android.selrelor.loan.bean.BankBindVerifyReq;
import com.jm.android.selrelor.loan.bean.BankCardEnableReq;
import com.jm.android.selrelor.loan.bean.CreditVerifyReq;
import com.jm.android.selrelor.loan.bean.UploadImageRsp;
import com.jm.android.selrelor.loanlib.upload.UploadHelper;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.io.File;
import java.util.HashMap;

public class LoanRequests {
    /**
     * Returns immediately; the callback methods are invoked on the IO executor thread, not on the
     * caller's thread.
     */
    public static void uploadImage(LoanCallback callBack, String filePath) {
        // The URL is built before the task is queued, so it uses the value loanDefaultUrl has when
        // uploadImage is called.
        String url = ServerUrls.loanDefaultUrl + "api/file/upload";
        TaskExecutors.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                UploadImageRsp uploadImageRsp = UploadHelper.Upload(BaseApplication.getAppContext(), new File(filePath), url, null, UploadImageRsp.class, null);
                // A null upload result is reported as code -1 with a fixed message; a response
                // code of 0 is success and hands data to onSuccess.
                if (uploadImageRsp == null) {
                    // A null callback is allowed; the upload still runs, and its outcome is simply
                    // dropped.
                    if (callBack != null) {
                        callBack.onFailure(-1, "图片上传失败");
                    }
                } else {
                    if (uploadImageRsp.code == 0) {
                        if (callBack != null) {
                            callBack.onSuccess(uploadImageRsp.data);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFailure(uploadImageRsp.code, uploadImageRsp.message);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends an empty parameter map to the credit info path.
     */
    public static void fetchCreditInfo(ApiRequest.ApiWithParamListener listener, BaseJsonData entityBase) {
        HashMap<String, String> param = new HashMap<>();
        sendRequest(listener, param, ServerUrls.loanDefaultUrl, "fsl/credit/info", ApiTool.MethodType.POST, entityBase);
    }

    /**
     * Copies every field of creditVerifyReq by name, so creditVerifyReq must not be null; any null
     * field is stored in the map as a null value.
     */
    public static void submitCreditVerify(ApiRequest.ApiWithParamListener listener, BaseJsonData entityBase, CreditVerifyReq creditVerifyReq) {
        HashMap<String, String> param = new HashMap<>();
        param.put("name", creditVerifyReq.name);
        param.put("idCardNumber", creditVerifyReq.idCardNumber);
        param.put("birthday", creditVerifyReq.birthday);
        param.put("sex", creditVerifyReq.sex);
        param.put("address", creditVerifyReq.address);
        param.put("nation", creditVerifyReq.nation);
        param.put("veriface", creditVerifyReq.veriface);
        param.put("education", creditVerifyReq.education);
        param.put("maritalStatus", creditVerifyReq.maritalStatus);
        param.put("profession", creditVerifyReq.profession);
        param.put("parentPeople", creditVerifyReq.parentPeople);
        param.put("friendPeople", creditVerifyReq.friendPeople);
        param.put("id1File", creditVerifyReq.id1File);
        param.put("id2File", creditVerifyReq.id2File);
        param.put("verifaceFile", creditVerifyReq.verifaceFile);
        sendRequest(listener, param, ServerUrls.loanDefaultUrl, "fsl/credit/identity_verify", ApiTool.MethodType.POST, entityBase);
    }

    public static void fetchBankBindInfo(ApiRequest.ApiWithParamListener listener, BaseJsonData entityBase, BankBindInfoReq bankBindInfoReq) {
        HashMap<String, String> param = new HashMap<>();
        sendRequest(listener, param, ServerUrls.loanDefaultUrl, "fsl/binding/info", ApiTool.MethodType.POST, entityBase);
    }

    public static void queryBankName(ApiRequest.ApiWithParamListener listener, BaseJsonData entityBase, BankCardEnableReq enableReq) {
        HashMap<String, String> param = new HashMap<>();
        // Trims the number and removes inner spaces, so " 1234 5678 9012 " becomes "123456789012";
        // a null cardNumber throws NullPointerException.
        param.put("cardNumber", enableReq.cardNumber.trim().replace(" ", ""));
        sendRequest(listener, param, ServerUrls.loanDefaultUrl, "fsl/binding/queryBankName", ApiTool.MethodType.POST, entityBase);
    }

    public static void bindBankCard(ApiRequest.ApiWithParamListener listener, BaseJsonData entityBase, BankBindVerifyReq bankBindVerifyReq) {
        HashMap<String, String> param = new HashMap<>();
        // providerId is converted with String.valueOf because the map holds only strings.
        param.put("providerId", String.valueOf(bankBindVerifyReq.providerId));
        param.put("name", bankBindVerifyReq.name);
        param.put("idCardNumber", bankBindVerifyReq.idCardNumber);
        param.put("bank", bankBindVerifyReq.bank);
        param.put("bankCardNumber", bankBindVerifyReq.bankCardNumber);
        param.put("phone", bankBindVerifyReq.phone);
        sendRequest(listener, param, ServerUrls.loanDefaultUrl, "fsl/binding/bindBankCard", ApiTool.MethodType.POST, entityBase);
    }

    /**
     * Every public request method ends here, so each one uses POST and the loan host; the response
     * object and listener are attached before build.
     */
    private static void sendRequest(ApiRequest.ApiWithParamListener listener, HashMap<String, String> param, String host, String path, ApiTool.MethodType type, BaseJsonData entityBase) {
        ApiRequest request = new ApiBuilder(host, path)
                .setParams(param)
                .setNetResponse(entityBase)
                .setMethodType(type)
                .setParamListener(listener)
                .build();
        // Building the request makes no call of its own; signRequest is the only call made on the
        // built request.
        request.signRequest();
    }

    /**
     * onSuccess receives the data string of a response with code 0; onFailure gets -1 when no
     * response came back, otherwise the server's code and message.
     */
    public interface LoanCallback {
        void onFailure(int code, String message);

        void onSuccess(String urlName);
    }
}
