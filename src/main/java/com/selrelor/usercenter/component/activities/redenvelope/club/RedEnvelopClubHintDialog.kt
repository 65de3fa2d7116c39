/*
 * Shows a full-screen dialog that cannot be cancelled and that lists rule strings passed in as a
 * JSON array. showHint stores the JSON in the arguments under RULE, and onCreate parses it into
 * rules. onViewCreated then inflates one row per rule into text_container, calls the
 * view-statistics helper, and wires the continue button to dismiss and record a click. onStart
 * blocks back and outside-touch dismissal and stretches the window.
 */
package com.selrelor.usercenter.component.activities.redenvelope.club

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.activities.fanslottery.setting.click
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class RedEnvelopClubHintDialog : DialogFragment() {
    private var rules: List<String> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requires arguments holding RULE, as set by showHint; a missing bundle or value throws
        // here.
        val ruleJson = arguments!!.getString(RULE)!!
        rules = JSON.parseArray(ruleJson, String::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.uc_layout_red_envelope_club_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rows are added in list order; an empty array leaves the container with no rows.
        rules.forEach {
            addRuleContent(it)
        }
        statisticsBtnIKnowView(context!!)
        view.findViewById<TextView>(R.id.btn_continue)!!.click {
            dismiss()
            statisticsBtnIKnowClick(context!!)
        }
    }

    private fun addRuleContent(itemRule: String) {
        // Passing the container as parent with attachToRoot false gives the row matching layout
        // params; it is attached explicitly two lines below.
        val itemView = LayoutInflater.from(context).inflate(R.layout.uc_layout_red_envelope_club_dialog_item, view!!.findViewById<LinearLayout>(R.id.text_container)!!, false)
        itemView.findViewById<TextView>(R.id.tv_item_text)!!.text = itemRule
        view!!.findViewById<LinearLayout>(R.id.text_container)!!.addView(itemView)
    }

    override fun onStart() {
        super.onStart()
        // With both flags off, only the continue button closes the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.let {
            // Color 0 is fully transparent.
            it.setBackgroundDrawable(ColorDrawable(0))
            val params = it.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = params
        }
    }

    companion object {
        const val RULE = "argInRule"
        const val tag = "RedEnvelopClubHintDialog"

        /**
         * ruleJson must be a JSON array of strings; for example, ["a","b"] yields two rows.
         */
        fun showHint(fragmentManager: FragmentManager, ruleJson: String) {
            val dialog = RedEnvelopClubHintDialog()
            val bundle = Bundle()
            bundle.putString(RULE, ruleJson)
            dialog.arguments = bundle
            dialog.show(fragmentManager, tag)
        }
    }
}
