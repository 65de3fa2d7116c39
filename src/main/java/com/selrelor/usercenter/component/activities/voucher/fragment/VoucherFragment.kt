/*
 * Shows one page of vouchers, filtered by the status and type given to newInstance, in a list
 * backed by a multi-type adapter. initPages reads those arguments and binds them to
 * VoucherPresenter. It then starts the first query and asks for more pages when the list scrolls
 * to the bottom. The presenter answers through the VoucherView callbacks, which replace the
 * adapter data or set up and toggle the empty view. A successful exchange in the exchange row
 * returns through onExchangeSuccess and goes to the presenter's appendFirstItem.
 */
package com.selrelor.usercenter.component.activities.voucher.fragment

import android.os.Bundle
import android.view.View
import android.widget.ListView
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.activities.messagebox.items.SpaceItem
import com.selrelor.usercenter.component.extensions.isNullOrEmpty
import com.selrelor.usercenter.component.pojo.VoucherResp
import com.selrelor.usercenter.component.tool.BottomScrollListener
import com.selrelor.usercenter.component.widget.items.NoMore
import com.selrelor.usercenter.component.widget.items.NoMoreItem
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment
import com.selrelor.usercenter.lib.widget.EmptyView
import com.lzh.compiler.parceler.Parceler
import kale.adapter.CommonAdapter
import kale.adapter.item.AdapterItem

class VoucherFragment : UserCenterBaseFragment<VoucherPresenter>(), VoucherExchangeItem.OnExchangeSuccessListener, VoucherView {
    companion object {
        fun newInstance(status: String, type: String): VoucherFragment {
            return VoucherFragment().apply {
                // The keys put here must match the ones initPages reads back.
                val arg = Parceler.createFactory(null as Bundle?)
                        .put("status", status)
                        .put("type", type)

                arguments = arg.getBundle()
            }
        }
    }

    override fun createPresenter(): VoucherPresenter = VoucherPresenter()

    val listView: ListView by lazy { findView<ListView>(R.id.voucher_list) }
    val empty: EmptyView by lazy { findView<EmptyView>(R.id.empty) }

    val adapter: CommonAdapter<Any> by lazy {
        // The 4 matches the four type keys getItemType can return.
        object : CommonAdapter<Any>(null,4) {

            /**
             * Any object that is not NoMore, VoucherExchange or Space becomes a VoucherItem, so a
             * new row kind needs its own branch before else.
             */
            override fun getItemType(t: Any?): Any {
                return when (t) {
                    is NoMore -> "NoMore"
                    is VoucherExchange -> "Exchange"
                    is SpaceItem.Space -> "Space"
                    else -> "VoucherItem"
                }
            }

            override fun createItem(o: Any?): AdapterItem<*> {
                return when (o) {
                    "NoMore" -> NoMoreItem(activity)
                    "Exchange" -> VoucherExchangeItem(activity,this@VoucherFragment as VoucherExchangeItem.OnExchangeSuccessListener)
                    "Space" -> SpaceItem(activity)
                    else -> VoucherItem(activity!!)
                }
            }
        }
    }

    override fun initPages() {
        val get = arguments
        val type = get?.getString("type")
        val status = get?.getString("status")
        // A missing arguments bundle passes null type and status to the presenter.
        presenter.bind(type, status)

        presenter.queryFirstPage()
        listView.adapter = adapter
        // Each time the list reaches the bottom, the presenter is asked for the next page.
        listView.setOnScrollListener(object : BottomScrollListener() {
            override fun onScrollBottom() {
                presenter.queryNextPage()
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.uc_fragment_voucher_page

    /**
     * The redeemed cards go to the presenter, which places them at the front of the list.
     */
    override fun onExchangeSuccess(response: VoucherResp.Promocards) = presenter.appendFirstItem(response)

    override fun onQuerySuccess(list: List<Any>) {
        // setData replaces the whole list, so each callback must carry every row, not only a new
        // page.
        adapter.setData(list)
        adapter.notifyDataSetChanged()
    }

    override fun updateEmptyView(item: VoucherResp.EmptyItem) {
        // A null or empty title or icon leaves that part of the empty view unchanged.
        if (!item.title.isNullOrEmpty()) empty.setText(item.title)
        if (!item.icon.isNullOrEmpty()) empty.setImageUrl(item.icon)
    }

    override fun showEmptyView(show: Boolean) {
        empty.visibility = if (show) View.VISIBLE else View.GONE
    }
}
