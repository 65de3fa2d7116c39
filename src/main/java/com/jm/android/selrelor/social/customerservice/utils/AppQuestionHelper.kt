/*
 * Fetches the customer-service FAQ list through CustomerServiceApis and hands the result to a
 * Callback. If the caller is a SelreLorBaseActivity, its progress dialog stays up for the duration
 * of the request.
 */
package com.jm.android.selrelor.social.customerservice.utils

import android.content.Context
import com.jm.android.jmav.social.RspRequestListener
import com.jm.android.selrelor.SelreLorBaseActivity
import com.jm.android.selrelor.social.customerservice.api.CustomerServiceApis
import com.jm.android.selrelor.social.customerservice.bean.rsp.CSAppQuestion
import com.jm.android.jumeisdk.newrequest.JMNewError
import com.jm.android.jumeisdk.newrequest.RequestResult

class AppQuestionHelper {

    private val TAG = "MessageHelper"

    /**
     * Receives the FAQ list, or null when no usable list came back, so implementations must handle
     * both.
     */
    interface Callback {
        fun callback(faqs:List<CSAppQuestion.Faq>?)
    }
    /**
     * Shows a progress dialog only when the context is a SelreLorBaseActivity, and each outcome
     * dismisses it. The callback gets the FAQ list only for code 0 with a non-null body. Failure,
     * error, a non-zero code or a null body all deliver null.
     */
    fun queryAppQuestion(context: Context, callback: Callback) {
        if (context is SelreLorBaseActivity) {
            context.showProgressDialog()
        }
        // The anonymous listener captures context and callback, which keeps both referenced until
        // one of its three handlers runs.
        CustomerServiceApis.queryAppQuestion(object : RspRequestListener() {

            override fun onSuccess(data: RequestResult) {
                // The super call runs first in each handler, so the base listener's own handling
                // comes before the dialog is dismissed and the callback fires.
                super.onSuccess(data)
                if (context is SelreLorBaseActivity) {
                    context.cancelProgressDialog()
                }

                // getRsp parses the result as CSAppQuestion; the cast below narrows it so code and
                // body can be read.
                val rsp = getRsp<CSAppQuestion>(data)

                if (rsp != null) {
                    rsp as CSAppQuestion
                    if(rsp.code == 0) {
                        if (rsp.body != null) {
                            callback.callback(rsp.body)
                        }
                        else {
                            callback.callback(null)
                        }
                    }
                    else{
                        callback.callback(null)
                    }
                }
            }

            override fun onFailed(data: RequestResult) {
                super.onFailed(data)
                if (context is SelreLorBaseActivity) {
                    context.cancelProgressDialog()
                }
                callback.callback(null)
            }

            override fun onError(error: JMNewError) {
                super.onError(error)
                if (context is SelreLorBaseActivity) {
                    context.cancelProgressDialog()
                }
                callback.callback(null)
            }
        })
    }
}
