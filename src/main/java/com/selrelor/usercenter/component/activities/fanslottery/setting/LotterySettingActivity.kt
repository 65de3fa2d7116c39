/*
 * Lets a user set up a fans lottery for a topic: it loads the topic's settings through the
 * presenter, builds prize, interaction and quantity rows from the response, then submits a request
 * built from the on-screen state. Prizes come back from a separate prize-setting screen and are
 * kept in prizeMap by id. Interaction modes live in allModes and are changed in place by each
 * row's click and text listeners. The time and quantity checkboxes are kept mutually exclusive,
 * and the submit button runs a fixed chain of checks that ends in a message, a confirm dialog or a
 * direct submit.
 */
package com.selrelor.usercenter.component.activities.fanslottery.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jm.android.selrelor.baselib.router.Router
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.activities.fanslottery.setting.PrizeSettingActivity.PrizeItem
import com.selrelor.usercenter.component.pojo.LotterySettingRequest
import com.selrelor.usercenter.component.pojo.LotterySettingResp
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity
import com.selrelor.usercenter.lib.widget.EmptyViewType
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback
import com.lzh.compiler.parceler.annotation.Arg
import kotlinx.android.synthetic.main.uc_activity_lottery_setting.*
import kotlinx.android.synthetic.main.uc_layout_prize_item.view.*
import kotlinx.android.synthetic.main.uc_lottery_setting_interactive_item.view.*
import kotlinx.android.synthetic.main.uc_lottery_setting_mode_item.view.*
import java.util.Date

class LotterySettingActivity : UserCenterBaseActivity<LotterySettingActivityContract.Presenter>(), LotterySettingActivityContract.View {
    @Arg
    var top_id = ""
    /**
     * Filled from the response; until then it is 0, so any prize result hides the add-prize row.
     */
    var prizeLimit = 0
    var maxNumberLimit = 0
    /**
     * LinkedHashMap keeps prizes in first-insertion order, and re-putting an edited prize with the
     * same id keeps its position, so the rendered list and the submitted list stay in the same
     * order.
     */
    val prizeMap = LinkedHashMap<Int, PrizeItem>()
    var time: Date = Date()
    /**
     * Empty means no time has been picked yet; the submit checks and the request type both test
     * for this.
     */
    var timeStr = ""
    var overTimeHint = ""
    var overNumberHint = ""
    /**
     * Filled once per successful load, in the order of the response's join conditions.
     */
    var allModes = mutableListOf<Mode>()

    /**
     * These read the checkboxes live, so every check sees the current UI state rather than a
     * cached copy.
     */
    private val isSelectTime: Boolean get() = cb_time.isChecked
    private val isSelectNum: Boolean get() = cb_num.isChecked
    private val isSelectFollow: Boolean get() = cb_follow.isChecked
    private val isSelectRead: Boolean get() = cb_read.isChecked

    /**
     * number holds the quantity typed for the mode, value is the server value sent when the mode
     * is selected, and viewId becomes the id of the mode's quantity row so it can be found again.
     */
    sealed class Mode(val hintRes: Int, val viewId: Int, var number: Long = 0, var value: Int = 0, var selected: Boolean = false) {
        class Forward : Mode(R.string.uc_lottery_mode_forward_hint, 9990)
        class Like : Mode(R.string.uc_lottery_mode_like_hint, 9991)
        class Comment : Mode(R.string.uc_lottery_mode_comment_hint, 9992)
        /**
         * Buy has no quantity row, so it is skipped wherever rows are built or numbers are read.
         */
        class Buy : Mode(0, 0)
    }

    override fun initPages() {
        addTimeListener()
        addNumListener()
        addBtnClickListener()
        presener.loadTopic(top_id)
    }

    private fun addBtnClickListener() {
        btn_add_prize.click {
            openPrizeSetting(Bundle().apply { putInt("maxNumber", maxNumberLimit) })
        }

        btn_submit.click {
            when {
                notAddPrize() -> showMessage("请添加奖品")
                isSelectRead.not() -> showMessage("请先阅读《示例抽奖平台协议》")
                notSelectInteractiveMode() -> showMessage("请添加互动方式")
                // Order matters: prizes, agreement and interaction are checked before the time or
                // quantity condition, and if neither checkbox is ticked the default-time dialog is
                // shown.
                isSelectTime -> checkTimeThenSubmit()
                isSelectNum -> checkNumThenSubmit()
                else -> showHintDialogAndSubmit("未设置定量抽奖或定时抽奖条件，则默认以当前时间发起抽奖")
            }
        }
    }

    private fun notAddPrize() = prizeMap.size == 0

    private fun notSelectInteractiveMode() = allModes.count { it.selected } == 0

    private fun checkTimeThenSubmit() {
        when {
            // timeStr is compared as a string against the current time and the twenty-day bound: a
            // past time only shows a message, a time beyond the bound asks for confirmation with
            // the server hint, and anything else submits directly.
            timeStr.isEmpty() -> showHintDialogAndSubmit("未设置定量抽奖或定时抽奖条件，则默认以当前时间发起抽奖")
            timeStr < currentDateTime() -> showMessage("开奖时间无效")
            timeStr > twentyDayAfterDateTime() -> showHintDialogAndSubmit(overTimeHint)
            else -> submitData()
        }
    }

    private fun checkNumThenSubmit() {
        when {
            doNotInputAnyNumber() -> showMessage("请填写定量抽奖条件")
            else -> showHintDialogAndSubmit(overNumberHint)
        }
    }

    private fun doNotInputAnyNumber(): Boolean {
        // True when every mode except Buy still has number 0, e.g. all quantity fields are left
        // empty.
        return allModes.filter { it !is Mode.Buy }.count { it.number != 0L } == 0
    }

    private fun showHintDialogAndSubmit(hint: String) {
        // Only the confirm button submits; cancel just dismisses, so nothing is sent.
        showJMDialog("", hint, "确定", DialogInterface.OnClickListener { _, _ -> submitData() },
                "取消", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
    }

    private fun submitData() {
        presener.submitLotterySetting(prepareSubmitData())
    }

    private fun addTimeListener() {
        // Initial state is time mode on, with its picker shown and the placeholder line hidden.
        cb_time.isChecked = true
        line_time_container.visibility = View.GONE
        time_container.visibility = View.VISIBLE
        cb_time.click {
            // Toggling time switches its picker and line, and turning it on clears quantity mode,
            // so at most one of the two stays checked.
            line_time_container.visibility = isSelectTime.not().visibility()
            time_container.visibility = isSelectTime.visibility()
            if (isSelectNum) {
                cb_num.isChecked = false
                number_container.visibility = View.GONE
            }
        }

        time_container.click {
            // The picked Date is kept for the seconds value in the request, and its formatted
            // string is kept for the submit checks and the label.
            selectDateOrTime(context) {
                time = it
                timeStr = formatDateAndTime(it)
                tv_time.text = timeStr
            }
        }
    }

    private fun addNumListener() {
        // Mirror of the time checkbox: turning quantity on clears time mode and restores the time
        // placeholder line.
        cb_num.click {
            number_container.visibility = isSelectNum.visibility()
            if (isSelectTime) {
                cb_time.isChecked = false
                time_container.visibility = View.GONE
                line_time_container.visibility = View.VISIBLE
            }
        }
    }

    private fun openPrizeSetting(bundle: Bundle? = null) {
        com.lzh.nonview.router.a_2.a("jumeimall://page/fans_lottery/prize_setting")
                .a(bundle)
                .a(object : com.lzh.nonview.router.a.a_2 {
                    // Only an OK result that carries data reaches processActivityResult; a cancel
                    // changes nothing.
                    override fun onResult(resultCode: Int, data: Intent?) {
                        if (resultCode == Activity.RESULT_OK && data != null) processActivityResult(data)
                    }
                })
                .a(this)
    }

    private fun processActivityResult(intent: Intent) {
        val isDelete = intent.getBooleanExtra("isDelete", false)
        // The result must carry a prizeItem. With isDelete its id is removed; otherwise it is
        // added or replaces the entry with the same id.
        val prize = intent.getParcelableExtra<PrizeItem>("prizeItem")!!
        if (isDelete) prizeMap.remove(prize.id) else prizeMap[prize.id] = prize
        renderPrizeContainer()
        // With prizeLimit 3, adding the third prize gives 3 < 3 false, which hides the add row;
        // deleting one shows it again.
        add_prize_container.visibility = (prizeMap.size < prizeLimit).visibility()
    }

    private fun renderPrizeContainer() {
        // The container is rebuilt from prizeMap on every change, so 3 prizes give 5 children: 3
        // items and 2 dividers.
        prize_container.removeAllViewsInLayout()
        prizeMap.values.forEachIndexed { index, prize ->
            prize_container.addView(renderPrizeItem(prize))
            // 最后一个奖品不需渲染分割线
            if (index != prizeMap.size - 1) prize_container.addView(renderDivider())
        }

        prize_container.requestLayout()
        prize_container.invalidate()
    }

    private fun renderDivider(): View {
        return inflate(R.layout.uc_layout_prize_item_dividing_line, prize_container)
    }

    @SuppressLint("SetTextI18n")
    private fun renderPrizeItem(prize: PrizeItem): View {
        return inflate(R.layout.uc_layout_prize_item, prize_container).apply {
            tv_prize_name.text = prize.name
            tv_prize_number.text = "x${prize.num.str()}"
            // The tag stores the prize id; a click reopens the prize-setting screen with this
            // prize so it can be edited or deleted.
            tag = prize.id

            click {
                openPrizeSetting(Bundle().apply {
                    putParcelable("prize", prize)
                    putInt("maxNumber", maxNumberLimit)
                })
            }
        }
    }

    override fun createPresenter() = LotterySettingActivityContract.Presenter()

    override fun setLayoutId(): Int = R.layout.uc_activity_lottery_setting

    override fun onDataLoadSuccess(resp: LotterySettingResp) {
        prizeLimit = resp.prize.limit
        maxNumberLimit = resp.prize.winner_num_limit
        overTimeHint = resp.tips.timing_exceed_max_day
        overNumberHint = resp.tips.quantity_exceed_max_day
        tv_content.text = resp.content
        btn_add_prize.text = resp.prize.tips
        cb_follow.isChecked = resp.isFollowOpen
        tv_protocol.click { Router.create(resp.agreement_url).start(this) }

        // Every join condition gets an interaction toggle, but only modes other than Buy get a
        // quantity row.
        for (item in resp.join_cond) {
            val mode = item.mapMode()
            if (mode !is Mode.Buy) number_container.addView(renderModeView(mode))
            interactive_container.addView(renderInteractiveView(item, mode))
            allModes.add(mode)
        }

        // Runs after all rows exist, because it has to know which row is the last visible one.
        goneLastLine()
        dismissEmptyView()
    }

    // 隐藏最后一个可见的数量输入项的分割线
    private fun goneLastLine() {
        // Walks the modes other than Buy from the end and hides the line_number divider of the
        // first row whose view is visible.
        allModes.filter { it !is Mode.Buy }
                .reversed()
                .firstOrNull { number_container.findViewById<View>(it.viewId)!!.visibility == View.VISIBLE }
                ?.let {
                    number_container.findViewById<View>(it.viewId)!!
                            .findViewById<View>(R.id.line_number)!!.visibility = View.GONE
                }
    }

    override fun onDataLoadFailed() {
        showEmptyView(EmptyViewType.NO_CONNECT, object : INoDataRetryCallback {
            // Retry reloads the same topic and goes through onDataLoadSuccess again on success.
            override fun retry() {
                super.retry()
                presener.loadTopic(top_id)
            }
        })
    }

    override fun onSubmitSuccess() {
        // The statistics call records "1" on success and "0" on failure for the same topic.
        finish()
        statisticsClick(this, top_id, "1")
    }

    override fun onSubmitFailed() {
        statisticsClick(this, top_id, "0")
    }

    private fun renderModeView(mode: Mode): View {
        return inflate(R.layout.uc_lottery_setting_mode_item, number_container).apply {
            // The row id is the mode's viewId, which lets goneLastLine find this row later.
            id = mode.viewId
            edit_number.hint = getString(mode.hintRes)
            edit_number.addTextWatcher {
                val number = edit_number.text
                when {
                    // 去掉开头的 0
                    number.startsWith('0') -> edit_number.setText(number.trimStart('0'))
                    else -> mode.number = it.safeLong()
                }
            }
        }
    }

    private fun renderInteractiveView(item: LotterySettingResp.JoinCond, mode: Mode): View {
        return inflate(R.layout.uc_lottery_setting_interactive_item, interactive_container).apply {
            tv_content.text = item.text
            tv_content.isSelected = item.isSelected

            click {
                // A click toggles the mode unless it is the only selected one, so once any mode is
                // selected at least one stays selected.
                if (isOnlySelectedMode(mode).not()) {
                    tv_content.isSelected = tv_content.isSelected.not()
                    mode.selected = tv_content.isSelected
                }
            }

            // Runs at inflate time, before the mode is added to allModes, so the mode carries the
            // server value and the initial selection from the start.
            mode.value = item.value
            mode.selected = item.isSelected
        }
    }

    private fun isOnlySelectedMode(mode: Mode): Boolean {
        if (allModes.count { it.selected } == 1) {
            val selected = allModes.filter { it.selected }
            // Compares by reference, because the Mode subclasses do not override equals.
            if (selected[0] == mode) return true
        }
        return false
    }

    private fun prepareSubmitData(): LotterySettingRequest {
        return LotterySettingRequest().apply {
            tid = top_id
            prize = prizeMap.values.toMutableList()
            join_cond = generateModeValueStr()
            follow_limit = isSelectFollow.safeInt()
            type = generateLotteryType()
            // task_time is sent only when time mode has a picked time; the three counts are sent
            // only in quantity mode, each 0 if that mode is absent.
            if (isSelectTime && timeStr.isNotEmpty()) task_time = convertDateToSeconds(time)
            if (isSelectNum) {
                repost_count = allModes.firstOrNull { it is Mode.Forward }?.number ?: 0
                like_count = allModes.firstOrNull { it is Mode.Like }?.number ?: 0
                comment_count = allModes.firstOrNull { it is Mode.Comment }?.number ?: 0
            }
        }
    }

    private fun generateLotteryType(): Int {
        return when {
            // 1 means time with a picked time, 2 means quantity, and 0 means neither, including
            // time checked with no time picked.
            isSelectTime && timeStr.isNotEmpty() -> 1
            isSelectNum -> 2
            else -> 0
        }
    }

    // 转化为 3,5,6的格式
    private fun generateModeValueStr() = allModes.filter { it.selected }
            .map { it.value }
            .joinToString(",")
}
