/*
 * A FrameLayout widget shows an order's "free by three" info as up to two tappable text blocks,
 * left and right, each built from coloured text segments. bindData is the entry point. It hides
 * the whole view on null; otherwise it sets the lottery icon, then the left block, then the right
 * block. That order matters because setRight reads the visibilities that setLottery and setLeft
 * have just assigned. Tapping an enabled block opens a router URL, shows a toast, or opens a
 * dialog whose RecyclerView lists entries through DialogAdapter and VH.
 */
package com.selrelor.usercenter.component.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.imageloadercompact.CompactImageView
import com.android.imageloadercompact.ImageLoader2
import com.jm.android.selrelor.baselib.router.Router
import com.jm.android.jumeisdk.tracking.ToastUtils
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.pojo.OrderListResp.OrderItem
import com.selrelor.usercenter.component.pojo.OrderListResp.OrderItem.FreeByThreeShowInfo

class ThreeFreeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var mContext: Context

    lateinit var llThreeLeft: LinearLayout
    lateinit var tvThreeLeft: TextView

    lateinit var llThreeRight: LinearLayout
    lateinit var tvThreeRight: TextView
    lateinit var ivThreeRight: ImageView
    lateinit var ivThreeRightArrow: ImageView

    /**
     * Inflation runs during construction, so every lateinit view field is set before any bindData
     * call.
     */
    init {
        init(context)
    }

    fun init(context: Context) {
        mContext = context
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the freshly attached children.
        val root = LayoutInflater.from(mContext).inflate(R.layout.uc_view_three_free, this, true)
        llThreeLeft = root.findViewById<View>(R.id.ll_three_left) as LinearLayout
        tvThreeLeft = root.findViewById<View>(R.id.tv_three_left) as TextView

        llThreeRight = root.findViewById<View>(R.id.ll_three_right) as LinearLayout
        tvThreeRight = root.findViewById<View>(R.id.tv_three_right) as TextView
        ivThreeRight = root.findViewById<View>(R.id.iv_three_right) as ImageView
        ivThreeRightArrow = root.findViewById<View>(R.id.iv_three_right_arrow) as ImageView
    }


    /**
     * The default gives Java callers a one-argument form where alignLeft is false.
     */
    @JvmOverloads
    fun bindData(threeFree: OrderItem.FreeByThreeShowInfo?, alignLeft: Boolean = false) {
        if (threeFree == null) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            // setLottery must run before setRight, which chooses the text width from
            // ivThreeRight's visibility. setLeft must also run first, because the right block's
            // alignment depends on llThreeLeft's visibility.
            setLottery(threeFree.is_lottery, alignLeft)
            setLeft(threeFree.left)
            setRight(threeFree.right, alignLeft)
        }

    }

    private fun setLeft(left: OrderItem.FreeByThreeShowInfo.Left?) {
        if (left == null) {
            llThreeLeft.visibility = View.GONE
        } else {
            llThreeLeft.visibility = View.VISIBLE
            tvThreeLeft.text = getSpannableText(left.txt)
            handleJump(llThreeLeft, left)
        }
    }

    private fun setRight(right: OrderItem.FreeByThreeShowInfo.Left?, alignLeft: Boolean) {
        if (right == null) {
            llThreeRight.visibility = View.GONE
        } else {
            // The cast requires llThreeRight to sit directly inside a RelativeLayout in
            // uc_view_three_free; any other parent throws ClassCastException.
            val layoutParams = llThreeRight.layoutParams as RelativeLayout.LayoutParams
            // Passing 0 removes a rule. Both rules are cleared first so an alignment from an
            // earlier bind of this reused view does not linger.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
            // With alignLeft true and the left block hidden, the right block moves to the left
            // edge. With the left block shown, it stays at the right edge. With alignLeft false,
            // it always aligns right.
            if (alignLeft) {
                if (llThreeLeft.visibility == View.GONE) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)

                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

                }
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }

            // When the lottery icon is hidden, the text may be 20 ems wide. When it is shown, the
            // text is capped at 16 ems to leave room for the icon.
            if (ivThreeRight.visibility == View.GONE) {
                tvThreeRight.setMaxEms(20)
            } else {
                tvThreeRight.setMaxEms(16)
            }

            llThreeRight.visibility = View.VISIBLE
            tvThreeRight.text = getSpannableText(right.txt)
            // The arrow appears only for enabled items, matching handleJump, where taps on
            // disabled items do nothing.
            if (right.enable) {
                ivThreeRightArrow.visibility = View.VISIBLE
            } else {
                ivThreeRightArrow.visibility = View.GONE
            }
            handleJump(llThreeRight, right)
        }
    }

    /**
     * The icon shows only for a lottery item that is not left-aligned; for example, isLottery true
     * with aligin_Left true hides it.
     */
    private fun setLottery(isLottery: Boolean, aligin_Left: Boolean) {
        if (isLottery && !aligin_Left) {
            ivThreeRight.visibility = View.VISIBLE
        } else {
            ivThreeRight.visibility = View.GONE
        }
    }

    /**
     * Returns null for a null or empty list, which clears the TextView's text.
     */
    private fun getSpannableText(txt: List<OrderItem.FreeByThreeShowInfo.Left.Txt>?): SpannableString? {
        if (txt == null || txt.size <= 0) {
            return null
        }
        // The first pass joins all segment words into one string. The second pass colours each
        // segment's range; for words "Buy" and "3", the spans are [0,3) and [3,4).
        val builder = StringBuilder()
        txt?.forEach {
            builder.append(it.words)
        }
        val strValue = builder.toString()
        val spannableString = SpannableString(strValue)
        var start = 0
        txt?.forEach {
            val end = start + it.words.length
            // If parseColor throws on a bad or missing colour string, the segment falls back to
            // gray.
            val colorValue = try {
                Color.parseColor(it.color)
            } catch (e: Exception) {
                Color.parseColor("#999999")
            }
            // With INCLUSIVE_EXCLUSIVE, text inserted at a span's start takes that colour, and
            // text inserted at its end does not.
            spannableString.setSpan(ForegroundColorSpan(colorValue), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            start = end
        }
        return spannableString
    }

    /**
     * Each bind replaces the view's click listener. The enable flag and mode are read from the
     * captured item at tap time, and a mode other than the three listed does nothing.
     */
    private fun handleJump(view: View, left: OrderItem.FreeByThreeShowInfo.Left?) {
        left?.let {
            view.setOnClickListener { _ ->
                if (it.enable) {
                    when (it.mode) {
                        "jump" -> Router.create(it.jump_url).start(mContext)
                        "pop" -> {
                            showPopDialog(it.pop_data)
                        }
                        "toast" -> {
                            ToastUtils.showFormat(it.toast_text)
                        }
                    }
                }
            }
        }
    }

    /**
     * A new dialog is built on every tap, and nothing is shown for null popData. The dialog layout
     * must contain tv_title, rv_content and bt_ok.
     */
    private fun showPopDialog(popData: FreeByThreeShowInfo.Left.PopData?) {
        if (popData != null) {
            val dialog = Dialog(mContext, R.style.Theme_SelreLorYouPin_AlertDialog)
            dialog.setContentView(R.layout.uc_dialog_three_free)
            val tvTitle: TextView = dialog.findViewById<View>(R.id.tv_title) as TextView
            val rvContent: RecyclerView = dialog.findViewById<View>(R.id.rv_content) as RecyclerView
            val btOk: Button = dialog.findViewById<View>(R.id.bt_ok) as Button
            tvTitle.text = popData.title
            btOk.setOnClickListener {
                dialog.dismiss()
            }
            rvContent.layoutManager = LinearLayoutManager(mContext)
            rvContent.adapter = DialogAdapter(popData.data)
            dialog.show()
        }
    }


    /**
     * The adapter renders the list it is given, with one row per entry.
     */
    class DialogAdapter(var mDatas: List<FreeByThreeShowInfo.Left.PopData.Data>) : RecyclerView.Adapter<VH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.uc_item_three_free, parent, false)
            return VH(view)
        }

        override fun getItemCount(): Int {
            return mDatas.size
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            if (holder == null) {
                return
            }
            val data = mDatas[position]
            ImageLoader2.getInstance().displayImage(data.avatar, holder?.ivIcon)
            holder?.tvName?.text = data.name
            holder?.tvMessage?.text = data.result
            // is_lottery equal to 1 shows the flag and an accent-coloured message; any other value
            // hides the flag and uses dark text. Both branches set every property, because holders
            // are recycled.
            if (data.is_lottery == 1) {
                holder?.ivFlag?.visibility = View.VISIBLE
                holder?.tvMessage?.setTextColor(Color.parseColor("#FE4070"))
            } else {
                holder?.ivFlag?.visibility = View.GONE
                holder?.tvMessage?.setTextColor(Color.parseColor("#333333"))
            }

            when {
                // Position 0 is tested first, so a single row gets the top background and a
                // divider. With two rows, row 0 is top and row 1 is bottom with no divider.
                position == 0 -> {
                    // 第一个 或者只有一个
                    holder?.itemView?.setBackgroundResource(R.drawable.uc_bg_corner_f5_top)
                    holder?.vDivider?.visibility = View.VISIBLE
                }
                position == itemCount - 1 -> {
                    // 最后一个
                    holder?.itemView?.setBackgroundResource(R.drawable.uc_bg_corner_f5_bottom)
                    holder?.vDivider?.visibility = View.GONE
                }
                else -> {
                    // 中间
                    holder?.itemView?.setBackgroundResource(R.drawable.uc_bg_corner_f5_middle)
                    holder?.vDivider?.visibility = View.VISIBLE
                }
            }
        }

    }

    /**
     * Each holder looks up its views once, when it is created, and reuses them on every bind.
     */
    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivIcon: CompactImageView = itemView.findViewById<View>(R.id.iv_icon) as CompactImageView
        var tvName: TextView = itemView.findViewById<View>(R.id.tv_name) as TextView
        var tvMessage: TextView = itemView.findViewById<View>(R.id.tv_message) as TextView
        var ivFlag: ImageView = itemView.findViewById<View>(R.id.iv_flag) as ImageView
        var vDivider: View = itemView.findViewById<View>(R.id.v_divider) as View
    }
}
