/*
 * Shows a paged list of collected shoppes, loading pages through CollectShoppePresenter and
 * drawing rows with CollectShoppeHolder. requestCurPage passes a page to the presenter, and its
 * result comes back in onGetListComplete, which tags each item with its page number and hands the
 * list to getListComlete. Tapping a row stores it in currentRefreshItem and opens its detail_url.
 * When the fragment starts again, the page holding that item is requested anew. Progress dialogs
 * are handled by the host activity when it is a CollectListView.
 */
package com.selrelor.usercenter.component.activities.collect.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.jm.android.selrelor.baselib.router.Router
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.activities.base.business.BaseListFragment
import com.selrelor.usercenter.component.activities.collect.holder.CollectShoppeHolder
import com.selrelor.usercenter.component.activities.collect.presenter.CollectShoppePresenter
import com.selrelor.usercenter.component.activities.collect.view.CollectListView
import com.selrelor.usercenter.component.activities.collect.view.CollectShoppeView
import com.selrelor.usercenter.component.pojo.CollectShoppeRsp

class CollectShoppeFragment : BaseListFragment<CollectShoppeRsp.CollectShoppeItem, CollectShoppePresenter>(), CollectShoppeView {

    override fun getLayoutId() = R.layout.uc_frag_collect_shoppe

    override fun getEmptyFrameStub(): FrameLayout? {
        return findView(R.id.uc_fav_fl_empty_stub) as FrameLayout
    }

    /**
     * Set by the row callback, and onStart uses its page_number to reload that one page. Nothing
     * in this class clears it, so each later onStart reloads that same page.
     */
    var currentRefreshItem: CollectShoppeRsp.CollectShoppeItem? = null

    companion object {
        @JvmStatic
        fun newInstance(): CollectShoppeFragment {
            return CollectShoppeFragment()
        }
    }

    override fun initPages() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setAdapter(CollectShoppeHolder::class.java, callBack)
        refreshAllDatas()

        pageInit()
        mRefreshGroup.setPullDownEnabled(false) //只能上拉
        mRefreshGroup.setResetWithNoneText(getString(R.string.uc_list_no_more))
    }

    fun pageInit() {
        // The navigation item is hidden only when the host context implements CollectListView;
        // otherwise nothing changes.
        if (context != null && context is CollectListView) {
            (context as? CollectListView)?.setNavigationItemVisible(false)
        }
    }

    override fun dismissProgressDialog() {
        if (getUserCenterActivity() is CollectListView) {
            (getUserCenterActivity() as? CollectListView)?.dismissProgressDialog(this)
        } else {
            super.dismissProgressDialog()
        }
    }

    override fun showProgressDialog() {
        if (getUserCenterActivity() is CollectListView) {
            (getUserCenterActivity() as? CollectListView)?.showProgressDialog(this)
        } else {
            super.showProgressDialog()
        }
    }

    override fun requestCurPage(pageNumber: Int, showProgress: Boolean, scrollToFirst: Boolean) {
        // Only the page number and scrollToFirst reach the presenter, and showProgress is not used
        // here. The page is sent as a string, so page 3 becomes "3".
        presenter.getLocationAndListData(pageNumber.toString(), scrollToFirst)
    }

    override fun isItemsEqual(a: CollectShoppeRsp.CollectShoppeItem, b: CollectShoppeRsp.CollectShoppeItem): Boolean {
        // Items without a shoppe_id never match, not even each other, so two items that both lack
        // an id count as different.
        return if (TextUtils.isEmpty(a.shoppe_id) || TextUtils.isEmpty(b.shoppe_id)) {
            false
        } else {
            TextUtils.equals(a.shoppe_id, b.shoppe_id)
        }
    }

    override fun createPresenter(): CollectShoppePresenter {
        return CollectShoppePresenter()
    }

    override fun getItemPageNum(a: CollectShoppeRsp.CollectShoppeItem): Int {
        // Filled from cur_page in onGetListComplete, so it is the page the item arrived on.
        return a.page_number
    }

    override fun onPageSelected() {
        pageInit()
    }

    override fun onStart() {
        super.onStart()
        currentRefreshItem?.also {
            // Reloads only the last tapped item's page; an item from page 2 requests "2", with
            // scrollToFirst set to false.
            requestCurPage(it.page_number, true, false)
        }
    }

    override fun onGetListComplete(rsp: CollectShoppeRsp?, scrollToStart: Boolean) {
        // A null response is dropped: the placeholder stays as it was and the list is not updated.
        rsp?.also {
            if (it.list.isNullOrEmpty()) {
                // The empty placeholder is shown only when the first page is empty; an empty later
                // page leaves its visibility unchanged.
                if (1 == it.cur_page) getEmptyFrameStub()?.visibility = View.VISIBLE
            } else {
                getEmptyFrameStub()?.visibility = View.GONE
            }
            it.list?.forEach {
                // Every item is stamped with the page it came from, so items on page 2 get
                // page_number 2 for getItemPageNum and onStart.
                it.page_number = rsp.cur_page
            }
            getListComlete(true, it.list, scrollToStart, it.cur_page, it.is_last_page)
        }
    }

    val callBack = object : CollectShoppeHolder.CallBack {
        override fun callBack(collectShoppeItem: CollectShoppeRsp.CollectShoppeItem) {
            this@CollectShoppeFragment.currentRefreshItem = collectShoppeItem
            // The item is remembered even when detail_url is null and no navigation happens.
            collectShoppeItem.detail_url?.also {
                Router.create(it).start(context)
            }
        }
    }

}
