/*
 * Loads the result of one lottery and shapes it into rows for the view. query shows a progress
 * dialog and calls UCApis.lotteryResult. On success, handleResult first passes the button data and
 * winner flag to onQueryAddress, then sends the ordered row list through onQueryList. A failure or
 * error runs the base listener's handling and then shows the NO_DATA empty view. bindAddress sends
 * the chosen address id and returns the reply's text and link to the view.
 */
package com.selrelor.usercenter.component.activities.fanslottery.lotteryresult

import com.jm.android.selrelor.baselib.request.NetError
import com.jm.android.jumeisdk.newrequest.BaseJsonData
import com.selrelor.usercenter.component.activities.fanslottery.lotteryresult.items.LotteryInfo
import com.selrelor.usercenter.component.activities.fanslottery.lotteryresult.items.LotteryPost
import com.selrelor.usercenter.component.activities.fanslottery.lotteryresult.items.LotteryUsers
import com.selrelor.usercenter.component.api.UCApis
import com.selrelor.usercenter.component.pojo.LotteryResultInfo
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter
import com.selrelor.usercenter.lib.widget.EmptyViewType

class LotteryResultPresenter : UserCenterBasePresenter<LotteryResultView>() {

    fun query(lotteryId: String) {
        view.showProgressDialog()
        UCApis.lotteryResult(lotteryId,
                object : UserCenterBasePresenter<LotteryResultView>.SimpleListener<LotteryResultInfo>() {
                    override fun onSuccess(response: LotteryResultInfo?) {
                        // A null success body is dropped, so the view gets neither a list nor an
                        // empty view in that case.
                        response?.apply {
                            handleResult(this)
                        }
                    }

                    override fun onFail(response: BaseJsonData) {
                        // The base handling runs first, and then the page is replaced by the
                        // NO_DATA empty view.
                        super.onFail(response)
                        view?.showEmptyView(EmptyViewType.NO_DATA, null)
                    }

                    override fun onError(error: NetError) {
                        super.onError(error)
                        view?.showEmptyView(EmptyViewType.NO_DATA, null)
                    }
                })
    }

    private fun handleResult(result: LotteryResultInfo) {
        // onQueryAddress is called only when button_info is present, and it carries the user's
        // winner flag.
        result.button_info?.apply {
            view?.onQueryAddress(this, result.user_info.is_winner)
        }
        // Rows keep a fixed order: the post header, then the lottery info, then one LotteryUsers
        // row per winner. For example, 3 winners give 5 rows.
        val list = ArrayList<Any>()
        list.add(LotteryPost(result.user_info, result.post_user_info, result.post_info))
        list.add(LotteryInfo(result.lottery_info))
        result.winner_info.forEach {
            list.add(LotteryUsers(it))
        }
        view.onQueryList(list)
    }

    /**
     * A null addressId is passed on unchanged.
     */
    fun bindAddress(lotteryId: String, addressId: String?) {
        UCApis.updateLotteryResultAddress(lotteryId, addressId,
                object : UserCenterBasePresenter<LotteryResultView>.SimpleListener<Map<String, String>>() {
                    override fun onSuccess(response: Map<String, String>?) {
                        // If the response or a key is missing, the view gets the fixed default
                        // label and an empty link.
                        view.onBindAddressSuccess(response?.get("text")
                                ?: "完善收货信息", response?.get("url") ?: "")
                    }
                })
    }
}
