/*
 * Shows a paged list of winners for one lottery and prize, with the ids read from the fields keyed
 * "lottery_id" and "prize_id". initPages hands the ids to the presenter, installs the adapter and
 * registers a bottom-scroll listener that requests the next page. It then asks for the first page.
 * The presenter answers through onQueryUserList with the whole list gathered so far, and that list
 * replaces the adapter's data.
 */
package com.selrelor.usercenter.component.activities.fanslottery.lotteryresult

import android.view.View
import android.widget.ListView
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.activities.fanslottery.lotteryresult.items.LotteryUserInfoItem
import com.selrelor.usercenter.component.pojo.LotteryUserList
import com.selrelor.usercenter.component.tool.BottomScrollListener
import com.selrelor.usercenter.component.widget.items.LoadMore
import com.selrelor.usercenter.component.widget.items.LoadMoreItem
import com.selrelor.usercenter.component.widget.items.NoMore
import com.selrelor.usercenter.component.widget.items.NoMoreItem
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity
import java.io.Serializable
import kale.adapter.a_2

class LotteryUsersActivity : UserCenterBaseActivity<LotteryUsersPresenter>(),
        LotteryUsersView {

    @com.haoge.easyandroid.easy.a_2(a = "lottery_id")
    private var lotteryId: String? = null
    @com.haoge.easyandroid.easy.a_2(a = "prize_id")
    private var prizeId: String? = null
    /**
     * Resolved on first access, which happens in initPages.
     */
    private val listview by lazy {
        findViewById<View>(R.id.list_view) as ListView
    }
    /**
     * Each element is mapped to a string key by getItemType, and createItem builds the matching
     * item for that key. For example, a NoMore element gives "nomore" and then a NoMoreItem. The
     * two when blocks must stay in step.
     */
    private val adapter by lazy {
        object : a_2<Any>(null, 3) {
            override fun createItem(type: Any): kale.adapter.item.AdapterItem<*> {
                // A key with no matching item throws.
                return when (type) {
                    "nomore" -> NoMoreItem(this@LotteryUsersActivity)
                    "loadmore" -> LoadMoreItem(this@LotteryUsersActivity)
                    "winner" -> LotteryUserInfoItem(this@LotteryUsersActivity)
                    else -> throw IllegalArgumentException("No Such Item")
                }
            }

            override fun getItemType(t: Any): Serializable {
                return when (t) {
                    is NoMore -> "nomore"
                    is LoadMore -> "loadmore"
                    is LotteryUserList.Winner -> "winner"
                    else -> IllegalArgumentException("No such item")
                }
            }

        }
    }

    override fun initPages() {
        // Null ids reach the presenter as empty strings.
        presener.attach(lotteryId ?: "", prizeId ?: "")
        listview.adapter = adapter
        // Every scroll to the bottom asks for the next page, and the presenter drops the request
        // while a load is running or after the last page.
        listview.setOnScrollListener(object : BottomScrollListener() {
            override fun onScrollBottom() {
                presener.queryNext()
            }

        })
        // attach must come before this call, because the query reads the stored ids.
        presener.queryFirst()
    }

    override fun setLayoutId(): Int {
        return R.layout.uc_activity_lotter_users
    }

    override fun createPresenter(): LotteryUsersPresenter {
        return LotteryUsersPresenter()
    }

    /**
     * The list holds every page plus a footer marker, so it replaces the old data rather than
     * adding to it.
     */
    override fun onQueryUserList(list: List<Any>) {
        adapter.setData(list)
        adapter.notifyDataSetChanged()
    }
}
