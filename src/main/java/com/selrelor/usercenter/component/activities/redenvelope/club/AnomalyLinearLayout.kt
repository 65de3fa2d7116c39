/*
 * Lays out its children side by side in equal-width slots. The slot width is the measured width of
 * the first child counted as regular, meaning one whose R.id.test view exists and is GONE. Other
 * children are placed against the right edge of their slot, and a child wider than the slot
 * reaches into the slot on its left. The layout is as tall as its tallest child, and onSizeChanged
 * keeps the last size in mWidth and mHeight.
 */
package com.selrelor.usercenter.component.activities.redenvelope.club

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.selrelor.usercenter.component.R

class AnomalyLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {

    var mWidth = 0

    var mHeight = 0

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // Three children with a regular width of 100 need at least 300px. With no regular child
        // the slot width is 0, so the default size applies.
        val selfWidth = Math.max(View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), childCount * getRegularItemWidth())
        val selfHeight = getMaxItemHeight()
        setMeasuredDimension(selfWidth, selfHeight)
    }

    private fun isRegularItem(view: View): Boolean {
        var result = false
        // A child without an R.id.test view counts as irregular, just like one whose test view is
        // visible.
        view.findViewById<View>(R.id.test)?.apply {
            if (this.visibility == View.GONE) result = true
        }
        return result
    }

    private fun getRegularItemWidth(): Int {
        var width = 0
        for (index in 0 until childCount) {
            val view = getChildAt(index)
            if (isRegularItem(view)) {
                width = view.measuredWidth
                break
            }
        }
        return width
    }

    private fun getMaxItemHeight(): Int {
        var height = 0
        for (index in 0 until childCount) {
            val view = getChildAt(index)
            height = Math.max(height, view.measuredHeight)
        }
        return height
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) return
        val regularWidth = getRegularItemWidth()
        for (index in 0 until childCount) {
            val view = getChildAt(index)
            val measuredWidth = view.measuredWidth
            val measuredHeight = view.measuredHeight
            // Slot i runs from i*w to (i+1)*w. With w=100, child 1 gets 100..200; as an irregular
            // 60px child it gets 140..200.
            var left = index * regularWidth
            val right = (index + 1) * regularWidth
            // Irregular items are right-aligned within their slot
            if (!isRegularItem(view)) left = right - measuredWidth
            // Every child starts at top 0 and keeps its own measured height, so shorter children
            // line up at the top.
            view.layout(left, 0, right, measuredHeight)
        }
    }

}
