/*
 * Lays children out in one row so the first child's left edge and the last child's right edge
 * touch the container's sides, with child centers evenly spaced between. Height is the tallest
 * child's; onLayout reads mWidth, which onSizeChanged fills before onLayout runs in a layout pass.
 */
package com.selrelor.usercenter.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * 子View平分整个空间。边界贴父容器边
 */
class SpreadInsideLayout : ViewGroup {

    var mWidth: Int = 0
    var mHeight: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.mWidth = w
        this.mHeight = h
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        var maxHeight = 0
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            val height = childView.measuredHeight
            if (height > maxHeight) {
                maxHeight = height
            }
        }
        // Width follows the parent spec; height is the tallest child, whatever the height spec
        // says.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), maxHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) {
            return
        }
        val firstViewWidth = getChildAt(0).measuredWidth
        val lastViewWidth = getChildAt(childCount - 1).measuredWidth
        val firstViewMidLocation = firstViewWidth / 2
        // Example: width 300, first child 40, last 60, three children: (300-20-30)/2=125, centers
        // 20, 145, 270, so the last right edge is 300. A single child gets 0 and sits at the left.
        val perWidth =
            if (childCount == 1) 0 else (mWidth - firstViewWidth / 2 - lastViewWidth / 2) / (childCount - 1)
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            val childViewWidth = childView.measuredWidth
            val childViewHeight = childView.measuredHeight
            // Every child is top-aligned at 0 and keeps its measured size; integer halves can lose
            // a pixel on odd widths.
            childView.layout(
                firstViewMidLocation + perWidth * i - childViewWidth / 2, 0,
                firstViewMidLocation + perWidth * i + childViewWidth / 2, childViewHeight
            )
        }
    }
}
