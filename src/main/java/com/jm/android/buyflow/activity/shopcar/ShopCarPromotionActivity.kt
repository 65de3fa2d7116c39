/*
 * Shows a screen listing promotion rules, each followed by its gift items, loaded from the
 * network. onCreate sets the layout and a title from the "title" extra. initViews shows a loading
 * state, sets up the RecyclerView with a vertical layout and PromotionDecoration, then requests
 * the rule group. A non-empty result goes to renderPromotion, which installs a PromotionAdapter;
 * an empty one shows the empty view; errors and missing payloads show a toast. PromotionDecoration
 * reads each row's view tag, which the adapter sets to the bound item, to decide where divider
 * space and lines go.
 */
package com.jm.android.buyflow.activity.shopcar

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import com.jm.android.buyflow.activity.BuyFlowBaseActivity
import com.jm.android.buyflow.adapter.shopcar.PromotionAdapter
import com.jm.android.buyflow.bean.ApiResponseData
import com.jm.android.buyflow.bean.shopcar.PromotionBean
import com.jm.android.buyflow.network.ResponseListener
import com.jm.android.buyflow.network.ShopCarNetwork
import com.jm.android.buyflowbiz.R
import com.jm.android.selrelor.baselib.tools.ScreenUtils
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

@NBSInstrumented
class ShopCarPromotionActivity : BuyFlowBaseActivity(){

    companion object {}

    override fun onCreate(bundle: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(bundle)
        setContentView(R.layout.bf_activity_shopcar_giftlist)
        // A missing or empty extra gives a blank title rather than a null one.
        var title = intent.getStringExtra("title")
        setTitle(if (TextUtils.isEmpty(title)) "" else title)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun initViews() {
        showLoading()
        val recycleView = findViewById<RecyclerView>(R.id.gift_listview)
        recycleView?.layoutManager = LinearLayoutManager(this)
        recycleView?.addItemDecoration(PromotionDecoration())
        // Every callback calls hideLoading first, so the spinner always ends. A success with a
        // null payload is routed to onFail, so it gets the same generic error toast as a failed
        // request.
        ShopCarNetwork.getRuleGroup(this, null, object: ResponseListener<ApiResponseData<PromotionBean>>{
            override fun onError(error: ResponseListener.ErrorInfo) {
                hideLoading()
                showToast(error.errorMessage)
            }

            override fun onSuccess(data: ApiResponseData<PromotionBean>?) {
                hideLoading()
                val promotion = data?.data
                if (promotion != null){
                    renderPromotion(promotion)
                }else{
                    onFail(data)
                }
            }

            override fun onFail(data: ApiResponseData<PromotionBean>?) {
                hideLoading()
                showToast(getString(R.string.bf_shopcar_errorcontent))
            }
        })
    }

    private fun renderPromotion(data: PromotionBean?){
        // The response can arrive after the user has left. Rendering is skipped then, so views of
        // a closing activity are not touched.
        if(!isFinishing){
            val rules = data?.rules
            // A null or empty rules list hides the list and shows empty_view instead. A non-empty
            // list goes to the adapter, which can still drop every rule that lacks names or items.
            // In that case the list stays visible but has no rows, and the empty view is not
            // shown.
            if (data != null && rules != null && !rules.isEmpty()){
                val recycleView = findViewById<RecyclerView>(R.id.gift_listview)
                val listAdapter = PromotionAdapter(this, data.rules)
                recycleView?.adapter = listAdapter
            }else{
                val emptyView = findViewById<View>(R.id.empty_view)
                emptyView.visibility = View.VISIBLE
                val view = findViewById<RecyclerView>(R.id.gift_listview)
                view.visibility = View.GONE
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Each lifecycle and key override reports to the NBS agent around its super call, with
        // begin hooks before and end hooks after.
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

    /**
     * Reserves space through getItemOffsets and paints a thin bar into that space in onDraw. Each
     * row's tag decides where both go.
     */
    class PromotionDecoration : RecyclerView.ItemDecoration() {

        private val dividerPaint: Paint
        private val dividerHeight: Int

        init {
            dividerPaint = Paint()
            dividerPaint.color = Color.parseColor("")
            // 0.3dp is converted to pixels once. The same height is used for the reserved offset
            // and for the painted bar, so the bar exactly fills the gap.
            dividerHeight = ScreenUtils.dpToPx(0.3f)
        }

        override fun onDraw(c: Canvas?, parent: RecyclerView?, state: RecyclerView.State?) {
            super.onDrawOver(c, parent, state)
            // With a null parent there are no children, and nothing is drawn.
            val childCount = parent?.childCount ?: 0
            for (i in 0..childCount) {
                val view = parent?.getChildAt(i)
                // The first visible child (index 0) and untagged rows get no bar. The index counts
                // on-screen children, not adapter positions.
                if (i != 0 && view != null && view.tag != null) {
                    val dataObj = view.tag
                    // For a gift item with bottom 200 and dividerHeight 1, the bar covers 200 to
                    // 201, just under the row.
                    var dividerTop = view.bottom
                    var dividerBottom = dividerTop + dividerHeight
                    // Rule headers get their divider above them, gift items below
                    if (dataObj is PromotionBean.PromotionRule){
                        // For a rule header with top 100, the bar covers 99 to 100, inside the top
                        // offset reserved for headers.
                        dividerTop = view.top - dividerHeight
                        dividerBottom = view.top
                    }
                    // view.left already includes the 27dp left offset given to gift items, so
                    // their bars start at the indented edge.
                    val dividerLeft = view.left
                    val dividerRight = view.right
                    c?.drawRect(dividerLeft.toFloat(), dividerTop.toFloat(), dividerRight.toFloat(), dividerBottom.toFloat(), dividerPaint)
                }
            }
        }

        override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
            // A null parent is treated as position 0, and position 0 gets no offset. The first row
            // therefore has no divider space.
            val position = parent?.getChildAdapterPosition(view) ?: 0
            val dataObj = view?.tag
            if (dataObj != null && position > 0){
                if(dataObj is PromotionBean.PromotionRule){
                    outRect?.top = dividerHeight
                }else{
                    // Gift items are indented 27dp and get divider space below them. Rule headers
                    // get it above them instead.
                    outRect?.left = ScreenUtils.dpToPx(27f)
                    outRect?.bottom = dividerHeight
                }
            }
        }
    }
}
