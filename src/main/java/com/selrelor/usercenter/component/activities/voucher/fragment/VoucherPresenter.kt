/*
 * Pages a voucher list into the view. queryFirstPage resets all paging state, raises the
 * generation counter and fetches page 1, and queryNextPage asks for the next page only while no
 * request is running and more pages exist. Each request sends the current type and status filters
 * through UCApis.getVoucherList. A success appends its cards, updates hasNext and gives the view
 * the list built by getVoucherList, while callbacks from an older generation are dropped.
 */
package com.selrelor.usercenter.component.activities.voucher.fragment

import com.jm.android.selrelor.baselib.request.NetError
import com.jm.android.selrelor.baselib.tools.ValueUtils
import com.jm.android.jumeisdk.newrequest.BaseJsonData
import com.selrelor.usercenter.component.activities.messagebox.items.SpaceItem
import com.selrelor.usercenter.component.activities.voucher.VoucherMainActivity
import com.selrelor.usercenter.component.api.UCApis
import com.selrelor.usercenter.component.pojo.VoucherResp
import com.selrelor.usercenter.component.widget.items.NoMore
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter
import java.util.LinkedList

class VoucherPresenter : UserCenterBasePresenter<VoucherView>() {

    /**
     * type and status go with every request, and bind only overwrites them with non-null values,
     * so call it before queryFirstPage.
     */
    var type = ""
    var status = ""

    private var pageIndex = 1
    private var hasNext = true
    private var exchange: VoucherExchange? = null
    private var loading = false
    /**
     * Raised on each first-page reload, so callbacks that captured an older value return early and
     * never mix stale pages into the new list.
     */
    private var generation = 0
    private var cards = LinkedList<Any>()

    /**
     * Puts the card at the head, ahead of fetched cards, then gives the view the whole rebuilt
     * list.
     */
    fun appendFirstItem(item: VoucherResp.Promocards) {
        cards.addFirst(item)
        view.onQuerySuccess(getVoucherList())
        view.showEmptyView(cards.isEmpty())
    }

    fun bind(type: String?, status: String?) {
        type?.let { this.type = it }
        status?.let { this.status = it }
    }

    fun queryFirstPage() {
        pageIndex = 1
        generation++
        loading = false
        hasNext = true
        exchange = null
        cards.clear()
        query()
    }

    fun queryNextPage() {
        if (!loading && hasNext) {
            pageIndex++
            query()
        }
    }

    /**
     * Example: hasNext false with two cards gives Space(7), the exchange entry if set and not from
     * customer service, both cards, then NoMore; with no cards NoMore is left out.
     */
    fun getVoucherList(): List<Any> = mutableListOf<Any>().apply {
        add(SpaceItem.Space(7))
        if (!VoucherMainActivity.isFromCustomerService) {
            exchange?.let { add(it) }
        }
        addAll(cards)
        if (!hasNext && cards.isNotEmpty()) {
            add(NoMore())
        }
    }

    private fun query() {
        val page = pageIndex
        val gen = generation
        view.showProgressDialog()
        loading = true

        UCApis.getVoucherList(page, type, status, object : SimpleListener<VoucherResp>() {

            override fun onSuccess(response: VoucherResp?) {
                if (gen != generation) return
                loading = false
                if (isViewAttached) {
                    if (exchange == null) {
                        // The exchange entry is built at most once per generation, from the first
                        // success carrying promocardBind; a missing flag is passed on as "0".
                        val show = response?.promocardBind?.isEnabled ?: "0"
                        if (ValueUtils.isValidCodeString(show)) {
                            exchange = VoucherExchange(response!!.promocardBind!!, response.couponRedemptionTips)
                        }
                    }

                    // Each card's status is overwritten with the response-level promocard_status.
                    response?.promocardsList?.forEach {
                        it.status = response.promocard_status
                    }

                    response?.promocardsList?.let {
                        cards.addAll(it)
                    }
                    // Paging continues only while last_page equals 0, so a null response stops it.
                    hasNext = response?.last_page == 0
                    view.onQuerySuccess(getVoucherList())
                    response?.emptyList?.let {
                        view.updateEmptyView(it)
                    }
                    view.showEmptyView(cards.isEmpty())
                }
            }

            override fun onError(error: NetError?) {
                if (gen != generation) return
                super.onError(error)
                loading = false
                // Rolls the index back so a retry asks for the same page: page 3 fails, pageIndex
                // becomes 2, and the next queryNextPage requests 3 again; page 1 stays 1.
                if (page > 1) pageIndex = page - 1
                view.showEmptyView(cards.isEmpty())
            }

            override fun onFail(response: BaseJsonData?) {
                // Sent through onError so the stale check and the page rollback also apply here.
                onError(NetError())
            }

        })
    }


}
