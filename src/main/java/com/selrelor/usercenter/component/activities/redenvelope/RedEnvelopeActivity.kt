/*
 * Shows the user's red envelopes in three swipeable tabs: not used, used and expired. initPages
 * wires the pager, tab strip and back button, then asks the presenter for the screen config. Its
 * success callback, onDataLoadSuccess, builds the three fragments and the tab titles, sets the
 * upper-right link and picks the starting tab from type. On failure, a no-connection empty view
 * lets the user retry the same request. pageAdapter exists only after initPages, and menuUrl only
 * after a successful load.
 */
package com.selrelor.usercenter.component.activities.redenvelope

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.alibaba.fastjson.JSON
import com.haoge.easyandroid.easy.c
import com.jm.android.selrelor.baselib.router.Router
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.activities.fanslottery.setting.click
import com.selrelor.usercenter.component.pojo.RedEnvelopeConfig
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity
import com.selrelor.usercenter.lib.widget.EmptyViewType
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback
import com.lzh.compiler.parceler.annotation.Arg
import kotlinx.android.synthetic.main.uc_activity_red_envelope.*

class RedEnvelopeActivity : UserCenterBaseActivity<RedEnvelopeActivityContract.Presenter>(),
    RedEnvelopeActivityContract.View {

    companion object {
        /**
         * This is static and mutable, so it is shared by all instances; each initPages overwrites
         * it from the launch extras, with false when the key is absent.
         */
        @JvmStatic
        var isFromCustomerService = false
        /**
         * These are the accepted values of type; each maps to one tab index in onDataLoadSuccess.
         */
        const val NOT_USED_TYPE = "new"
        const val USED_TYPE = "used"
        const val EXPIRED_TYPE = "cancel"
    }

    // Any value other than the three constants, including the empty default, opens the first tab.
    @Arg
    var type: String = ""

    private lateinit var pageAdapter: RedEnvelopeFragmentPageAdapter
    private lateinit var menuUrl: String

    // Index 0, the not-used tab, is skipped and keeps its state; the safe cast quietly skips any
    // fragment that is not a RedEnvelopeFragment. pageAdapter must already be set by initPages.
    fun resetFragmentLoadOnceState() {
        pageAdapter.fragments.forEachIndexed { index, fragment ->
            if (index == 0) return@forEachIndexed
            (fragment as? RedEnvelopeFragment)?.resetLoadOnceState()
        }
    }

    override fun setLayoutId(): Int = R.layout.uc_activity_red_envelope

    override fun initPages() {
        isFromCustomerService = c.a(intent.extras).get<Boolean>("is_from_customer_service") ?: false
        navigationBar.a()
        back.click {
            finish()
        }
        pageAdapter = RedEnvelopeFragmentPageAdapter(supportFragmentManager)
        viewpager.adapter = pageAdapter
        // With three pages, a limit of 2 keeps every fragment alive from any position, so
        // switching tabs does not recreate them.
        viewpager.offscreenPageLimit = 2
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Positions follow the order the fragments are added in onDataLoadSuccess: 0 not used,
            // 1 used, 2 expired.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> statisticsNotUseTabClick(this@RedEnvelopeActivity)
                    1 -> statisticsUsedTabClick(this@RedEnvelopeActivity)
                    2 -> statisticsExpriedTabClick(this@RedEnvelopeActivity)
                    else-> {
                    }
                }
            }
        })
        // Tab titles come from the adapter, so they appear only once setData supplies them.
        top_tab.setupWithViewPager(viewpager)
        presener.requestConfig()
    }

    override fun createPresenter(): RedEnvelopeActivityContract.Presenter = RedEnvelopeActivityContract.Presenter()

    override fun onDataLoadSuccess(config: RedEnvelopeConfig) {
        top_tab.visibility = View.VISIBLE
        val fragments = ArrayList<Fragment>()
        val enableCombineRulePopup = config.enable_combine_rule_popup
        // The rule object is serialized to a JSON string so it can be handed to the not-used
        // fragment.
        val combineRule = JSON.toJSONString(config.combine_rule)

        fragments.add(RedEnvelopeFragment.notUsed(enableCombineRulePopup, combineRule))
        fragments.add(RedEnvelopeFragment.used())
        fragments.add(RedEnvelopeFragment.expired())

        val navigation = config.navigation
        // The titles must stay in the same order as the fragments, or tabs would be mislabeled.
        pageAdapter.setData(mutableListOf(navigation.new, navigation.used, navigation.cancel), fragments)
        menuUrl = config.upper_right_corner.url
        detail_info.text = config.upper_right_corner.text
        detail_info.click(true) {
            Router.create(menuUrl).start(this)
            statisticsDescribeClick(this, menuUrl)
        }

        // For example, type "cancel" gives changePage(2) and opens the expired tab.
        when (type) {
            NOT_USED_TYPE -> changePage(0)
            USED_TYPE -> changePage(1)
            EXPIRED_TYPE -> changePage(2)
            else -> changePage(0)
        }
        dismissEmptyView()
        // The view statistics for all tabs and the link are sent once per successful load, not per
        // tab selection.
        statisticsNotUseTabView(context)
        statisticsUsedTabView(context)
        statisticsExpriedTabView(context)
        statisticsDescribeView(context, menuUrl)
    }

    private fun changePage(position: Int) {
        viewpager.currentItem = position
    }

    override fun onDataLoadFailed() {
        // A retry re-runs requestConfig, which ends in onDataLoadSuccess or back here.
        showEmptyView(EmptyViewType.NO_CONNECT, object : INoDataRetryCallback {
            override fun retry() {
                super.retry()
                presener.requestConfig()
            }

        })
    }
}
