/*
 * Fetches the order banner for a given source through UCApis, caching a non-null result in t and
 * pushing it to the registered callbacks. isNull reports whether nothing is cached yet, which
 * BaseOrderOperation.request uses to choose between fetching and replaying.
 */
package com.selrelor.usercenter.component.activities.order

import com.jm.android.selrelor.baselib.request.NetError
import com.jm.android.jumeisdk.newrequest.BaseJsonData
import com.selrelor.usercenter.component.api.UCApis
import com.selrelor.usercenter.component.pojo.OrderBanner
import com.selrelor.usercenter.lib.http.CommonRspHandler

class BannerHeadOperation(var source: String) : BaseOrderOperation<OrderBanner>() {

    override fun isNull() = t == null

    override fun performRequest() {
        UCApis.getOrderBanner(source, object : CommonRspHandler<OrderBanner>() {
            override fun onError(error: NetError?) {
            }

            // Failure goes to the empty onError above, so t stays null and the next request()
            // fetches again.
            override fun onFail(response: BaseJsonData) {
                onError(null)
            }

            override fun onResponse(t: OrderBanner?) {
                // A null response is ignored, so callbacks hear nothing for it.
                t?.apply {
                    this@BannerHeadOperation.t = this
                    notifyData(this)
                }
            }
        })
    }
}
