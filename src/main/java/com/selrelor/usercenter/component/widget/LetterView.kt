/*
 * Draws a vertical index bar of "#" then A to Z, one label per row of pitch textWithSpace dp, and
 * reports the label under the finger through callBack. Measuring, drawing and touch mapping all
 * share that pitch, so row 0 is "#" and row n is the n-th letter.
 */
package com.selrelor.usercenter.component.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.jm.android.selrelor.baselib.tools.ScreenUtils

/**
 * 字母索引栏（# 与 A-Z）
 */
class LetterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    var textSize = 10f

    // 字与字之间的距离（包括文字大小）
    var textWithSpace = textSize + 4

    // 基线和实际距离的差值
    var baselineOffset = ScreenUtils.dpToPx(5f)

    private var paint = Paint()
    var callBack: CallBack? = null

    init {
        init()
    }

    fun init() {
        paint.color = Color.parseColor("#FF444444")
        paint.setTextSize(ScreenUtils.dpToPx(textSize).toFloat())
        paint.setTextAlign(Paint.Align.CENTER)
        paint.isAntiAlias = true
    }

    /**
     * Ignores the parent's specs: two pitches wide and 28 pitches tall, room for all 27 labels.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = MeasureSpec.makeMeasureSpec(ScreenUtils.dpToPx(textWithSpace) * 2, MeasureSpec.EXACTLY)
        val height = MeasureSpec.makeMeasureSpec(ScreenUtils.dpToPx(textWithSpace) * 28, MeasureSpec.EXACTLY)

        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas?.drawColor(Color.parseColor("#00ffffff"))
        val y = ScreenUtils.dpToPx(textWithSpace).toFloat() - baselineOffset
        canvas?.drawText("#", measuredWidth / 2f, y, paint)

        for (i in 65..90) {
            // Letter code i occupies row i-64, with its baseline at that row's bottom minus
            // baselineOffset; "A" lands at 2 pitches.
            val y = (i - 65 + 2) * ScreenUtils.dpToPx(textWithSpace) - baselineOffset.toFloat()
            canvas?.drawText(i.toChar().toString(), measuredWidth / 2f, y, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {

            val y = event.y
            // E.g. a 28px pitch and y=60 give row 2, which maps to code 64+2, "B"; rows are
            // clamped to 0..26.
            val position = Math.floor((y / ScreenUtils.dpToPx(textWithSpace)).toDouble()).toInt()
            val letterPosition = when {
                position < 0 -> 0
                position > 26 -> 26
                else -> position
            }
            when (letterPosition) {
                0 -> callBack?.callBack("#")
                else -> {
                    val letter = letterPosition + 65 - 1
                    callBack?.callBack(letter.toChar().toString())
                }
            }
        }
        // Always consuming keeps move events coming, so the callback fires on each of them, often
        // repeating a letter.
        return true
    }

    interface CallBack {
        fun callBack(str: String)
    }
}
