/*
 * Holds fixed paths for the liveness flow and one wrapper per call. Each wrapper turns its request
 * bean into a JSON string and posts it through ApiUtils.doPostLoan, pairing the path with the
 * response class that LoanRequestListener.getRsp later yields.
 */
package com.jm.android.selrelor.loanlib.faceplusplus.http;

import com.jm.android.selrelor.loanlib.bean.req.LoanCallbackReq;
import com.jm.android.selrelor.loanlib.bean.req.LoanReq;
import com.jm.android.selrelor.loanlib.bean.rsp.LoanAvailableRsp;
import com.jm.android.selrelor.loanlib.bean.rsp.LoanCallbackRsp;

public class LoanApi {

    public static final String URL_LIVENESS_AVAILABLE = "api/liveness/available";
    public static final String URL_LIVENESS_CALLBACK = "api/liveness/callback";
    public static final String URL_LIVENESS_UPLOAD_IMG = "api/liveness/upload";

    /**
     * A listener reading this result with getRsp should ask for LoanAvailableRsp, because that is
     * the class handed to the parser here.
     */
    public static void requestLivenessAvailabel(LoanReq loanReq, LoanRequestListener loanRequestListener) {
        ApiUtils.doPostLoan(loanRequestListener, loanReq.toJsonString(), URL_LIVENESS_AVAILABLE, LoanAvailableRsp.class);
    }

    public static void requestLivenessCallback(LoanCallbackReq loanReq, LoanRequestListener loanRequestListener) {
        ApiUtils.doPostLoan(loanRequestListener, loanReq.toJsonString(), URL_LIVENESS_CALLBACK, LoanCallbackRsp.class);
    }
}
