/*
 * Binds one collected-store entry to a recycler list row and reports view and click analytics for
 * it. ButterKnife injects the views in init, onSetListeners fetches the CallBack, and onSetValues
 * fills the row each time an item is bound. Attaching the row to the window schedules a delayed
 * view event through the shared handler and runnable, and detaching cancels it, so a row scrolled
 * away within a second reports nothing. Delivery-type and promotion chips are rebuilt from scratch
 * on every bind because rows are reused for other items.
 */
package com.selrelor.usercenter.component.activities.collect.holder

import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.android.imageloadercompact.CompactImageView
import com.android.imageloadercompact.ImageLoader2
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker
import com.jm.android.selrelor.baselib.tools.ScreenUtils
import com.selrelor.uiwidget.easyadapter.BaseEasyRecyclerAdapter
import com.selrelor.uiwidget.easyadapter.IVisibleHolder
import com.selrelor.uiwidget.easyadapter.ItemViewHolder
import com.selrelor.uiwidget.easyadapter.PositionInfo
import com.selrelor.uiwidget.easyadapter.annotations.LayoutId
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.R2
import com.selrelor.usercenter.component.pojo.CollectShoppeRsp
import com.selrelor.usercenter.component.tool.DoubleClickChecker
import com.selrelor.usercenter.component.tool.UCSAConstantUtil

@LayoutId(layout = "uc_collect_shoppe_adapter_item")
class CollectShoppeHolder(view: View) : ItemViewHolder<CollectShoppeRsp.CollectShoppeItem>(view), IVisibleHolder {

    @BindView(R2.id.civ_icon)
    lateinit var civIcon: CompactImageView
    @BindView(R2.id.tv_title)
    lateinit var tvTitle: TextView
    @BindView(R2.id.ll_delivery_type)
    lateinit var llType: LinearLayout
    @BindView(R2.id.iv_location)
    lateinit var ivLocation: ImageView
    @BindView(R2.id.tv_location)
    lateinit var tvLocation: TextView
    @BindView(R2.id.tv_concern)
    lateinit var tvConcern: TextView
    @BindView(R2.id.ll_promo_text)
    lateinit var llPromo: LinearLayout

    /**
     * Set in onSetListeners; while it is null, a tap neither forwards the item nor sends the click
     * event.
     */
    var mCallBack: CallBack? = null

    /**
     * Reads the holder's item and context when it runs, one second after attach, so the view event
     * describes whichever entry is bound at that moment, not when it was posted.
     */
    var runnable = object : Runnable {
        override fun run() {
            val param = UCSAConstantUtil.buildNewParam4HomeIndex(
                    item.shoppe_id, "account_counter", item.detail_url, "fav_list")
            AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.VIEW.toString(), param, context)
        }
    }
    /**
     * The no-argument Handler uses the looper of the thread that constructs the holder, so the
     * runnable runs on that thread.
     */
    var handler = Handler()

    init {
        // Must run before any view field is read; the lateinit fields throw until ButterKnife
        // assigns them.
        ButterKnife.bind(this, view)
    }

    override fun onAttachedToWindow(holder: BaseEasyRecyclerAdapter.RecyclerViewHolder?) {
        //viewVisible
        handler.postDelayed(runnable, 1000)
    }

    override fun onDetachedFromWindow(holder: BaseEasyRecyclerAdapter.RecyclerViewHolder?) {
        // Removes every pending post of this runnable, cancelling the view event for rows that
        // leave the window before the delay ends.
        handler.removeCallbacks(runnable)
    }

    override fun onSetValues(item: CollectShoppeRsp.CollectShoppeItem?, positionInfo: PositionInfo?) {
        item?.let {

            //icon
            civIcon.setImageDrawable(null)
            ImageLoader2.getInstance().displayImage(it.offical_website_url, civIcon)
            //title
            tvTitle.text = it.name
            //配送类型:全球购/自营/平台
            handleType(it)
            //地址和距离
            handleLocation(it)
            //收藏数量
            tvConcern.text = it.fav_num_text
            //积极运营:积点,买赠,促销,vip
            handlePromo(it)

            //listener
            getView().setOnClickListener { _ ->
                if (DoubleClickChecker.isFastDoubleClick()) {
                    return@setOnClickListener
                }

                // The callback and the click event share this block, so both happen only when a
                // listener was found.
                mCallBack?.let { it1 ->
                    it1.callBack(it)

                    val params = UCSAConstantUtil.buildNewParam4HomeIndex(
                            it.shoppe_id, "account_counter", it.detail_url, "fav_list")
                    AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.CLICK.toString(), params, context)
                }
            }
        }
    }

    fun handleType(item: CollectShoppeRsp.CollectShoppeItem) {
        // Old chips are removed first, otherwise a reused row would keep the tags of earlier
        // items.
        llType.removeAllViews()
        val typeList = item.delivery_type
        // A null or empty list hides the whole strip instead of leaving an empty gap.
        if (typeList.isNullOrEmpty()) {
            llType.visibility = View.GONE
        } else {
            llType.visibility = View.VISIBLE

            for (str in typeList) {
                val tv = TextView(context)
                tv.text = str
                tv.setBackgroundResource(R.drawable.uc_shape_corner_2_stroke_cc)
                tv.textSize = 10f
                tv.setTextColor(Color.parseColor("#FF333333"))
                tv.setPadding(ScreenUtils.dpToPx(4f), ScreenUtils.dpToPx(1f), ScreenUtils.dpToPx(4f), ScreenUtils.dpToPx(1f))
                val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                        .WRAP_CONTENT)
                // Every chip, including the last, gets a 10dp right margin.
                lp.rightMargin = ScreenUtils.dpToPx(10f)
                llType.addView(tv, lp)
            }
        }
    }

    fun handleLocation(item: CollectShoppeRsp.CollectShoppeItem) {
        val builder = StringBuilder()

        // With distance "1.2km" and address "Main St" the text becomes "1.2km | Main St"; an empty
        // distance hides the pin icon and shows the address alone.
        if (TextUtils.isEmpty(item.distance)) {
            ivLocation.visibility = View.GONE
        } else {
            builder.append(item.distance + " | ")
            ivLocation.visibility = View.VISIBLE
        }


        builder.append(item.shoppe_address)
        tvLocation.text = builder.toString()
    }

    fun handlePromo(item: CollectShoppeRsp.CollectShoppeItem) {
        llPromo.removeAllViews()

        // Chips appear in this order: promocard items, then promotion rule descriptions, then
        // new_items.
        val stringList = arrayListOf<String>()

        val points = item.promocard_items
        for (str in points) {
            stringList.add(str)
        }

        val gifts = item.promotion_items
        if (gifts != null) {
            for (gift in gifts) {
                val str = gift.rule_desc
                stringList.add(str)
            }
        }

        val vips = item.new_items
        if (vips != null) {
            for (vip in vips) {
                stringList.add(vip)
            }
        }

        // No texts from any of the three sources hides the promo strip.
        if (stringList.isEmpty()) {
            llPromo.visibility = View.GONE
        } else {
            llPromo.visibility = View.VISIBLE
            for (str in stringList) {
                val tv = TextView(context)
                tv.text = str
                tv.setBackgroundResource(R.drawable.uc_shape_corner_10_stroke_fe)
                tv.textSize = 10f
                tv.setTextColor(Color.parseColor("#FFFE4070"))
                tv.setPadding(ScreenUtils.dpToPx(4f), ScreenUtils.dpToPx(1f), ScreenUtils.dpToPx(4f), ScreenUtils.dpToPx(1f))
                val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                        .WRAP_CONTENT)
                lp.rightMargin = ScreenUtils.dpToPx(10f)
                llPromo.addView(tv, lp)
            }
        }
    }


    override fun onSetListeners() {
        super.onSetListeners()
        // Looks up the CallBack listener through the base class; the click handler tolerates a
        // null result.
        mCallBack = getListener(CallBack::class.java)
    }

    /**
     * Receives the bound entry when its row is tapped and not rejected as a double click.
     */
    interface CallBack {
        fun callBack(data: CollectShoppeRsp.CollectShoppeItem)
    }
}
