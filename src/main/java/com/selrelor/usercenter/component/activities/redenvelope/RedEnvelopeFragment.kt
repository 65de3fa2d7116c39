/*
 * Shows one tab of red-envelope cards (new, used or cancelled, chosen by the type argument) and
 * hands loading to the contract presenter, which reports back through onDataLoadSuccess or
 * onDataLoadFailed. The companion factories pack the type and combine-rule options into the
 * arguments bundle, and initPages reads them back, builds the adapter and marks the view as
 * created. Loading is lazy: the first fetch runs only once the view exists and the tab is visible,
 * and hasLoadOnce blocks repeats until resetLoadOnceState clears it. Each successful load also
 * redraws the combine and upgrade buttons under the list, whose clicks route to URLs from the
 * response and can reload the list when a result comes back.
 */
package com.selrelor.usercenter.component.activities.redenvelope

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.jm.android.selrelor.baselib.parceler.ActivityResultParceler
import com.jm.android.selrelor.baselib.router.Router
import com.jude.easyrecyclerview.adapter.e
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.activities.fanslottery.setting.click
import com.selrelor.usercenter.component.activities.fanslottery.setting.loadUrl
import com.selrelor.usercenter.component.pojo.RedEnvelopeResp
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment
import com.selrelor.usercenter.lib.widget.EmptyViewType
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback
import kotlinx.android.synthetic.main.uc_fragment_red_envelope.*

class RedEnvelopeFragment : UserCenterBaseFragment<RedEnvelopeFragmentContract.Presenter>(), RedEnvelopeFragmentContract.View {

    companion object {
        private const val ARG_IN_TYPE = "argInType"
        private const val ARG_IN_SHOULD_POP = "argInShouldPop"
        private const val ARG_IN_COMBINE_RULE = "argInCombineRule"
        /**
         * Public because it names the boolean extra read from the result intent in
         * jumpToCombineActivity; true there triggers a refresh.
         */
        const val ARG_IN_REFRESH_FLAG = "argInRefreshFlag"

        /**
         * Only this factory passes combine-rule values; used and expired get the defaults 0 and
         * "", so their tabs never show the hint dialog.
         */
        fun notUsed(shouldPopCombineRule: Int, combineRuleStr: String): RedEnvelopeFragment {
            return generateFragment("new", shouldPopCombineRule, combineRuleStr)
        }

        fun used(): RedEnvelopeFragment {
            return generateFragment("used")
        }

        fun expired(): RedEnvelopeFragment {
            return generateFragment("cancel")
        }

        /**
         * Every factory goes through here, so a fragment created by any other means has no
         * arguments, and initPages keeps the empty defaults.
         */
        private fun generateFragment(type: String, shouldPopCombineRule: Int = 0, combineRuleStr: String = ""): RedEnvelopeFragment {
            val fragment = RedEnvelopeFragment()

            val bundle = Bundle()
            bundle.putString(ARG_IN_TYPE, type)
            bundle.putInt(ARG_IN_SHOULD_POP, shouldPopCombineRule)
            bundle.putString(ARG_IN_COMBINE_RULE, combineRuleStr)
            fragment.arguments = bundle

            return fragment
        }
    }

    // Both flags guard lazyLoad; viewCreated says the adapter and presenter type are ready, and
    // hasLoadOnce says the first fetch has already been started.
    private var viewCreated = false
    private var hasLoadOnce = false
    var type = ""
    // A value of 1 makes the first combine click show the rule dialog instead of navigating; it is
    // then set to 0, so each fragment instance shows it at most once.
    var shouldPopCombineRule = 0
    var combineRuleStr = ""
    var combinePageUrl = ""
    var promotePageUrl = ""
    lateinit var adapter: RedEnvelopeItemAdapter

    // Clearing the flag lets the next lazyLoad, for example when this tab becomes visible again,
    // start a fresh page-1 load.
    fun resetLoadOnceState() {
        hasLoadOnce = false
    }

    override fun createPresenter() = RedEnvelopeFragmentContract.Presenter()

    override fun initPages() {
        arguments?.let {
            type = it.getString(ARG_IN_TYPE)
            shouldPopCombineRule = it.getInt(ARG_IN_SHOULD_POP)
            combineRuleStr = it.getString(ARG_IN_COMBINE_RULE)
        }

        // Must come before any loadData, because the presenter sends this type with every request.
        presenter.type = type
        initRecyclerViewAndAdapter()
        // Set only after the adapter exists, so a visibility callback that arrives earlier cannot
        // load into the uninitialised lateinit adapter.
        viewCreated = true
        lazyLoad()
    }

    private fun initRecyclerViewAndAdapter() {
        adapter = RedEnvelopeItemAdapter(context, type)
        // When the load-more footer appears, loadData(false) asks for the next page and its cards
        // are appended rather than replacing the list.
        adapter.setMore(R.layout.uc_layout_more, object : e.g {
            override fun onMoreShow() {
                presenter.loadData(false)
            }

            override fun onMoreClick() {

            }
        })

        adapter.setNoMore(R.layout.uc_layout_no_more)

        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.adapter = adapter
    }

    // This can be called before initPages; in that case lazyLoad does nothing until initPages
    // calls it again.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lazyLoad()
    }

    /**
     * setUserVisibleHint()会回调多次，无法保证只走realLoad一次，
     * 所以需要使用hasLoadOnce，以保证realLoad只被走一次
     * */
    private fun lazyLoad() {
        // Example: a hint of true before initPages skips the load; initPages then sets viewCreated
        // and loads once; later true hints skip it because hasLoadOnce is set.
        if (userVisibleHint && viewCreated && !hasLoadOnce) {
            realLoad()
            // Set whether or not the request succeeds; after a failure the retry button on the
            // empty view reloads instead.
            hasLoadOnce = true
        }
    }

    private fun realLoad() {
        presenter.loadData()
    }

    override fun getLayoutId() = R.layout.uc_fragment_red_envelope

    override fun onDataLoadSuccess(resp: RedEnvelopeResp, isRefresh: Boolean) {
        val data = resp.cards
        // Each card is stamped with the response type so the adapter sees one status for the whole
        // page.
        data.forEach {
            it.status = resp.type
        }

        // Only a refresh replaces the empty hint text and clears the old cards; a load-more just
        // appends.
        if (isRefresh) {
            recycler_view.emptyView.findViewById<TextView>(R.id.tv_empty_hint).text = resp.empty_desc
            adapter.clear()
        }

        adapter.addAll(data)

        renderButton(resp.button)
        checkButtonVisibility(resp.button)

        dismissEmptyView()
    }

    // Runs on every successful load; a missing combine or promote_limit leaves its text null and
    // its URL empty, and the click listeners are set again each time.
    private fun renderButton(button: RedEnvelopeResp.Button) {
        tv_combine.text = button.combine?.txt
        tv_upgrade.text = button.promote_limit?.txt

        button.combine?.clubEntryIcon?.let {
            iv_combine.loadUrl(activity, it)
        }

        button.promote_limit?.clubEntryIcon?.let {
            iv_upgrade.loadUrl(activity, it)
        }

        combinePageUrl = button.combine?.url ?: ""
        promotePageUrl = button.promote_limit?.url ?: ""

        btn_combine_group.click(true) {
            if (shouldPopCombineRule == 1) {
                RedEnvelopeCombineHintDialog.showCombineHint(childFragmentManager, combineRuleStr)
                shouldPopCombineRule = 0
            } else {
                jumpToCombineActivity()
            }

            // Logged on every combine click, whether the dialog was shown or the page was opened.
            statisticsBtnCombineClick(context)
        }

        btn_upgrade_group.click(true) {
            jumpToPromotePage()

            statisticsBtnUpgradeClick(context)
        }
    }

    /**
     * 显示按钮需要两个条件要同时满足
     * 1, 是新红包里的未使用子分类
     * 2，不是从客服入口进入的
     * */
    private fun checkButtonVisibility(button: RedEnvelopeResp.Button) {
        // Everything is first set to GONE and then only the matching case is revealed; if no
        // predicate matches, the container stays hidden.
        if (type == "new" && !RedEnvelopeActivity.isFromCustomerService) {

            combine_container.visibility = View.GONE
            view_placeholder.visibility = View.GONE
            btn_combine_group.visibility = View.GONE
            btn_upgrade_group.visibility = View.GONE
            line_separator.visibility = View.GONE

            if (button.firstOnly()) {
                combine_container.visibility = View.VISIBLE
                view_placeholder.visibility = View.VISIBLE
                btn_combine_group.visibility = View.VISIBLE

                statisticsBtnCombineView(context)
            } else if (button.secondOnly()) {
                combine_container.visibility = View.VISIBLE
                view_placeholder.visibility = View.VISIBLE
                btn_upgrade_group.visibility = View.VISIBLE

                statisticsBtnUpgradeView(context)
            } else if (button.both()) {
                combine_container.visibility = View.VISIBLE
                view_placeholder.visibility = View.VISIBLE
                btn_combine_group.visibility = View.VISIBLE
                btn_upgrade_group.visibility = View.VISIBLE
                line_separator.visibility = View.VISIBLE

                statisticsBtnCombineView(context)
                statisticsBtnUpgradeView(context)
            }
        } else {
            // Other tabs and the customer-service entry hide only the container and placeholder;
            // the buttons inside keep whatever state they had.
            combine_container.visibility = View.GONE
            view_placeholder.visibility = View.GONE
        }
    }

    override fun onDataLoadFailed() {
        // The retry reloads with the default refresh, starting again from page 1.
        showEmptyView(EmptyViewType.NO_CONNECT, object : INoDataRetryCallback {
            override fun retry() {
                super.retry()
                presenter.loadData()
            }
        })
    }

    // Opens the combine page and asks the presenter to record that the hint was shown once more.
    fun onCombineHintDialogClose() {
        jumpToCombineActivity()
        presenter.increasePopCount()
    }

    private fun jumpToCombineActivity() {
        com.lzh.nonview.router.a_2.a(combinePageUrl).a(object : com.lzh.nonview.router.a.a_2 {
            override fun onResult(resultCode: Int, data: Intent?) {

                // The list reloads only when the result is OK and the intent carries the refresh
                // flag as true; a missing extra counts as false.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        val needRefresh = data.getBooleanExtra(ARG_IN_REFRESH_FLAG, false)
                        if (needRefresh) {
                            presenter.loadData()
                        }
                    }
                }
            }
        }).a(context)
    }

    private fun jumpToPromotePage() {
        // Unlike the combine page, any result code reloads this tab, and a RedEnvelopeActivity
        // host also has its resetFragmentLoadOnceState called.
        Router.create(promotePageUrl).withParcelCallback(object : ActivityResultParceler() {
            override fun onResult(resultCode: Int, data: Intent?) {
                presenter.loadData()

                activity?.let {
                    if (it is RedEnvelopeActivity) {
                        it.resetFragmentLoadOnceState()
                    }
                }
            }
        }).start(context)
    }
}
