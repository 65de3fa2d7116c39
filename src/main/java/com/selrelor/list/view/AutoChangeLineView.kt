/*
 * Shows a list of strings as single-line buttons that flow into rows, and reports a tapped
 * button's text through CallBack. bindData replaces all child buttons. onMeasure both measures and
 * positions each child, since onLayout is empty, and it stops after three rows. The height found
 * there is kept in exactlyHeight across passes and applied as the measured height.
 */
package com.selrelor.list.view

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button

import com.jm.android.selrelor.baselib.tools.ScreenUtils
import com.selrelor.list.R

class AutoChangeLineView @JvmOverloads constructor(var mContext: Context,attrs: AttributeSet? = null,defStyleAttr: Int = 0) : ViewGroup(mContext,attrs,defStyleAttr){

    /**
     * This height keeps its previous value, 1000 at first, when a measure pass sets no height, as
     * with no children or a last child that is too wide to place.
     */
    var exactlyHeight = 1000
    interface CallBack{
        fun callBack(text : String)
    }


    companion object {
        private val marginRight = 0
        private val marginBottom = 0
        private val marginLeft = ScreenUtils.dpToPx(6f)
        private val marginTop = ScreenUtils.dpToPx(6f)
    }

    init {
        setBackgroundColor(ContextCompat.getColor(mContext,R.color.white))
    }

    /**
     * Null or empty data returns early and leaves the current buttons in place. Otherwise each
     * string becomes a button whose click reports that same string.
     */
    fun bindData(datas: List<String>?,callBack: CallBack?){
        if (datas == null || datas.isEmpty()){
            return
        }
        removeAllViews()
        for (i  in 0 until datas.size){
            val button = Button(mContext)
            button.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            button.setPadding(ScreenUtils.dpToPx(13f),ScreenUtils.dpToPx(5f),ScreenUtils.dpToPx(13f),ScreenUtils.dpToPx(5f))
            button.text = datas[i]
            button.setSingleLine()
            button.ellipsize = TextUtils.TruncateAt.END
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12f)
            button.setTextColor(Color.parseColor("#666666"))
            button.maxEms = 15
            button.setBackgroundResource(R.drawable.ls_corner_stroke_history)
            button.gravity = Gravity.CENTER
            button.setOnClickListener {
                if (callBack!=null){
                    callBack.callBack(datas[i])
                }
            }
            addView(button)
        }
        invalidate()
    }







    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

    }

    override fun onMeasure(width: Int, height: Int) {
        super.onMeasure(width, height)
        var left = 0
        var top = 0
        val maxWidth = MeasureSpec.getSize(width)
        var index = 0
        val count = childCount
        for (i  in 0 until count){
            val child = getChildAt(i)
            measureChild(child, width, height)
            // A child wider than the whole row, margins included, is skipped. It gets no position
            // and does not move left forward.
            if (child.measuredWidth + marginLeft + marginRight > maxWidth){
                continue
            }
            var childLeft = left + marginLeft
            var childTop = top + marginTop
            var childRight = childLeft + child.measuredWidth
            var childBottom = childTop + child.measuredHeight

            // A child wraps when it would pass the right edge. Example with 12px margins, 300px
            // width and 100x40 buttons: two buttons fit at 12-112 and 124-224. The third would
            // reach 336, so it moves to a new row at top 52 and spans 12-112 across and 64-104
            // down.
            if ((childLeft > maxWidth) || (childRight > maxWidth)){
                index++
                if (index >= 3){
                    exactlyHeight = childBottom + marginBottom
                    break
                }
                left = 0
                top = childBottom + marginBottom
                childLeft = left + marginLeft
                childTop = top + marginTop
                childRight = childLeft + child.measuredWidth
                childBottom = childTop + child.measuredHeight
                child.layout(childLeft,childTop,childRight,childBottom)
            }
            child.layout(childLeft,childTop,childRight,childBottom)
            left = childRight + marginRight
            // top stays at the row's top, not the child's, so the next child in the same row lines
            // up with it.
            top = childTop - marginTop
            if (i == childCount - 1 ){
                exactlyHeight = childBottom + marginBottom
                break
            }
        }

        setMeasuredDimension(width, MeasureSpec.makeMeasureSpec(exactlyHeight, MeasureSpec.EXACTLY))
    }


}
