/*
 * Holds two unrelated helpers. One uploads an ID card photo on the IO executor to a remote OCR
 * endpoint and reports the parsed IDCardDetailInfo or a FailedType through a callback. The other
 * splits the query part of a URL into a key-value map.
 */
package com.jm.android.selrelor.loanlib.faceplusplus.util;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.tools.TaskExecutors;
import com.jm.android.selrelor.loanlib.bean.FailedType;
import com.jm.android.selrelor.loanlib.bean.IDCardDetailInfo;
import com.jm.android.selrelor.loanlib.upload.UploadHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ApiUtil {

    private static final String TAG = "Loan.ApiUtil";

    public interface CheckIDCardDetailCallBack {
        void onSuccess(IDCardDetailInfo idCardDetailInfo);

        void onFailure(FailedType failedType);
    }

    private static final String FACEPLUS_IDCARD_ORC = "https://api.faceid.com/faceid/v1/ocridcard";

    public static void requestIdcardImageOCR(final String filePath, final CheckIDCardDetailCallBack callBack) {

        // A null or empty path fails at once on the calling thread with code -501, and no upload
        // is attempted.
        if (TextUtils.isEmpty(filePath)) {
            FailedType failedType = new FailedType();
            failedType.type = 2;
            failedType.code = -501;
            failedType.desc = "orc接口：没有图片路径";

            callBack.onFailure(failedType);
            return;
        }

        // 参数
        final HashMap<String, String> rParams = new HashMap<>();
        rParams.put("api_key", "YOUR_API_KEY");
        rParams.put("api_secret", "YOUR_API_SECRET");
        rParams.put("legality", "1");
        // The upload blocks, so it runs on the IO executor, and its callbacks fire on that
        // background thread rather than the caller's.
        TaskExecutors.getIoExecutor().execute(new Runnable() {

            @Override
            public void run() {
                // 执行上传
                final IDCardDetailInfo detailInfo = UploadHelper.Upload(BaseApplication.getAppContext(), new File(filePath),
                        FACEPLUS_IDCARD_ORC, rParams, IDCardDetailInfo.class, null);

                //上传成功
                if (detailInfo != null) {
                    if (null != callBack) {
                        callBack.onSuccess(detailInfo);
                    }
                } else {  //上传失败，返回失败信息
                    // Any null result from UploadHelper.Upload is reported as the generic code -1
                    // with type 2.
                    FailedType failedType = new FailedType();
                    failedType.type = 2;
                    failedType.code = -1;
                    failedType.desc = "上传失败";

                    if (null != callBack) {
                        callBack.onFailure(failedType);
                    }
                }
            }
        });
    }

    /**
     * 把URL串中参数解析到Map中去
     */
    public static Map<String, String> URLRequest(String URL) {
        // Example: "h/p?a=1&b&c=2=3" gives {a=1, b="", c=2}. A key with no '=' maps to an empty
        // string, text after a second '=' is dropped, empty pieces from "&&" are skipped, and a
        // later duplicate key overwrites an earlier one.
        Map<String, String> mapRequest = new HashMap<>();

        String strUrlParam = truncateUrlPage(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        //每个键值为一组
        String[] arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = strSplit.split("[=]");
            // 解析出键值
            if (arrSplitEqual.length > 1) {
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]); // 正确解析
            } else if (!arrSplitEqual[0].isEmpty()) {
                mapRequest.put(arrSplitEqual[0], ""); // 只有参数没有值
            }
        }

        return mapRequest;
    }


    //去掉url中的路径，留下请求参数部分

    /**
     * 截取URL串中的所有参数
     *
     * @param strURL URL串
     * @return 页面所有参数部分
     */

    private static String truncateUrlPage(String strURL) {
        // Takes the text after the first '?' and stops at a second one, so "p?a=1?b=2" returns
        // "a=1". Returns null when there is nothing after a '?', or no '?' at all. For example,
        // "p?" splits to ["p"] because trailing empty strings are dropped.
        String strAllParam = null;
        String strURL_Copy = strURL.trim();
        String[] arrSplit = strURL_Copy.split("[?]");

        if (strURL_Copy.length() > 1 && arrSplit.length > 1) {
            if (arrSplit[1] != null) {
                strAllParam = arrSplit[1];
            }
        }

        return strAllParam;
    }
}
