/*
 * Lets the user pick red-envelope cards from a paged list and combine them in two server steps.
 * The adapter's selection callback and the select-all checkbox both keep selectedData in step with
 * each card's isChecked flag, and the totals bar is recomputed from that map. Confirm sends the
 * joined card numbers to firstSubmit, and onFirstCombineSuccess opens a dialog. onConfirmClick,
 * the dialog callback this activity implements, triggers secondSubmit. After the second step the
 * list reloads and RESULT_OK is set with a refresh flag. The remaining overrides wrap the
 * lifecycle calls in tracing hooks.
 */
package com.selrelor.usercenter.component.activities.redenvelope.combine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import com.jm.android.selrelor.baselib.router.Router
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.activities.fanslottery.setting.click
import com.selrelor.usercenter.component.activities.redenvelope.formatPrice
import com.selrelor.usercenter.component.activities.redenvelope.statisticsBtnSelectAllClick
import com.selrelor.usercenter.component.activities.redenvelope.statisticsBtnSelectAllView
import com.selrelor.usercenter.component.activities.redenvelope.statisticsBtnSubmitDataClick
import com.selrelor.usercenter.component.activities.redenvelope.statisticsBtnSubmitDataView
import com.selrelor.usercenter.component.activities.redenvelope.statisticsDescribeClick
import com.selrelor.usercenter.component.activities.redenvelope.sumDecimals
import com.selrelor.usercenter.component.pojo.RedEnvelopeResp
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity
import com.selrelor.usercenter.lib.widget.EmptyViewType
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import kotlinx.android.synthetic.main.uc_activity_red_envelope_combine.*

@NBSInstrumented
class RedEnvelopeCombineActivity : UserCenterBaseActivity<RedEnvelopeCombineActivityContract.Presenter>(),
        RedEnvelopeCombineActivityContract.View, RedEnvelopeCombineDialog.OnDialogConfirmClickListener {

    // Public JVM field of the tracing library's trace-unit type; none of this class's methods read
    // or write it.
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    // Mirrors the drawn state of the bottom checkbox. A click toggles it, renderBottomSelect
    // recomputes it, and every successful load resets it to false.
    private var isSelectAll: Boolean = false
    lateinit var adapter: RedEnvelopeCombineAdapter
    /**
     * 存储被选中的卡片, Key: card_no, Value: Card
     */
    private val selectedData: MutableMap<String, RedEnvelopeResp.Card> = mutableMapOf()
    // Set on each refresh from upper_right_corner and read when detail_info is clicked, so the
    // link follows the latest refresh.
    private var menuUrl = ""

    override fun initPages() {
        getNavigationBar().hide()
        back.click {
            finish()
        }
        initAdapterAndRecyclerView()
        addClickListener()

        statisticsBtnSelectAllView(context)
        statisticsBtnSubmitDataView(context)

        // Runs last because the success callback writes into the lateinit adapter and the bottom
        // views set up above.
        getPresener().loadCombineList()
    }

    private fun initAdapterAndRecyclerView() {
        adapter = RedEnvelopeCombineAdapter(this, object : RedEnvelopeCombineAdapter.OnSelectedChangeListener {
            // Keeps the map keyed by card_no in step with one row, then redraws the totals and
            // re-derives the select-all box. Removing an absent key does nothing.
            override fun selected(isSelected: Boolean, card: RedEnvelopeResp.Card) {
                if (isSelected) {
                    selectedData[card.card_no] = card
                } else {
                    selectedData.remove(card.card_no)
                }
                calculateTotalPrice()
                renderBottomSelect()
            }
        })
        adapter.setMore(R.layout.uc_layout_more, object : RecyclerArrayAdapter.OnMoreListener {
            override fun onMoreShow() {
                // Passing false makes onDataLoadSuccess append the next page instead of clearing
                // the list and selection.
                getPresener().loadCombineList(false)
            }

            override fun onMoreClick() {
            }
        })
        adapter.setNoMore(R.layout.uc_layout_empty_no_more)
        // Automatic refresh is off, so each batch change such as addAll or selectAll is followed
        // by an explicit notifyDataSetChanged.
        adapter.setNotifyOnChange(false)

        recycler_view.setLayoutManager(LinearLayoutManager(this))
        recycler_view.adapter = adapter
    }

    private fun addClickListener() {
        cb_select_all.click {
            if (isSelectAll) {
                cb_select_all.setBackgroundResource(R.drawable.checkbox_normal)
                isSelectAll = false
            } else {
                cb_select_all.setBackgroundResource(R.drawable.checkbox_selected)
                isSelectAll = true
            }
            // Only combinable cards change state. The map is then rebuilt from every checked row
            // rather than patched, so it matches the list exactly.
            selectAll(isSelectAll)
            buildSelectedData()
            calculateTotalPrice()
            statisticsBtnSelectAllClick(context)
        }

        btn_confirm.click {
            // Every selected card goes in one string; with nothing selected an empty string is
            // sent.
            val submitCardNo = generateSubmitCardNo()
            getPresener().firstSubmit(submitCardNo)
            statisticsBtnSubmitDataClick(context)
        }
    }

    private fun selectAll(checked: Boolean) {
        for (card in adapter.allData) {
            if (card.isSupportCombine()) {
                card.isChecked = checked
            }
        }
        adapter.notifyDataSetChanged()
    }

    private fun buildSelectedData() {
        // Clearing first drops cards that were just unchecked, which a plain re-add would leave in
        // the map.
        selectedData.clear()
        for (card in adapter.allData) {
            if (card.isChecked) {
                selectedData[card.card_no] = card
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun calculateTotalPrice() {
        // For two selected cards with effect_params 1.5 and 2, the count shows "2个" and the price
        // is formatPrice of their sum.
        tv_total_number.text = sumNumber().toString() + "个"
        tv_total_price.text = "¥" + sumCardPrice().formatPrice()
    }

    private fun renderBottomSelect() {
        if (getBottomSelectStatus()) {
            cb_select_all.setBackgroundResource(R.drawable.checkbox_selected)
            isSelectAll = true
        } else {
            cb_select_all.setBackgroundResource(R.drawable.checkbox_normal)
            isSelectAll = false
        }
    }

    // True only if no combinable card is unchecked. An empty list, or one with no combinable
    // cards, also gives true, so the box is drawn as selected.
    private fun getBottomSelectStatus(): Boolean {
        for (card in adapter.allData) {
            if (card.isSupportCombine() && !card.isChecked) {
                return false
            }
        }
        return true
    }

    private fun sumNumber(): Int {
        return selectedData.size
    }

    private fun sumCardPrice(): Double {
        return selectedData.values.map { it.effect_params }.sumDecimals()
    }

    private fun generateSubmitCardNo(): String {
        // mutableMapOf keeps insertion order, so cards A1, B2 and C3 picked in that order give
        // "A1|B2|C3", with no separator after the last.
        return StringBuilder().apply {
            selectedData.values.forEachIndexed { index, card ->
                append(card.card_no)
                if (index != selectedData.size - 1) {
                    append("|")
                }
            }
        }.toString()
    }

    override fun createPresenter() = RedEnvelopeCombineActivityContract.Presenter()

    override fun setLayoutId() = R.layout.uc_activity_red_envelope_combine

    // A refresh wipes the rows, the selection, the totals and the header texts before appending.
    // Both refresh and load-more then reset the checkbox to unchecked, while selections from
    // earlier pages stay in selectedData.
    override fun onDataLoadSuccess(isRefresh: Boolean, resp: RedEnvelopeResp) {
        if (isRefresh) {
            adapter.clear()
            selectedData.clear()
            calculateTotalPrice()

            menuUrl = resp.upper_right_corner.url
            detail_info.text = resp.upper_right_corner.text
            detail_info.click(true) {
                Router.create(menuUrl).start(this)
                statisticsDescribeClick(this, menuUrl)
            }
            tv_combine_scope_hint.text = resp.remind_word
            bottom_menu_container.visibility = View.VISIBLE
        }
        adapter.addAll(resp.cards)
        adapter.notifyDataSetChanged()
        isSelectAll = false
        cb_select_all.setBackgroundResource(R.drawable.checkbox_normal)
        dismissEmptyView()
    }

    override fun onDataLoadFailed() {
        // Retry reloads the whole list from the first page.
        showEmptyView(EmptyViewType.NO_CONNECT, object : INoDataRetryCallback {
            override fun retry() {
                super.retry()
                getPresener().loadCombineList()
            }
        })
    }

    override fun onConfirmClick() {
        getPresener().secondSubmit()
    }

    override fun onFirstCombineSuccess(title: String, subtitle: String) {
        // The boolean marks the dialog as the success case; onCombineFailed opens the same dialog
        // with false.
        RedEnvelopeCombineDialog.show(fragManager, title, subtitle, 0, true)
    }

    override fun onSecondCombineSuccess() {
        // Reloading from scratch clears the combined cards and the selection. The result flag
        // tells the caller to refresh its own data.
        getPresener().loadCombineList()
        setRefreshFlag()
    }

    private fun setRefreshFlag() {
        val intent = Intent()
        intent.putExtra("argInRefreshFlag", true)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun onCombineFailed(title: String, subtitle: String) {
        RedEnvelopeCombineDialog.show(fragManager, title, subtitle, 0, false)
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate so the whole creation is timed.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

}
