/*
 * Renders the voucher exchange row: an optional tips banner, a code input and an exchange button.
 * It reports each successful redemption to a listener. setViews adds a text watcher that enables
 * the button only while the input has text. handleData fills the banner, hint and button label
 * from a VoucherExchange and sends view events. A click passes the typed code to onExchangeClick,
 * which calls UCApis.bindPromocard; on a non-null response it hands the cards to the listener and
 * clears the input.
 */
package com.selrelor.usercenter.component.activities.voucher.fragment

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jm.android.selrelor.baselib.request.NetError
import com.jm.android.selrelor.baselib.router.Router
import com.jm.android.selrelor.baselib.statistics.EventBuilder
import com.jm.android.selrelor.baselib.tools.SimpleTextWatcher
import com.jm.android.selrelor.baselib.tools.ValueUtils
import com.jm.android.jumeisdk.newrequest.BaseJsonData
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.api.UCApis
import com.selrelor.usercenter.component.pojo.VoucherResp
import com.selrelor.usercenter.component.tool.CommonItem
import com.selrelor.usercenter.lib.http.CommonRspHandler
import com.selrelor.usercenter.lib.tools.Spanny

/**
 * listener receives the cards from each successful bind; VoucherFragment passes itself here.
 */
class VoucherExchangeItem(context: Context?,var listener: OnExchangeSuccessListener) : CommonItem<VoucherExchange>(context) {
    private val tipLayout: ViewGroup by lazy { root.findViewById<View>(R.id.tip_layout) as ViewGroup }
    private val icon: ImageView by lazy { root.findViewById<View>(R.id.icon) as ImageView }
    private val tip: TextView by lazy { root.findViewById<View>(R.id.tip) as TextView }

    private val input: EditText by lazy { root.findViewById<View>(R.id.voucher_input) as EditText }

    private val exchange: Button by lazy { root.findViewById<View>(R.id.exchange) as Button }

    override fun setViews() {
        input.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // A null or empty text disables the button. The watcher also runs when the input
                // is cleared after a bind, so the button is disabled again.
                exchange.isEnabled = s != null && s.isNotEmpty()
            }
        })
    }

    override fun getLayoutResId(): Int = R.layout.uc_item_voucher_exchange

    override fun handleData(t: VoucherExchange, position: Int) {
        val tips = t.tips
        // The banner shows only when tips exist and isEnabled passes isValidCodeString. Rows are
        // rebound, so the else branch must hide it again.
        if (tips != null && ValueUtils.isValidCodeString(tips.isEnabled)) {
            tipLayout.visibility = View.VISIBLE
            // Glide loads tips.icon into the icon view with this item's context.
            Glide.with(context).load(tips.icon).into(icon)
            val text = Spanny()
            // Each content fragment is appended with its own colour span: red when red_is passes
            // isValidCode, black otherwise. For example, two fragments with only the second
            // flagged render black then red. A null content list leaves the tip text empty.
            tips.content?.forEach { text.append(it.text,ForegroundColorSpan(if(ValueUtils.isValidCode(it.red_is)) Color.RED else Color.BLACK)) }
            tip.text = text
            // This view event is sent every time the row is bound with valid tips.
            EventBuilder.create("view_material")
                    .setMaterialId("promocard_entrance")
                    .setMaterialName("promocard_entrance")
                    .setMaterialPage("promocard")
                    .setMaterialLink(tips.url)
                    .send(context)
            // The lambda captures this bind's tips. A click opens that url first and then logs the
            // click. Binding again replaces the listener.
            tipLayout.setOnClickListener {
                Router.create(tips.url).start(context)
                EventBuilder.create("click_material")
                        .setMaterialId("promocard_entrance")
                        .setMaterialName("promocard_entrance")
                        .setMaterialPage("promocard")
                        .setMaterialLink(tips.url)
                        .send(context)
            }
        } else {
            tipLayout.visibility = View.GONE
        }

        val bind = t.bind

        // A null placeholderText falls back to the built-in hint.
        input.hint = bind.placeholderText ?: "请输入现金券号进行兑换"
        // The input and button events carry tips?.url, which is null when the row has no tips.
        EventBuilder.create("view_material")
                .setMaterialId("exchange_input_box")
                .setMaterialName("exchange_input_box")
                .setMaterialPage("promocard")
                .setMaterialLink(tips?.url)
                .send(context)

        // Only gaining focus logs a click; losing focus sends nothing. Each bind replaces the
        // previous focus listener.
        input.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus)
            EventBuilder.create("click_material")
                    .setMaterialId("exchange_input_box")
                    .setMaterialName("exchange_input_box")
                    .setMaterialPage("promocard")
                    .setMaterialLink(tips?.url)
                    .send(context)
        }

        // A null btnText falls back to the built-in button label.
        exchange.text = bind.btnText ?: "兑换"
        EventBuilder.create("view_material")
                .setMaterialId("exchange_button")
                .setMaterialName("exchange_button")
                .setMaterialPage("promocard")
                .setMaterialLink(tips?.url)
                .send(context)

        // The code is read when the button is clicked, not when the row is bound. The click event
        // is sent right after the request starts, whatever its outcome.
        exchange.setOnClickListener {
            val cardNo = input.text.toString()
            onExchangeClick(cardNo)
            EventBuilder.create("click_material")
                    .setMaterialId("exchange_button")
                    .setMaterialName("exchange_button")
                    .setMaterialPage("promocard")
                    .setMaterialLink(tips?.url)
                    .send(context)
        }
    }

    /**
     * The code is sent exactly as typed. Only onResponse acts: it forwards a non-null result and
     * clears the input, and a null response still clears it.
     */
    private fun onExchangeClick(message: String){
        UCApis.bindPromocard(message, object : CommonRspHandler<VoucherResp.Promocards>(){
            override fun onError(error: NetError?) {

            }

            override fun onFail(response: BaseJsonData?) {

            }

            override fun onResponse(response: VoucherResp.Promocards?) {
                response?.let { listener.onExchangeSuccess(it) }
                // Clearing triggers the watcher, which disables the exchange button.
                input.setText("")
            }
        })
    }

    /**
     * The host implements this to receive the cards from a successful bind.
     */
    interface OnExchangeSuccessListener {
        fun onExchangeSuccess(response: VoucherResp.Promocards)
    }
}
