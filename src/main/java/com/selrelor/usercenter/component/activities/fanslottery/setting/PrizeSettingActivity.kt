/*
 * Shows a form to add a new prize or edit an existing one, then returns the prize to the caller as
 * an activity result. initPages picks the mode from whether a prize was passed in, wires the text
 * watchers and buttons, and computes the digit limit used by the count field. Edits flow from the
 * watchers into inputNameStr and inputNumberStr. checkInputAndSetResult validates them before
 * copying them into prize and finishing through setResult. PrizeItem is the parcelable record
 * passed in and out under prizeKey, and deleteFlag tells the caller whether to remove it.
 */
package com.selrelor.usercenter.component.activities.fanslottery.setting

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.alibaba.fastjson.annotation.JSONField
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity
import com.lzh.compiler.parceler.annotation.Arg
import kotlinx.android.synthetic.main.uc_activity_prize_settring.*

/**
 * Introduction:奖励设置
 */
class PrizeSettingActivity : UserCenterBaseActivity<PrizeSettingActivityContract.Presenter>(), PrizeSettingActivityContract.View
{
    // Null means a new prize is created; otherwise the passed prize is edited in place and
    // returned.
    @Arg
    var prize: PrizeItem? = null

    // Upper bound on the winner count; its digit count becomes maxLength.
    @Arg
    var maxNumber: Int = 0

    //最大中奖人数的位数
    var maxLength: Int = 0
    //输入的名字
    var inputNameStr: String = ""
    //输入的中奖人数
    var inputNumberStr: String = ""

    override fun setLayoutId(): Int = R.layout.uc_activity_prize_settring

    override fun initPages()
    {
        if(prize == null)
            addNewPrizeMode()
        else
            modifyOldPrizeMode()

        // Example: maxNumber 50 gives maxLength 2; the count watcher reads it only when the text
        // changes.
        maxLength = maxNumber.toString().length
    }

    /**
     * 新增奖品
     */
    private fun addNewPrizeMode()
    {
        tv_type.text = "实物奖品"
        visibleAddPrize(View.VISIBLE)
        visibleModifyPrize(View.GONE)

        // The name and count of this fresh item are filled in only on a successful submit.
        prize = PrizeItem()

        addEditTextWatcher()

        btn_submit.click {
            checkInputAndSetResult()
        }
    }

    /**
     * 修改奖品
     */
    private fun modifyOldPrizeMode()
    {
        // Preloading the inputs lets Save pass validation even if neither field is edited.
        inputNameStr = prize!!.name
        inputNumberStr = prize!!.num.str()

        tv_type.text = "实物奖品"
        tv_name.text = inputNameStr
        tv_number.text = inputNumberStr
        visibleAddPrize(View.GONE)
        visibleModifyPrize(View.VISIBLE)

        addEditTextWatcher()

        //保存
        btn_save.click {
            checkInputAndSetResult()
        }

        //删除
        btn_delete.click {
            // Returns the prize unchanged with the delete flag set, skipping validation.
            setResult(true)
        }

        btn_edit_name.click {
            // Swaps the name row for the editable field, seeded with the current text.
            edit_name.setText(tv_name.text)
            edit_name.visibility = View.VISIBLE
            name_container.visibility = View.GONE
        }

        btn_edit_number.click {
            edit_number.setText(tv_number.text)
            edit_number.visibility = View.VISIBLE
            number_container.visibility = View.GONE
        }
    }

    /**
     * 输入框监听
     */
    private fun addEditTextWatcher()
    {
        edit_number.hint = "请输入中奖人数，最多$maxNumber" + "人"
        edit_name.addTextWatcher {
            inputNameStr = it
        }

        edit_number.addTextWatcher {
            val tmp = edit_number.text.toString()
            // Leading zeros are stripped, e.g. "007" becomes "7" and "0" becomes empty;
            // inputNumberStr is not updated in this branch.
            if(tmp.startsWith('0'))
            {
                edit_number.setText(tmp.dropWhile { it == '0' })
            }
            else
            {
                // Input longer than maxNumber's digit count is cut back, e.g. with maxNumber 50,
                // "123" becomes "12" and the cursor moves to the end.
                if(tmp.length > maxLength)
                {
                    showMessage("中奖人数最多" + maxNumber + "人")

                    edit_number.setText(tmp.substring(0, maxLength))
                    edit_number.setSelection(maxLength)
                }
                else
                {
                    // A value within the digit limit but above maxNumber, such as 60 against 50,
                    // only warns; it is still stored and later rejected at submit.
                    if (tmp.safeLong() > maxNumber)
                    {
                        showMessage("中奖人数最多$maxNumber" + "人")
                    }

                    inputNumberStr = it
                }
            }

        }
    }

    /**
     * 校验输入的数据，并返回
     */
    private fun checkInputAndSetResult()
    {
        // Checks stop at the first failure: name required, name at most 20 characters, count
        // required, count not above maxNumber.
        if(inputNameStr.isEmpty())
        {
            showMessage("请输入奖品名称，最多20字")
        }
        else if(inputNameStr.length > 20)
        {
            showMessage("奖品名称最多20个字")
        }
        else if(inputNumberStr.isEmpty())
        {
            showMessage("请输入中奖人数，最多" + maxNumber + "人")
        }
        else if(inputNumberStr.safeLong() > maxNumber)
        {
            showMessage("中奖人数最多$maxNumber" + "人")
        }
        else
        {
            // prize is non-null here in both modes, since add mode creates it before the submit
            // button is wired.
            prize!!.name = inputNameStr
            prize!!.num = inputNumberStr.safeLong()

            setResult(false)
        }
    }

    private fun setResult(delete: Boolean)
    {
        val intent = Intent()
        intent.putExtra(PrizeSettingActivity.deleteFlag, delete)
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra(PrizeSettingActivity.prizeKey, prize as Parcelable?)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * 显隐修改奖品的视图
     */
    private fun visibleModifyPrize(visibility: Int)
    {
        name_container.visibility = visibility
        number_container.visibility = visibility
        modify_container.visibility = visibility
    }

    /**
     * 显隐新增奖品的视图
     */
    private fun visibleAddPrize(visibility: Int)
    {
        edit_name.visibility = visibility
        edit_number.visibility = visibility
        btn_submit.visibility = visibility
    }

    override fun createPresenter(): PrizeSettingActivityContract.Presenter = PrizeSettingActivityContract.Presenter()

    /**
     * 奖品实体
     */
    class PrizeItem() : Parcelable
    {
        var type: String = "1"
        var name: String = ""
        // id is left out of JSON output but still travels through the parcel.
        @JSONField(serialize = false)
        var id: Int = 0
        var num: Long = 0

        init
        {
            // Every construction, including the parcel path, takes the next value of the shared
            // index counter.
            id = ++index
        }

        // Delegating to this() runs init first, so the counter is bumped before id is overwritten
        // with the parcelled value.
        constructor(parcel: Parcel) : this()
        {
            type = parcel.readString()!!
            name = parcel.readString()!!
            num = parcel.readLong()
            id = parcel.readInt()
        }

        // True only when type and name are non-empty and num is not zero.
        fun verify(): Boolean = !type.isEmpty() && !name.isEmpty() && num != 0L

        override fun writeToParcel(parcel: Parcel, flags: Int)
        {
            // Write order must match the read order in the parcel constructor: type, name, num,
            // id.
            parcel.writeString(type)
            parcel.writeString(name)
            parcel.writeLong(num)
            parcel.writeInt(id)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<PrizeItem> {
            /**
             * Shared by all PrizeItem instances and not reset in this code, so each new item gets
             * a higher id.
             */
            var index = 0

            override fun createFromParcel(parcel: Parcel): PrizeItem
            {
                return PrizeItem(parcel)
            }

            override fun newArray(size: Int): Array<PrizeItem?>
            {
                return arrayOfNulls(size)
            }
        }

    }

    companion object
    {
        /**
         * 奖品实体类的key
         */
        const val prizeKey = "prizeItem"
        /**
         * 是否删除的key
         */
        const val deleteFlag = "isDelete"
    }
}
