/*
 * Pages through the winner list of one prize. It keeps the gathered users, the current page number
 * and the loading and hasNext flags. queryFirst resets the page and the list, and queryNext moves
 * the page forward. query refuses while a load is running or when no pages remain. On success it
 * appends the page and works out hasNext from last_page. It then sends the full list with a
 * LoadMore or NoMore marker at the end.
 */
package com.selrelor.usercenter.component.activities.fanslottery.lotteryresult

import com.jm.android.selrelor.baselib.request.NetError
import com.jm.android.jumeisdk.newrequest.BaseJsonData
import com.selrelor.usercenter.component.api.UCApis
import com.selrelor.usercenter.component.pojo.LotteryUserList
import com.selrelor.usercenter.component.widget.items.LoadMore
import com.selrelor.usercenter.component.widget.items.NoMore
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter

class LotteryUsersPresenter : UserCenterBasePresenter<LotteryUsersView>() {

    /**
     * A 1-based number for the page most recently requested.
     */
    var pageIndex = 1

    private var loading = false
    private var hasNext = true
    private val users = arrayListOf<LotteryUserList.Winner>()
    private var lotterId = ""
    private var prizeId = ""
    fun attach(lotteryId: String, prizeId: String) {
        lotterId = lotteryId
        this.prizeId = prizeId
    }

    fun queryFirst() {
        view?.showProgressDialog()
        pageIndex = 1
        users.clear()
        query()
    }

    fun queryNext() {
        pageIndex++
        query()
    }

    private fun query() {
        if (loading || !hasNext) {
            // This undoes the step made by queryNext. For example, a scroll during the load of
            // page 2 raises the count to 3 and then sets it back to 2.
            pageIndex--
            return
        }
        // Set before the request, so further scrolls are dropped until the reply arrives.
        loading = true
        UCApis.lotteryUserList(lotterId, prizeId, pageIndex,
                object : UserCenterBasePresenter<LotteryUsersView>.SimpleListener<LotteryUserList>() {
                    override fun onSuccess(response: LotteryUserList?) {
                        response?.winner_list?.apply {
                            users += this
                        }
                        // A null response counts as the last page.
                        hasNext = response != null && !response.last_page
                        val list = ArrayList<Any>()
                        list.addAll(users)
                        // This trailing marker decides which footer item the activity shows.
                        list += if (hasNext) LoadMore() else NoMore()
                        view?.onQueryUserList(list)
                        loading = false
                    }

                    override fun onFail(response: BaseJsonData) {
                        // A failure is handled the same way as an error, so the page number is
                        // rolled back too.
                        onError(NetError())
                    }

                    override fun onError(error: NetError) {
                        super.onError(error)
                        // The page is rolled back so the next queryNext tries the same page again.
                        pageIndex--
                        loading = false
                    }
                })
    }
}
